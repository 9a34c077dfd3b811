package unnamed;

import java.awt.Color;

/**
 * The colours the windows share.
 */
public final class Colors {
	public static final Color ACCENT = new Color(0, 120, 215);
	public static final Color progressForeground = ACCENT;
	public static final Color WARNING = new Color(200, 40, 40);
	public static final Color warning = WARNING;

	private Colors() {
	}
}
