package unnamed;

import javax.swing.JColorChooser;
import javax.swing.event.ChangeListener;

/**
 * A colour chooser whose listeners hear each change of the chosen colour.
 * The class also keeps the colour pickers' flag: a text that one part of the
 * program sets and the pickers read; it starts empty, never {@code null}.
 */
public class ColorChooser extends JColorChooser {

	private static final long serialVersionUID = 1L;

	private static volatile String flag = "";

	/** The pickers' flag. */
	public static String getFlag() {
		return flag;
	}

	/** Sets the pickers' flag. */
	public static void setFlag(String value) {
		flag = value;
	}

	/** Same as {@link #getFlag()}. */
	public static String getColorName() {
		return flag;
	}

	/** The listener hears each change of the chosen colour. */
	public void addChangeListener(ChangeListener listener) {
		getSelectionModel().addChangeListener(listener);
	}
}
