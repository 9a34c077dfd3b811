package unnamed;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import app.keymod.KeyBinding;
import app.keymod.ModifierMask;

/**
 * The playback of a view's pictures: the mouse bindings that step through them, the delay between
 * two steps (in seconds; negative while the automatic playback is off, so that its value is kept)
 * and the position of the picture shown. The settings dialog edits the bindings and the delay ({@link SettingsPanel2}) and stores
 * the position when it closes ({@link SettingsDialog4}).
 */
public final class Channel {

	/** the title of the group of bindings */
	private static final Messages TITLE = new Messages("Playback");

	/** the bindings, made on first use */
	private static List<KeyBinding> bindings;

	private static int delay;
	/** the position as the configuration last stored it */
	private static int position = AppConfig.getProperties().getInt("position", 0);

	private Channel() {
	}

	/** The bindings of the playback; the settings dialog edits them in place. */
	public static synchronized List<KeyBinding> getBindings() {
		if (bindings == null) {
			bindings = new ArrayList<>();
			bindings.add(new KeyBinding("Next picture", TITLE, new ModifierMask(InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK)));
			bindings.add(new KeyBinding("Previous picture", TITLE, new ModifierMask(InputEvent.BUTTON3_DOWN_MASK | InputEvent.CTRL_DOWN_MASK)));
		}
		return bindings;
	}

	/** The title of the group of bindings. */
	public static Messages getTitle() {
		return TITLE;
	}

	/** The delay between two steps in seconds; negative: the playback is off; 0: not set. */
	public static int getDelay() {
		return delay;
	}

	public static void setDelay(int seconds) {
		delay = seconds;
	}

	/** The position of the picture shown. */
	public static int getPosition() {
		return position;
	}
}
