package unnamed;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import app.keymod.KeyBinding;
import app.keymod.ModifierMask;

/**
 * The zoom of a view: the mouse bindings that zoom in and out, which the settings dialog edits
 * ({@link SettingsPanel2}).
 */
public final class Gain {

	/** the title of the group of bindings */
	private static final Messages TITLE = new Messages("Zoom");

	/** the bindings, made on first use */
	private static List<KeyBinding> bindings;

	private Gain() {
	}

	/** The bindings of the zoom; the settings dialog edits them in place. */
	public static synchronized List<KeyBinding> getBindings() {
		if (bindings == null) {
			bindings = new ArrayList<>();
			bindings.add(new KeyBinding("Zoom", TITLE, new ModifierMask(InputEvent.BUTTON2_DOWN_MASK)));
			bindings.add(new KeyBinding("Zoom to the point", TITLE, new ModifierMask(InputEvent.BUTTON2_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)));
		}
		return bindings;
	}

	/** The title of the group of bindings. */
	public static Messages getTitle() {
		return TITLE;
	}
}
