/*
 * Formats the current system time as text using a caller-supplied SimpleDateFormat pattern.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateFormats {
    public static String formatCurrentTime(final String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis()));
    }
}
