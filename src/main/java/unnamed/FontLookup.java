package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

/** Finds the fonts of this machine by their family's name. */
final class FontLookup {

	private FontLookup() {
	}

	/**
	 * @param family the name of a font family
	 * @return the plain font of the family, in size 1, as this machine has it; null when it has none
	 *         of that family
	 */
	static Font find(String family) {
		if (family == null) {
			return null;
		}
		for (Font font : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
			if (font.getFamily().equals(family)) {
				return font.deriveFont(Font.PLAIN, 1f);
			}
		}
		return null;
	}
}
