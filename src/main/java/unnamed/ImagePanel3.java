package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel3 extends JPanel {

    private static final long serialVersionUID = 1L;

    private BufferedImage image = null;

    private static String[] stringCache;
    private static final String debugTag;

    public void setImage(BufferedImage image) {
        this.image = image;

        if (Logger2.getActive() != null) {
            setStringCache(new String[1]);
        }
    }

    @Override
    public void paintComponent(Graphics graphics) {
        String[] mdbg = getStringCache();
        super.paintComponent(graphics);

        Log.logger.debug(debugTag);

        if (image != null) {
            int x = 0;
            int y = 0;
            int width = ImagePanel3.this.getWidth();
            int height = ImagePanel3.this.getHeight();
            int sx = 0;
            int sy = 0;
            int width1 = ImagePanel3.this.image.getWidth();
            int height1 = ImagePanel3.this.image.getHeight();
            graphics.drawImage(ImagePanel3.this.image, x, y, width, height, sx, sy, width1, height1, null);
        }

        if (mdbg == null) {
            String errorMsg2 = "";
            Logger2.report(errorMsg2);
        }
    }

    public static void setStringCache(String[] mdbg) {
        ImagePanel3.stringCache = mdbg;
    }

    public static String[] getStringCache() {
        return stringCache;
    }

    static {
        if (getStringCache() == null) {
            setStringCache(new String[4]);
        }

        char[] chars = "\u001CB|\u0001&#\u007F;JqUm\u0003\u007F<Ai%,\u001En:Ax\b7".toCharArray();
        int index = 0;
        // Each character is XORed with 39 and a seven-step mask
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 114;
                    break;
                case 1:
                    mask = 8;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 65;
                    break;
                case 4:
                    mask = 100;
                    break;
                case 5:
                    mask = 84;
                    break;
                default:
                    mask = 57;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (39 ^ mask));
            index++;
        } while (index < chars.length);
        debugTag = new String(chars).intern();
    }
}
