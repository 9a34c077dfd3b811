package unnamed;

import java.awt.Color;

public class HtmlStyles {
    static public String htmlOpen;

    static public String htmlClose;

    static public String spanOpen;

    static public String spanClose;


    static public String formatColored(String format, String color) {
        return htmlOpen + String.format(format, spanOpen + color + spanClose);
    }

    static public String wrapHtml(String text) {
        return htmlOpen + text.replaceAll(HtmlStyles.strings[1], strings[0]) + HtmlStyles.htmlClose;
    }

    static public String wrapHtmlPlain(String text) {
        return htmlOpen + text.replaceAll(strings[7], strings[6]);
    }

    static public String toHex(Color color) {
        return String.format(HtmlStyles.strings[8], Integer.valueOf(color.getRGB() & 0xFFFFFF));
    }

    static public String toRgb(Color color) {
        return String.format(HtmlStyles.strings[2], Integer.valueOf(color.getRGB()));
    }

    static private final String[] strings;

    // Decodes the string table, which is stored in two parts with different keys.
    static {
        String[] container = new String[10];
        int position = 0;
        String value = "\u0011uJ4\u0001'\u0005\u000E2\b2\u0014\u0013\u0011dHk\u0002\rIYnToQ\u000FYB{WxV\u0006\u0011\u007FLg\u0000\u0013\u0007\u00118P~\u0001A\u0004\u0004\u000B{L1";
        int index = value.length();
        char delta = 4;
        int key = 12;
        boolean lastPart = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] characters = value.substring(pos, pos + delta).toCharArray();
            int limit = 0;
            do {
                int mask;
                switch (limit % 7) {
                    case 0:
                        mask = 33;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 6;
                        break;
                    case 4:
                        mask = 96;
                        break;
                    case 5:
                        mask = 33;
                        break;
                    default:
                        mask = 54;
                        break;
                }
                characters[limit] = (char) (characters[limit] ^ (key ^ mask));
                limit++;
            } while (limit < characters.length);
            container[position++] = new String(characters).intern();
            if ((pos += delta) < index) {
                delta = value.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            value = "\u001F\u0005\u0000<\u00062\u001A\u0002\u0001'";
            index = value.length();
            delta = 1;
            key = 2;
            pos = -1;
            lastPart = true;
        }
        strings = container;

        htmlOpen = strings[4];
        htmlClose = strings[5];
        spanOpen = strings[3];
        spanClose = strings[9];
    }

}
