package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings a {@link Preview} renders with: the patch mode (setting {@code patchMode}, as the
 * project keeps it), the threshold at which items are rendered (setting {@code threshold}, 0 to 1)
 * and the items of the scene it renders.
 */
public class PreviewSettings {

	private final PatchMode mode;
	private final float threshold;
	private final List<BaseItem> baseItems = new ArrayList<>();

	/** The settings of the settings file. */
	public PreviewSettings(ConfigStore config) {
		mode = parseMode(config.get("patchMode", PatchMode.DISABLED.name()));
		threshold = parseThreshold(config.get("threshold", "0.5"));
	}

	private static PatchMode parseMode(String name) {
		try {
			return PatchMode.valueOf(name.trim());
		} catch (IllegalArgumentException e) {
			Log.logger.warn("Unknown patch mode: " + name);
			return null;
		}
	}

	private static float parseThreshold(String text) {
		try {
			return Float.parseFloat(text.trim());
		} catch (NumberFormatException e) {
			Log.logger.warn("The threshold is not a number: " + text);
			return Float.NaN;
		}
	}

	/** Whether a render can start: a known patch mode and a threshold from 0 to 1. */
	public boolean isValid() {
		return mode != null && threshold >= 0f && threshold <= 1f;
	}

	public PatchMode getMode() {
		return mode;
	}

	public float getThreshold() {
		return threshold;
	}

	/** The items of the scene to render; the owner adds them. */
	public List<BaseItem> getBaseItems() {
		return baseItems;
	}

	/** Whether the render was stopped: the thread that renders was interrupted. */
	public boolean isAborted() {
		return Thread.currentThread().isInterrupted();
	}
}
