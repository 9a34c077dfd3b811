package unnamed;

import java.awt.Color;

/**
 * Writes colors as the text the property pages show: {@code #rrggbb}.
 */
public final class Units2Format {

	private Units2Format() {
	}

	public static String format(Color color) {
		return color == null ? "" : String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}
}
