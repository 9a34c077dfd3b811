package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class OwnerUpdateListener implements DocumentListener {


    final MainFrame2 owner;
    private static final String decodedText;

    static {
        decodedText = decode("\u0012Wzg$\u00160\u0001Pv", 63);
    }

    // xor-decodes a string with the given key and a rotating seven-value mask
    private static String decode(String text, int key) {
        char[] chars = text.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 39;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 22;
                    break;
                case 4:
                    mask = 79;
                    break;
                case 5:
                    mask = 106;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        } while (++i < chars.length);
        return new String(chars).intern();
    }

    OwnerUpdateListener(final MainFrame2 owner) {
        this.owner = owner;
    }

    public void changedUpdate(final DocumentEvent e) {
        updateEnabled();
    }

    public void removeUpdate(final DocumentEvent e) {
        updateEnabled();
    }

    public void insertUpdate(final DocumentEvent e) {
        updateEnabled();
    }

    public void updateEnabled() {
        owner.spaceOk = owner.checkSpace(decodedText, owner.spaceTarget, owner.spaceRequired, 0L, owner.spaceMessage, owner.spaceIndicator);
        owner.runButton.setEnabled(owner.spaceOk && owner.inputOk);
    }
}
