package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Tells a view that the text of one of its fields changed: each insert, removal or change of the
 * field's document calls the view's {@link EntryView#notifyChanged()}.
 */
class DocumentChangeListener implements DocumentListener {

	final EntryView owner;

	DocumentChangeListener(EntryView owner) {
		this.owner = owner;
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		owner.notifyChanged();
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		owner.notifyChanged();
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		owner.notifyChanged();
	}
}
