package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Tells a view that the text of one of its fields changed: each insert, removal or change of the
 * field's document calls the view's {@link EntryView#notifyChanged()}.
 */
class DocumentChangeListener implements DocumentListener {

	final EntryView owner;
	final ImportDialog2 importDialog;

	DocumentChangeListener(EntryView owner) {
		this.owner = owner;
		this.importDialog = null;
	}

	/** A change of the new name in the import window applies the import's filter again. */
	DocumentChangeListener(ImportDialog2 importDialog) {
		this.owner = null;
		this.importDialog = importDialog;
	}

	private void changed() {
		if (importDialog != null)
			importDialog.applyImport();
		else
			owner.notifyChanged();
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		changed();
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		changed();
	}

	@Override
	public void changedUpdate(DocumentEvent event) {
		changed();
	}
}
