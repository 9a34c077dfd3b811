package unnamed;

import java.awt.Color;
import java.awt.Font;

/**
 * The colours and fonts the windows share.
 */
public final class Colors {
	public static final Color ACCENT = new Color(0, 120, 215);
	public static final Color progressForeground = ACCENT;
	/** Same as {@link #ACCENT}. */
	public static final Color accent = ACCENT;
	public static final Color WARNING = new Color(200, 40, 40);
	public static final Color warning = WARNING;

	/** The colour of a text that reports that all is well (enough room, files found). */
	public static final Color SUCCESS = new Color(0, 128, 0);
	/** Same as {@link #SUCCESS}. */
	public static final Color okColor = SUCCESS;
	/** Same as {@link #SUCCESS}: the colour of a figure that is within its limit. */
	public static final Color NORMAL_COLOR = SUCCESS;

	/** The font of a selected option button. */
	public static final Font SELECTED_FONT = new Font(Font.DIALOG, Font.BOLD, 12);
	/** Same as {@link #SELECTED_FONT}. */
	public static final Font selectedFont = SELECTED_FONT;
	/** The font of an option button that is not selected. */
	public static final Font NORMAL_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);
	/** Same as {@link #NORMAL_FONT}. */
	public static final Font plainFont = NORMAL_FONT;

	private Colors() {
	}
}
