package unnamed;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class RunInfoLogger {

	public static void logRunInfo(final String[] s) {
		final List<Environment> names = new ArrayList<>();
		names.add(Environment.FILENAME);
		names.add(Environment.COMPUTER);
		names.add(Environment.DATE);
		names.add(Environment.MSVERSION);
		final String p = Environment.getMarker();
		names.add(Environment.NBSTATIONS);
		names.add(Environment.OS);
		names.add(Environment.PROJECT);
		names.add(Environment.USER);
		names.add(Environment.LAUNCHER_TYPE);
		String filename = RunInfoLogger.messages[0];
		String launcher = RunInfoLogger.messages[1] + new Timestamp(System.currentTimeMillis()).toString().replace("", "")
				+ RunInfoLogger.messages[2];
		logging: {
			if (s.length > 0) {
				filename = s[0];
				if (s.length > 1) {
					launcher = s[1];
					if (s.length > 2) {
						final String params = s[2];
						break logging;
					}
					Log.logger.info(RunInfoLogger.messages[4]);
					if (p == null) {
						break logging;
					}
				}
				Log.logger.info(RunInfoLogger.messages[3] + launcher);
				if (p == null) {
					break logging;
				}
			}
			Log.logger.info(RunInfoLogger.messages[5] + filename);
		}
		if (Logger2.getCurrent() != null) {
			Environment.setMarker("");
		}
	}

    private static final String[] messages;

    static {
        final String[] table = new String[6];
        final int count = unpack(table, 0, "jtE\u0011K*r{n\u0007loA\u0014JpY\u0004-nM\u0010", '\t', 29);
        unpack(table, count, "Ya\u0001\u001F^dbbz\u0001\u0016B|w7iH\u0006N~)7zI\u0015\u000B\u007Fgc~T\u0004\u000Bw}r}\u0001\u0004D0+DaT\u0002Hu2v`EPDefg{UPMy~r.F\u0019]u|;.O\u001F\u000B`seoL\u0015_u`d\u001EYa\u0001\u0003De`tk\u0001\u0016B|w7iH\u0006N~)7|D\u0011Oy|p.", ')', 9);
        messages = table;
    }

    /**
     * Splits a packed string into length-prefixed chunks, decodes each chunk
     * into the table and returns the next free table index.
     */
    private static int unpack(final String[] table, int count, final String packed, int length, final int key) {
        int index = -1;
        while (true) {
            index++;
            table[count++] = decode(packed.substring(index, index + length), key);
            if ((index += length) >= packed.length()) {
                return count;
            }
            length = packed.charAt(index);
        }
    }

    /** Decodes a single chunk; at least the first character is always processed. */
    private static String decode(final String chunk, final int key) {
        final char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 30;
                    break;
                case 1:
                    mask = 7;
                    break;
                case 2:
                    mask = 40;
                    break;
                case 3:
                    mask = 121;
                    break;
                case 4:
                    mask = 34;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 27;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

}
