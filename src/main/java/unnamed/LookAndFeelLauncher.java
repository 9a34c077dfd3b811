package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.util.Properties;

import javax.swing.UIManager;

class LookAndFeelLauncher implements Runnable {
    @Override
    public void run() {
        try {

            Properties metal = new Properties();
            final String[] strings = LookAndFeelLauncher.strings;
            metal.put(strings[0], "");
            metal.put(strings[3], strings[6]);
            metal.put(strings[11], strings[5]);
            metal.put(strings[7], strings[5]);
            metal.put(strings[9], strings[2]);
            metal.put(strings[12], strings[8]);
            metal.put(strings[10], strings[4]);
            try {
                AluminiumLookAndFeel.setTheme(metal);
                UIManager.setLookAndFeel(strings[1]);
            } catch (Exception ex) {
                Log.logger.debug(Log.passThrough(ex));
            }

            final MainFrame3 gui = new MainFrame3();
            gui.setVisible(true);
        } catch (Exception ex) {
            Log.logger.debug(Log.passThrough(ex));
        }
    }

    private static final String[] strings;

    // Decodes the packed string table: two packed strings, each a series of length-prefixed chunks
    static {
        String[] decoded = new String[13];
        int count = 0;
        String packed = "Q$e.\f,;T%e/^$oo5,(I?m.q(%\\-, 3-$T%k42v\bQ>o(11<P\u0007m.4\u0019'Y\rg$3\fn*l2\f=;T-\"pn\nI.z5\f0(Y$u";
        int packedLength = packed.length();
        int chunkLength = 10;
        int position = -1;
        int key = 29;
        boolean secondPart = false;
        while (true) {
            position++;
            decoded[count++] = decode(packed.substring(position, position + chunkLength), key);
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "?{=c]lj\u0005|sRAE\\L+a\f?{=c]lj\u0005|s!<\u0003\u0003|5\u000E\u001Fc dkdL\tb'Vagl\f?{=c]lj\u0005|s!<\f\u0019i6bZl`\u0018\\<~z\u000F\u001Bs=ta~L\u0005n?uHfv\u0018\u000F\u000Fu=d|ft8\u007F+dHfv\u0018\f\u0001\u007F=eZl`\u0018\\<~z";
            packedLength = packed.length();
            chunkLength = 17;
            position = -1;
            key = 76;
            secondPart = true;
        }
        strings = decoded;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 32;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 31;
                    break;
                case 3:
                    mask = 92;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 69;
                    break;
                default:
                    mask = 84;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
