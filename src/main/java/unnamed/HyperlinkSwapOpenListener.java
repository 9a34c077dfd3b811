package unnamed;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URISyntaxException;

class HyperlinkSwapOpenListener extends MouseAdapter {
    private final String url;
    final InfoDialog dialog;
    private static final String[] strings;

    HyperlinkSwapOpenListener(InfoDialog dialog, String url) {
        super();
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            InfoDialog.openBrowserUrl(url, Strings2.get(strings[1]), Strings2.get(strings[0]));
            dialog.dispose();
        } catch (IOException ex) {
            Log.logger.debug(Log.formatException(ex));
        } catch (URISyntaxException ex) {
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
        String packed = "\u0014\u0003\u0001\rtRbD\u0019\u0001\u0014eXx\u0003Q\u0002\bv\b7\u0004\u001C\u0011tH% ";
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
                        key = 25;
                        break;
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 19;
                        break;
                    case 3:
                        key = 26;
                        break;
                    case 4:
                        key = 108;
                        break;
                    case 5:
                        key = 76;
                        break;
                    default:
                        key = 107;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (125 ^ key));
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
