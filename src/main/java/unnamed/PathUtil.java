package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

public class PathUtil {

    public static String otherString;
    public static String secondString;

    public static String firstString;
    private static final String[] strings;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "|zB:E\u000Bddl\b|zB:E\u0007b{";
        int packedLength = packed.length();
        int chunkLength = 9;
        int offset = -1;
        int key = 42;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 35;
                        break;
                    case 1:
                        mask = 35;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 98;
                        break;
                    case 4:
                        mask = 65;
                        break;
                    case 5:
                        mask = 73;
                        break;
                    default:
                        mask = 33;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "v}D<P\u001Fq2h_-\u001A\u001Fl\u000B2k@4\n\u0013AhyA)";
            packedLength = packed.length();
            chunkLength = 14;
            offset = -1;
            key = 63;
            lastPart = true;
        }
        strings = decoded;
        otherString = strings[1];
        secondString = strings[2];
        firstString = strings[0];
    }

    @Deprecated
    public static boolean isWritable(Path p) {
        File nf = p.resolve(strings[3]).toFile();
        boolean b = true;
        if (nf.exists()) {
            b = nf.delete();
        }
        if (b) {
            try {
                b = nf.createNewFile();
                if (b) {
                    b = nf.delete();
                }
            } catch (IOException e) {
                b = false;
            }
        }
        return b;
    }
}
