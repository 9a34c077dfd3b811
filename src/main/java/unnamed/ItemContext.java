package unnamed;

import java.util.List;

/**
 * What a view of the selected document item works for: it knows the selected item, and it takes
 * the items the view hands on to be processed and hears when the selection changes.
 */
public interface ItemContext {

	/** The selected item; null when none is. */
	DocumentState getSelectedDocument();

	/** Shows the item again after its display changed. */
	void refresh(DocumentState item);

	/** Processes the items together. */
	void processAll(List<DocumentState> items);

	/** Processes the item. */
	void process(DocumentState item);

	/** Processes the item the other way (the alternate action of the view). */
	void processAlternate(DocumentState item);

	/** Tells that the selection of the view changed. */
	void selectionChanged();
}
