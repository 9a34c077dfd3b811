package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class ReportWriter2 {
    private File file;

    private String delimiter;

    public ReportWriter2(File file) {
        int[] state = getSegments();
        this.delimiter = ";";
        this.file = file;

        try {
            boolean created = this.file.createNewFile();
            if (created) {
                Log.logger.info(strings[7] + this.file.getPath());
                PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(this.file, true)));
                writer.print(strings[0] + this.delimiter);
                for (ErrorCode errorCode : ErrorCode.values()) {
                    writer.print(errorCode.toString() + this.delimiter);
                }

                writer.print(strings[4] + this.delimiter);
                writer.print(strings[6] + this.delimiter);
                writer.println();
                writer.flush();
                writer.close();
            }
            if (!created || state != null) {
                Log.logger.info(strings[8] + this.file.getPath() + strings[1]);
            }
        } catch (IOException e) {
            Log.logger.error(strings[2] + e.getStackTrace());
        }

        if (Logger2.getInstance() != null) {
            setSegments(new int[1]);
        }
    }

    public void writeReport(Map<File, ErrorCode[]> reports) {
        int[] state = getSegments();

        try {
            SimpleDateFormat format = new SimpleDateFormat(strings[3]);
            Date date = new Date();
            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
            Iterator iterator = reports.entrySet().iterator();
            if (state != null) {
                Logger2.log("Writing the validation report " + file.getPath());
            }

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                writer.print(((File) entry.getKey()).getName() + delimiter);
                for (int index = 0; index < ((ErrorCode[]) entry.getValue()).length; index++) {
                    writer.print((((ErrorCode[]) entry.getValue())[index] == null ? strings[10] : strings[5]) + delimiter);
                }
                writer.print(((File) entry.getKey()).getAbsolutePath() + delimiter);
                writer.print(format.format(date) + delimiter);
                writer.println();
            }
            writer.flush();
            writer.close();
        } catch (IOException e) {
            Log.logger.error(strings[9] + e.getStackTrace());
        }
    }

    private static int[] segments;

    private static final String[] strings;

    // Decodes the packed string table: two packed strings, each a series of length-prefixed chunks
    static {
        String[] decoded = new String[11];
        int count = 0;
        String packed = "\u0004MXU\f{l&\u0014h\nR@Xw{!QOGXso:GZP\u0001;\u001D\u000BMNX\u001C2m'V\u001BW\nwb<G\u001B@\u0010w#:GK[\nf9h\u00131[BMU_NeF_\u00140Z9%O\u0001G\u000B\u0004\u0018CO\\\u0001\u0010\u0004\fCOQ\u001E\u000BP^U\fwghVSQXdb$K_U\f{l&\u0002IQ\b}q<\u0002 \tF_]\u0016u#<M\u001B@\u0010w#>CW]\u001Csw!MU\u0014\nws'PO\u0014";
        int packedLength = packed.length();
        setSegments(null);
        int chunkLength = 8;
        int position = -1;
        int key = 105;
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
            packed = "9\u007F|j.\u0000_\u0015d)q8IE\u001F0}n/\u0000C\u001F`ft>\u001A\u0011\u0001W";
            packedLength = packed.length();
            chunkLength = 28;
            position = -1;
            key = 91;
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
                    mask = 33;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 93;
                    break;
                case 4:
                    mask = 17;
                    break;
                case 5:
                    mask = 123;
                    break;
                default:
                    mask = 106;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public static void setSegments(int[] segments) {
        ReportWriter2.segments = segments;
    }

    public static int[] getSegments() {
        return ReportWriter2.segments;
    }
}
