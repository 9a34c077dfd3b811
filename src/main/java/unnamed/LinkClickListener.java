package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

class LinkClickListener extends MouseAdapter {
    private static final String[] links;

    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            String path = LinkBuilder.build(links[0], Strings2.get(links[1]), null);
            Desktop.getDesktop().browse(new URI(path));
        } catch (IOException | URISyntaxException ex) {
            Log.logger.error(Log.formatException(ex));
        }
    }

    static {
        // Unpacks the XOR-encoded string table
        String[] decoded = new String[2];
        int count = 0;
        String packed = "l\u001A\u001D1 \u0001,h\u0001\n vFlw\u001AF%uM\tl\u000B\u000514Fwi\u0002";
        int packedLength = packed.length();
        char chunkLength = '\u0014';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 76;
                        break;
                    case 1:
                        key = 38;
                        break;
                    case 2:
                        key = 33;
                        break;
                    case 3:
                        key = 9;
                        break;
                    case 4:
                        key = 82;
                        break;
                    case 5:
                        key = 102;
                        break;
                    default:
                        key = 75;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (72 ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            links = decoded;
            break;
        }
    }
}
