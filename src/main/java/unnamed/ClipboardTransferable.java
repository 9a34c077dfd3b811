/*
 * Wraps a ClipboardData for the AWT clipboard and offers it as the custom object flavor and as
 * plain text. The flavor list drives the support check, and text is built by DataTransferUtil only
 * when the string flavor is requested.
 */
package unnamed;

import model.ClipboardData;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;

class ClipboardTransferable implements Transferable {

    private final ClipboardData data;

    ClipboardTransferable(final ClipboardData data) {
        this.data = data;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{DataFlavors.dataFlavor, DataFlavor.stringFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(final DataFlavor flavor) {
        return Arrays.stream(getTransferDataFlavors()).anyMatch(flavor::equals);
    }

    @Override
    public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (DataFlavor.stringFlavor.equals(flavor)) {
            return DataTransferUtil.toText(data);
        }
        if (DataFlavors.dataFlavor.equals(flavor)) {
            return data;
        }
        // A flavor not in the list returns null instead of throwing UnsupportedFlavorException.
        return null;
    }

}
