package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URISyntaxException;

class HyperlinkOpenListener extends MouseAdapter {
    private final String url;
    final InfoDialog dialog;
    private static final String[] strings;

    HyperlinkOpenListener(InfoDialog dialog, String url) {
        super();
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            InfoDialog.openBrowserUrl(url, Strings2.get(strings[0]), Strings2.get(strings[1]));
            dialog.dispose();
        } catch (IOException | URISyntaxException ex) {
            Log.logger.debug(Log.formatException(ex));
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        dialog.setCursor(Cursor.getPredefinedCursor(12));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        dialog.setCursor(Cursor.getPredefinedCursor(0));
    }

    static {
        // Unpacks the XOR-encoded string table
        String[] decoded = new String[2];
        int count = 0;
        String packed = "\u0017\u001B\u0000&\u0002O\u000E\u0000N\u0007#\u0002D\u001D#\u001B\u001B4\u0002\u0005%\f\u001D%\u0013";
        int packedLength = packed.length();
        char chunkLength = '\u0013';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 103;
                        break;
                    case 1:
                        key = 77;
                        break;
                    case 2:
                        key = 81;
                        break;
                    case 3:
                        key = 115;
                        break;
                    case 4:
                        key = 68;
                        break;
                    case 5:
                        key = 21;
                        break;
                    default:
                        key = 30;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (35 ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            strings = decoded;
            break;
        }
    }
}
