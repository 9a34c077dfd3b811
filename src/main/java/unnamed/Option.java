package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The editor of one value of a set of settings (its {@link Context4}): a component that shows the
 * value and takes the user's changes back into the settings, and a row with the value's label.
 * A subclass makes the component and shows a value in it ({@link #setValue(Object)}); the value
 * that the component shows is read with {@link #getValue()}.
 *
 * @param <T> the type of the value
 */
public abstract class Option<T> {

	/** What the option edits. */
	protected final Context4 support;

	private JComponent component;

	private JComponent rootComponent;

	/** The component that shows the value read only, where the option made one of its own. */
	protected JComponent rightView;

	/** The label of the option's row, once the row is made ({@link #getRootComponent()}). */
	protected JLabel leftTitle;

	/** The action of the option's menu that takes the component's value into the settings. */
	public static final int ACTION_APPLY = 0;

	/** The action of the option's menu that shows the settings' value again, dropping the user's edit. */
	public static final int ACTION_REVERT = 1;

	/**
	 * @param context what the option edits
	 */
	protected Option(Context4 context) {
		this.support = context;
	}

	/** What the option edits. */
	public Context4 getDescriptor() {
		return support;
	}

	/** Same as {@link #getDescriptor()}. */
	public Context4 getContext() {
		return support;
	}

	/** The specification of the values, see {@link Context4#getSpec()}. */
	public Object getSpec() {
		return support.getSpec();
	}

	/** The value as the settings hold it, of any type. */
	protected Object getStoredValue() {
		return support.getValue();
	}

	/** Same as {@link #getStoredValue()}. */
	protected Object getRawValue() {
		return getStoredValue();
	}

	/** The value the settings hold, as the option's type; an option that checks the type overrides it. */
	@SuppressWarnings("unchecked")
	protected T readValue() {
		return (T) getStoredValue();
	}

	/** Same as {@link #readValue()}. */
	protected T fetchValue() {
		return readValue();
	}

	/** The value the settings hold. */
	public T get() {
		return fetchValue();
	}

	/**
	 * Shows a value in the component.
	 *
	 * @param value the value
	 */
	protected abstract void setValue(T value);

	/** The value that the component shows now; the value held while the component says nothing else. */
	public T getValue() {
		return getCurrentValue();
	}

	/** Same as {@link #getValue()}. */
	public T getCurrentValue() {
		return getSelected();
	}

	/** Same as {@link #getValue()}. */
	public T getSelected() {
		return get();
	}

	/**
	 * Stores a value in the settings.
	 *
	 * @param value the new value
	 */
	public void accept(T value) {
		support.setValue(value);
	}

	/**
	 * Stores a value that the user gave in the settings; see {@link #accept(Object)}.
	 *
	 * @param value the new value
	 */
	public void applyValue(T value) {
		accept(value);
	}

	/**
	 * The actions of the option's menu; a subclass adds its own to the list. The option itself has
	 * none.
	 */
	public List<MenuItem> getActions() {
		return new ArrayList<>();
	}

	/**
	 * Runs an action on the option's value.
	 *
	 * @param action {@link #ACTION_APPLY} or {@link #ACTION_REVERT}
	 */
	public void runAction(int action) {
		switch (action) {
			case ACTION_APPLY:
				notifyChanged();
				break;
			case ACTION_REVERT:
				setValue(get());
				break;
			default:
				throw new IllegalArgumentException("Unknown action " + action);
		}
	}

	/**
	 * Shows a value in the component, once there is one.
	 *
	 * @param value the value
	 */
	protected void update(T value) {
		if (component != null) {
			setValue(value);
		}
	}

	/** Takes the value that the user set in the component into the settings. */
	protected void notifyChanged() {
		accept(getValue());
	}

	/**
	 * Takes a change that the user made in the component into the settings.
	 *
	 * @param event the change
	 */
	protected void applyChange(ChangeEvent3 event) {
		notifyChanged();
	}

	/**
	 * Follows a change of the settings: the component is enabled as the settings now allow.
	 *
	 * @param event the change
	 */
	protected void bind(ChangeEvent3 event) {
		if (component != null) {
			component.setEnabled(support.getAccess() == ItemState.ENABLED);
		}
	}

	/** Where the option's value stands in its settings: its specification. */
	protected Object getPath() {
		return support.getSpec();
	}

	/** What the option edits; a subclass narrows it to its own kind of binding. */
	protected Context4 getBinding() {
		return support;
	}

	/** Whether the user may change the value, only see it, or not see it at all. */
	public ItemState getAccess() {
		return support.getAccess();
	}

	/**
	 * Makes a component that a subclass built itself the option's component.
	 *
	 * @param component the component
	 */
	protected void installComponent(JComponent component) {
		this.component = component;
	}

	/** Takes the value that the user set in the component into the settings; see {@link #notifyChanged()}. */
	protected void fireValueChanged() {
		notifyChanged();
	}

	/**
	 * Shows the state of the value again: the component is enabled as the settings allow, with the
	 * value's tooltip.
	 *
	 * @param path where the value that changed stands, null for the option's own
	 */
	protected void refresh(FieldPath path) {
		if (component != null) {
			component.setEnabled(getAccess() == ItemState.ENABLED);
			component.setToolTipText(getToolTip());
		}
	}

	/** The component that shows the value read only; by default a label with the value's text. */
	protected JComponent createRenderer() {
		return new JLabel(String.valueOf(get()));
	}

	/** Makes the component that edits the value; by default the one that shows it read only. */
	protected JComponent createComponent() {
		return createRenderer();
	}

	/** The component that edits the value, made on first use and showing the value held. */
	public JComponent getComponent() {
		if (component == null) {
			component = createComponent();
			setValue(get());
		}
		return component;
	}

	/** The layout of the option's row: its label, then its component. */
	protected LayoutBuilder createEditor() {
		return new LayoutBuilder("insets 0", "[][grow,fill]", "[]");
	}

	/**
	 * The option's row: the label and the component (the read-only one, where there is one, when the
	 * user may not change the value), enabled as the settings allow.
	 */
	public JComponent getRootComponent() {
		if (rootComponent == null) {
			rootComponent = new JPanel(createEditor().build());
			String label = getLabel();
			if (label != null && !label.isEmpty()) {
				leftTitle = new JLabel(label);
				rootComponent.add(leftTitle);
			}
			JComponent shown = null;
			if (support.getAccess() == ItemState.READ_ONLY) {
				shown = createRenderer();
			}
			if (shown == null) {
				shown = getComponent();
				shown.setEnabled(support.getAccess() == ItemState.ENABLED);
			}
			rootComponent.add(shown);
			rootComponent.setToolTipText(getToolTip());
			rootComponent.setVisible(support.getAccess() != ItemState.HIDDEN);
		}
		return rootComponent;
	}

	/** The label of the value. */
	protected String getLabel() {
		Messages label = support.getLabel();
		return label == null ? "" : label.toString();
	}

	/** The tooltip of the value's editor, null for none. */
	public String getToolTip() {
		return support.getToolTip();
	}
}
