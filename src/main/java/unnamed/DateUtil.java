package unnamed;

import support.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class DateUtil {
    public static final String DEFAULT_PATTERN;
    public static final String TIME_PATTERN;
    public static final String DATE_TIME_PATTERN;
    public static final String DAY_PATTERN;
    public static final String HOUR_PATTERN;
    public static final String MONTH_PATTERN;
    public static final String YEAR_PATTERN;
    public static final String[] DATE_PATTERNS;
    protected static String defaultFormat;
    private static final String[] PATTERN_TABLE;

    static {
        final String[] table = new String[22];
        final int count = unpack("Lpis\"=\u007F\u0018mt*G8\bXd*y|\u0004\u0015mqs\b}A*gbJAF\u0015Lpis\"=\u007F\u0018mt-[Wz}3}g5\u0003A\u0007\u0015zui`\u001EV\u0010Q.0nn\t\u0012\u0012AX0b\u001D\bFz\u0005}A*gb\nLpis\"=\u007F\u0018mt\u0014\u0012)gc{\u0018\u0012Aau*\u007F\u0011FAlbd/W\u0004Lpis\f}A*gbJAF'CY\\", 19, 45, table, 0);
        unpack("fZCY\b\u0017U2G^\u0000m\u0012\"rN\u0017fZCY\b\u0017U2G^\u0000m\u0012\"rN\u0000SVtKLp\n?\u0013\u001AS@9wqGI\u0007?NSNP.}\bWk\u0000MH`kl\tRnwm\u0005#afZ\u001A\\LOLAzvpW\u001APD(kz\u0003NH@z|~W_\u0000\u0002\u0005?KUUW\n{G\u0014mhtafZC\u0011{\u0004\u001ADD#k?\u0004rh\u001F7u%PI\u0007fZCY\b\u0017U", 16, 7, table, count);
        PATTERN_TABLE = table;
        YEAR_PATTERN = PATTERN_TABLE[9];
        DAY_PATTERN = PATTERN_TABLE[19];
        DEFAULT_PATTERN = PATTERN_TABLE[0];
        HOUR_PATTERN = PATTERN_TABLE[6];
        DATE_TIME_PATTERN = PATTERN_TABLE[11];
        TIME_PATTERN = PATTERN_TABLE[2];
        MONTH_PATTERN = PATTERN_TABLE[21];
        DATE_PATTERNS = new String[]{PATTERN_TABLE[3], PATTERN_TABLE[12], PATTERN_TABLE[19], PATTERN_TABLE[0], PATTERN_TABLE[7]};
        defaultFormat = PATTERN_TABLE[11];
    }

    // Splits a packed string into its segments; the char after each segment holds the next segment's length
    private static int unpack(final String packed, int length, final int key, final String[] target, int count) {
        int index = 0;
        while (true) {
            target[count++] = decode(packed.substring(index, index + length), key);
            index += length;
            if (index >= packed.length()) return count;
            length = packed.charAt(index);
            index++;
        }
    }

    // Reverses the position-dependent XOR masking of a table entry
    private static String decode(final String segment, final int key) {
        final int[] mask = {24, 36, 61, 39, 34, 93, 31};
        final char[] chars = segment.toCharArray();
        for (int index = 0; index < chars.length; index += 1) {
            chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
        }
        return new String(chars).intern();
    }

    public static String getDefaultFormat() {
        return defaultFormat;
    }

    public static String formatNow(final String format) {
        final Date date = new Date();
        return createFormat(format).format(date);
    }

    @Nullable
    public static Date toDate(@Nullable final Object value) {
        if (value instanceof String) {
            String error = "";
            if (((String) value).isEmpty()) return null;

            for (String pattern : DATE_PATTERNS) {
                final DateFormat dateFormat = new SimpleDateFormat(pattern);
                try {
                    return dateFormat.parse((String) value);
                } catch (final ParseException pe) {
                    error = pe.getMessage();
                }
            }
            Log.logger.error(error);
        } else if (value instanceof Date) {
            return (Date) value;
        } else if (value instanceof Long) {
            return new Date((Long) value);
        }
        return null;
    }

    /** The format of {@link #DEFAULT_PATTERN}. */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DEFAULT_PATTERN);
    }

    public static SimpleDateFormat createFormat(final String format) {
        return new SimpleDateFormat(format);
    }

    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat(PATTERN_TABLE[11]);
    }

    public static SimpleDateFormat createTimeFormat() {
        return new SimpleDateFormat(PATTERN_TABLE[2]);
    }

    public static SimpleDateFormat createMonthFormat() {
        return new SimpleDateFormat(PATTERN_TABLE[16]);
    }

    public static String formatCurrentDate() {
        return DateUtil.formatDate(new Date());
    }

    public static String formatDefaultDate() {
        return formatNow(PATTERN_TABLE[0]);
    }

    public static String formatDateOnly() {
        return formatNow(PATTERN_TABLE[11]);
    }

    public static String formatTimeOnly() {
        return formatNow(PATTERN_TABLE[10]);
    }

    public static String formatNowDefault() {
        return formatNow(PATTERN_TABLE[2]);
    }

    public static SimpleDateFormat createDefaultFormat() {
        return new SimpleDateFormat(getDefaultFormat());
    }

    public static String formatDate(final Date date) {
        final SimpleDateFormat format = createDefaultFormat();
        return format.format(date);
    }

    private DateUtil() {
        // no go
    }

    public static String formatCurrentWith() {
        return formatCurrentWith(getDefaultFormat());
    }

    public static String formatCurrentWith(final String format) {
        return formatDateWith(currentDate(), format);
    }

    public static Date currentDate() {
        final Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    public static long currentMillis() {
        final Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    public static String formatDateWith(final Date date, final String format) {
        if (date == null) return "";
        final SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /** Same as {@link #formatDateWith(Date, String)}. */
    public static String format(final Date date, final String format) {
        return formatDateWith(date, format);
    }

    public static Date parseDate(final String date, final String format) {
        final DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return dateFormat.parse(date);
        } catch (ParseException pe) {
            Log.logger.error(PATTERN_TABLE[17] + date + PATTERN_TABLE[8] + format + "'");
        }
        return null;
    }

    public static double daysBetween(final Date from, final Date to) {
        long diff = to.getTime() - from.getTime();
        return diff / (24.0 * 60 * 60 * 1000);
    }

    public static String formatDuration(long seconds) {
        final String format1 = PATTERN_TABLE[15];
        final String format = PATTERN_TABLE[5];
        final String format2 = PATTERN_TABLE[20];
        if (seconds < 0) seconds = 0;
        final long millis = 1000L * seconds;
        if (seconds < 86400) {
            return DurationFormatUtils.formatDuration(millis, format1, true);
        } else if (seconds < 172800) {
            return DurationFormatUtils.formatDuration(millis, format, true);
        } else {
            return DurationFormatUtils.formatDuration(millis, format2, true);
        }
    }

    public static String formatSeconds(final long number) {
        return formatDuration(roundSeconds(number));
    }

    public static long[] splitDuration(long seconds) {
        long[] parts = new long[4];
        parts[3] = (seconds >= 60) ? seconds % 60 : seconds;
        seconds /= 60L;
        parts[2] = (seconds >= 60) ? seconds % 60 : seconds;
        seconds /= 60L;
        parts[1] = (seconds >= 24) ? seconds % 24 : seconds;
        seconds /= 24L;
        parts[0] = seconds;
        return parts;
    }

    public static String formatParts(final long[] parts) {
        final String[] labels = {PATTERN_TABLE[1], PATTERN_TABLE[18], PATTERN_TABLE[14], PATTERN_TABLE[4]};
        final StringBuilder builder = new StringBuilder(100);
        for (int index = 0; index < labels.length; index += 1) {
            if (parts[index] > 0L) {
                builder.append(" " + parts[index] + labels[index] + pluralSuffix(parts[index]));
            }
        }
        if (builder.length() == 0) {
            builder.append(PATTERN_TABLE[13]);
        }
        return builder.toString();
    }

    public static String pluralSuffix(final long number) {
        return (number == 1) ? "" : "s";
    }

    /** The milliseconds since the given time (milliseconds). */
    public static long elapsed(final long startMillis) {
        return System.currentTimeMillis() - startMillis;
    }

    public static String formatSpan(final long totalSeconds) {
        return formatParts(splitSeconds(totalSeconds));
    }

    public static String formatMilliseconds(final long ms) {
        return formatParts(splitDuration((long) (ms / 1e3f)));
    }

    public static long roundSeconds(final long sec) {
        return Math.round(Log.toSeconds(sec));
    }

    public static long[] splitSeconds(final long totalSeconds) {
        return splitDuration(0L + roundSeconds(totalSeconds));
    }

    public static String formatDelta(final long start, final long stop) {
        final long delta = stop - start;
        final int sign = (int) (0.000001 * delta);
        return sign + "" + (delta - sign * 1000000.0);
    }

    public static String formatTimeAgo(long stamp) {
        final Date date = new Date(currentMillis() - stamp - 3_600_000);
        final DateFormat format = DateFormat.getTimeInstance();
        return format.format(date);
    }
}
