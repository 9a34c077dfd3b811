package unnamed;

import java.awt.datatransfer.DataFlavor;

import model.ClipboardData;

/**
 * The clipboard flavours of the program's own data.
 */
final class DataFlavors {

	/** copied items handed as they are to a paste within the program */
	static final DataFlavor dataFlavor = new DataFlavor(ClipboardData.class, "Copied items");

	private DataFlavors() {
	}
}
