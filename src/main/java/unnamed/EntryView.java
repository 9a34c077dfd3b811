package unnamed;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * An entry shown by a widget factory: a titled view with a text, a list of
 * items and details. The views name some operations differently; each
 * name passes the call on to the next; a view that has none of the names of
 * an operation ignores it (or answers "none").
 */
public interface EntryView {

	String getTitle();

	void setTitle(String title);

	/** The kind of the entry. */
	Object getType();

	List<?> getItems();

	void addItem(String item);

	void addItems(String[] items);

	void removeItem(String item);

	void removeItems(String[] items);

	/** Shows a text in the view. */
	default void setText(String text) {
		setMessage(text);
	}

	default void setMessage(String message) {
		setValue(message);
	}

	default void setValue(String value) {
		applyValue(value);
	}

	default void applyValue(String value) {
		showMessage(value);
	}

	default void showMessage(String message) {
		// a view without a text area shows nothing
	}

	/** Marks the job shown as done: a success removes the entry, a failure keeps it in view. */
	default void setResult(boolean success) {
		if (success) {
			dismiss();
		} else {
			refresh();
		}
	}

	/** Brings the view up to date. */
	default void refresh() {
		notifyChanged();
	}

	default void notifyChanged() {
		// nothing cached to bring up to date
	}

	/** Takes the entry off its factory. */
	default void dismiss() {
		requestRefresh();
	}

	default void requestRefresh() {
		// not held by a factory
	}

	default void setIndex(int index) {
		setSelectedIndex(index);
	}

	default void setSelectedIndex(int index) {
		// nothing to select
	}

	default int getIndex() {
		return getSelectedIndex();
	}

	/** The selected index, -1 for none. */
	default int getSelectedIndex() {
		return -1;
	}

	/** The view's main button. */
	default AbstractButton getButton() {
		return getExpandButton();
	}

	/** The view's main button; {@code null} when it has none. */
	default AbstractButton getExpandButton() {
		return null;
	}

	/** The messages kept with the entry. */
	default EntryExtras getDetails() {
		return getExtras();
	}

	/** The messages kept with the entry; {@code null} when it keeps none. */
	default EntryExtras getExtras() {
		return null;
	}

	default void setDetails(String key, String value) {
		handlePair(key, value);
	}

	/** Files a detail under its key with the entry's messages. */
	default void handlePair(String key, String value) {
		EntryExtras details = getDetails();
		if (details != null) {
			details.put(key, value);
		}
	}

	/**
	 * Lays the view out for a way of showing it: as a line in a list or as a panel shown on hover.
	 *
	 * @param mode how the view is shown
	 * @return the component that shows the view; {@code null} for a view that is no component
	 */
	default JComponent applyMode(ViewKey mode) {
		return null;
	}

	/** Same as {@link #applyMode(ViewKey)}. */
	default Component applyViewMode(ViewKey mode) {
		return applyMode(mode);
	}
}
