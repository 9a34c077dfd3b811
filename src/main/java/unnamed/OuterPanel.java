package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class OuterPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private ProgressPanel innerPanel = null;
    private JPanel contentPanel = null;
    private AppContext3 model = null;

    public void setModel(AppContext3 model) {
        this.model = model;
    }

    public ProgressPanel getInnerPanel() {
        return this.innerPanel;
    }

	/**
	 * Create the panel.
	 */
    public OuterPanel(AppContext3 model) {
        setBorder(null);
        this.model = model;
        setLayout(new MigLayout(strings[1], strings[4], strings[6]));

        contentPanel = new JPanel();
        add(contentPanel, strings[3]);
        contentPanel.setLayout(new MigLayout(strings[2], strings[7], strings[0]));

        innerPanel = new ProgressPanel(false);
        contentPanel.add(innerPanel, strings[5]);

    }

    private static final String[] strings;

    // decodes the strings used by this panel, stored in two blocks with their own keys
    static {
        String[] decoded = new String[8];
        int count = 0;
        String encoded = "9\"\b\u000B\u0011AK\u000E(*R\b\u000B\u0011AK\u000E(*R\r\u0001\u001A^BZk*RSU\\\u0015,";
        int encodedLength = encoded.length();
        char segmentLength = '\u0002';
        int position = -1;
        int key = 42;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 4;
                        break;
                    case 4:
                        mask = 80;
                        break;
                    case 5:
                        mask = 113;
                        break;
                    default:
                        mask = 32;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            encoded = ":\u001BCB\u000E\u0005\u000E\u0002\u0019]AYh)QPV_\u0016/q\u0006:\u001BCB\u000E\u0005\u0006:\u001BCB\u000E\u0005";
            encodedLength = encoded.length();
            segmentLength = '\u0006';
            position = -1;
            key = 41;
        }
        strings = decoded;
    }
}
