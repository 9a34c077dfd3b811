package unnamed;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import app.keymod.KeyBinding;
import app.keymod.ModifierMask;

/**
 * The navigation of a view: the mouse bindings that turn and move it, how its motion follows them
 * (smoothly or by hand), its speed (negative: inverted), the jitter of its motion, and the state
 * and scale of the view. The settings dialog edits the bindings and the motion
 * ({@link SettingsPanel2}) and stores the state and scale when it closes ({@link SettingsDialog4}).
 */
public final class Geometry3 {

	/** the title of the group of bindings */
	private static final Messages TITLE = new Messages("Navigation");

	/** the bindings, made on first use */
	private static List<KeyBinding> bindings;

	private static Mode2 mode = Mode2.MANUAL;
	private static double speed;
	private static double jitter = AppConfig.getDefaultJitter();
	/** the state and scale of the view as the configuration last stored them */
	private static int state = AppConfig.getProperties().getInt("state", 0);
	private static double scale = AppConfig.getProperties().getInt("scale", 1);

	private Geometry3() {
	}

	/** The bindings of the navigation; the settings dialog edits them in place. */
	public static synchronized List<KeyBinding> getBindings() {
		if (bindings == null) {
			bindings = new ArrayList<>();
			bindings.add(new KeyBinding("Turn", TITLE, new ModifierMask(InputEvent.BUTTON1_DOWN_MASK)));
			bindings.add(new KeyBinding("Move", TITLE, new ModifierMask(InputEvent.BUTTON3_DOWN_MASK),
					new ModifierMask(InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)));
		}
		return bindings;
	}

	/** The title of the group of bindings. */
	public static Messages getTitle() {
		return TITLE;
	}

	/** How the motion follows the input: {@link Mode2#SMOOTH} or {@link Mode2#MANUAL}. */
	public static Mode2 getMode() {
		return mode;
	}

	public static void setMode(Mode2 newMode) {
		mode = newMode;
	}

	/** The speed of the motion; negative: inverted; 0: not set. */
	public static double getSpeed() {
		return speed;
	}

	public static void setSpeed(double newSpeed) {
		speed = newSpeed;
	}

	/** Sets the jitter of the motion. */
	public static void setJitter(double newJitter) {
		jitter = newJitter;
	}

	/** The state of the view (as a window's state: normal, maximized). */
	public static int getState() {
		return state;
	}

	/** The scale of the view. */
	public static double getScale() {
		return scale;
	}
}
