package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ExitHintListener extends MouseAdapter {
    final ColorPickerDialog owner;
    private static final String[] messages;

    ExitHintListener(ColorPickerDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseExited(MouseEvent button) {
        String color = ColorChooser.getColorName();
        if (ColorPickerDialog.isPointerOver(owner.panel)) {
            Log.logger.debug(messages[0]);
            if (color != null) return;
        }

        Log.logger.debug(messages[1]);
        owner.setVisible(false);
        owner.dispose();
    }

    static {
        // Unpacks the XOR-encoded string table
        String[] decoded = new String[2];
        int count = 0;
        String packed = "A?\u0011\u000ELO'\u0011#\f\tTFu^&\u001D\u0012\u0018Z4_5\u0014#A?\u0011\u000ELO'\u0011<\u001D\u0006L\n!Y5X\u0010QI>T\"T@[F:B9\u0016\u0007\u0018C!";
        int packedLength = packed.length();
        char chunkLength = '\u0018';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 121;
                        break;
                    case 1:
                        key = 24;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 40;
                        break;
                    case 4:
                        key = 112;
                        break;
                    case 5:
                        key = 98;
                        break;
                    default:
                        key = 29;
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
            messages = decoded;
            break;
        }
    }
}
