package unnamed;

import java.util.Calendar;

/**
 * Places times on a time line whose middle is the current time.
 */
public final class TimeMath {

	private TimeMath() {
	}

	/**
	 * @param time the time to place
	 * @param now the time at the middle of the line
	 * @param scale milliseconds a pixel
	 * @param width the width of the line, in pixels
	 * @return the pixel of the time along the line (left of 0 or right of the width when off it)
	 */
	public static double toPixels(Calendar time, Calendar now, double scale, int width) {
		if (time == null || now == null) {
			return 0.0;
		}
		return width / 2.0 + (time.getTimeInMillis() - now.getTimeInMillis()) / Math.max(1.0, scale);
	}
}
