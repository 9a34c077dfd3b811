package model;

import java.util.List;

/**
 * What a copy puts on the clipboard (see {@code unnamed.ClipboardTransferable}): handed over as it is
 * to a paste within the program, and as text to other programs. It holds the copied items (the
 * points of a table's rows) under a heading.
 */
public class ClipboardData {

	private final String header;

	private final List<?> items;

	/**
	 * @param header the heading of the items, empty for none
	 * @param items the copied items
	 */
	public ClipboardData(String header, List<?> items) {
		this.header = header;
		this.items = List.copyOf(items);
	}

	/** The heading of the items, empty for none. */
	public String getHeader() {
		return header;
	}

	/** The copied items. */
	public List<?> getItems() {
		return items;
	}
}
