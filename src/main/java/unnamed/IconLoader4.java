package unnamed;

import java.awt.Image;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconLoader4 {

    public static final List<Icon>                 icons;
    public static final Map<String, Icon>          iconsByName;

    private static final String[]                  STRINGS;

    private static List<Icon> loadIconList() {
        List<Icon> icons = new ArrayList<>();
        try {
            Scanner scanner = new Scanner(openResource(STRINGS[0]));

            while(scanner.hasNext()) {
                InputStream stream = openResource(STRINGS[3] + scanner.next());

                icons.add(new ImageIcon(ImageIO.read(stream)));
                stream.close();
            }

            scanner.close();
        } catch (IOException ex) {
            Log.logger.error(ex);
        }

        return Collections.unmodifiableList(icons);
    }

    private static Map<String, Icon> loadIconMap() {
        Map<String, Icon> icons = new HashMap<>();
        try {

            Properties props = new Properties();

            InputStream stream = openResource(STRINGS[1]);

            props.load(stream);
            stream.close();

            for (Map.Entry<Object, Object> entry : props.entrySet()) {
                InputStream s = openResource(STRINGS[4] + entry.getValue());

                icons.put(entry.getKey().toString(), new ImageIcon(ImageIO.read(s)));
                s.close();
            }
        } catch (IOException ex) {
            Log.logger.error(ex);
        }

        return Collections.unmodifiableMap(icons);
    }

    public static InputStream openResource(String path) throws IOException {

        InputStream stream = IconLoader4.class.getResourceAsStream(path);

        if (stream == null)
            throw new FileNotFoundException(STRINGS[2] + path);

        return stream;
    }

    public static Image toImage(Icon icon) {
        if (icon instanceof ImageIcon)
            return ((ImageIcon)icon).getImage();
        else
            return null;
    }

    // Decodes the packed string table, then loads the icons.
    static {
        String[] decoded = new String[5];
        int count = 0;
        String packed = "YT#J{\u0014\u0015\u001F^/KfIN\u000EI\u0017YT#J{\u0014\u0015\u001F^/KfIJ\u0004R0@g\u0013S\u0013N\u0014$X3J`\u0015Y\u0013\u001D.JaG\\\u0019H.A/G";
        int packedLength = packed.length();
        char chunkLength = '\u0010';
        int offset = -1;
        int key = 38;
        boolean secondPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 80;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 102;
                        break;
                    case 3:
                        mask = 3;
                        break;
                    case 4:
                        mask = 51;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "TY.Gv\u0019\u0018\u0007TY.Gv\u0019\u0018";
            packedLength = packed.length();
            chunkLength = '\u0007';
            offset = -1;
            key = 43;
            secondPart = true;
        }
        STRINGS = decoded;

        icons = loadIconList();
        iconsByName = loadIconMap();
    }
}
