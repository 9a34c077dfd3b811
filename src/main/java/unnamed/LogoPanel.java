package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import net.miginfocom.swing.MigLayout;

public class LogoPanel extends JPanel {

    private static final String iconPath;
    public static final String name;
    private static Logger2[] items;
    private static final String[] lookupStrings;

    static {
        String[] table = new String[8];
        int count = 0;
        String packed = "829\rGn\u007F=0?\u0005\fm>6\b81+\u000FVnpa\u0015829\rGn\u007F=0?\u0005}n=034DRs7\r2:4\u0006\u0002-pas?\u0018Mj\u000F829\rGn\u007F8<7\u0004\fm>6";
        int packedLength = "829\rGn\u007F=0?\u0005\fm>6\b81+\u000FVnpa\u0015829\rGn\u007F=0?\u0005}n=034DRs7\r2:4\u0006\u0002-pas?\u0018Mj\u000F829\rGn\u007F8<7\u0004\fm>6".length();
        char segmentLength = '\u000F';
        int position = -1;
        setItems(null);
        int key = 33;
        boolean secondPart = false;
        // Two packed blocks of length-prefixed segments; each character is XORed with the block key and a seven-step mask
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 126;
                        break;
                    case 2:
                        mask = 121;
                        break;
                    case 3:
                        mask = 75;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += segmentLength) < packedLength) {
                segmentLength = packed.charAt(position);
            } else if (secondPart) {
                break;
            } else {
                secondPart = true;
                packed = "\t;)\u0006VC\u0006\t;)\u0006VC\t\u001E3<\u0006q\u007F=70";
                packedLength = "\t;)\u0006VC\u0006\t;)\u0006VC\t\u001E3<\u0006q\u007F=70".length();
                segmentLength = '\u0006';
                position = -1;
                key = 34;
            }
        }
        lookupStrings = table;
        name = lookupStrings[7];
        iconPath = lookupStrings[4];
    }

    public LogoPanel() {
        this(true);
    }

    public LogoPanel(boolean noSplash) {
        LogoPanel.this.buildLayout(noSplash);

    }

    /**
     * Sets the border and layout and adds the icon label.
     * @param doMin
     */
    private void buildLayout(boolean doMin) {
        Logger2[] cpy2 = getItems();
        setBorder(new BevelBorder(0, null, null, null, null));
        setLayout(new MigLayout(lookupStrings[1], lookupStrings[6], lookupStrings[5]));

        JLabel imageLabel = new JLabel("");
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);

        if (doMin) {
            Logger2[] cpy3 = cpy2;
            imageLabel.setIcon(new ImageIcon(ResourceLocator.findBaseResource(lookupStrings[2])));
            if (cpy3 == null) {
                add(imageLabel, lookupStrings[3]);

                return;
            }
        }

        imageLabel.setIcon(new ImageIcon(ResourceLocator.findBaseResource(lookupStrings[0])));
        add(imageLabel, lookupStrings[3]);
    }

    public static void setItems(Logger2[] items) {
        LogoPanel.items = items;
    }

    public static Logger2[] getItems() {
        return items;
    }

}
