package unnamed;

import java.nio.file.Paths;

class PathLauncher implements Runnable {
    private static final String propertyName;

    // Decodes the property name
    static {
        char[] chars = "\u0012\u0003,cx\u001B \u0015".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 45;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 3;
                    break;
                case 3:
                    mask = 91;
                    break;
                case 4:
                    mask = 28;
                    break;
                case 5:
                    mask = 53;
                    break;
                default:
                    mask = 3;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (74 ^ mask));
            index++;
        } while (index < chars.length);
        propertyName = new String(chars).intern();
    }

    @Override
    public void run() {
        try {
            Log.configure(Paths.get(System.getProperty(propertyName)));
            MainFrame4 frame = new MainFrame4();
            frame.setVisible(true);
        } catch (Exception ex) {
            Log.logger.debug(Log.passThrough(ex));
        }
    }
}
