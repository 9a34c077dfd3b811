package unnamed;

import support.NonNull;
import support.Nullable;

public class ViewSettings {
	@NonNull
	protected Range range;
	@NonNull
	protected ModelResult scale;

	private static final String format;

	public ViewSettings() { this(null, null); }

	public ViewSettings(@Nullable ModelResult sc) { this(null, sc); }

	public ViewSettings(float min, float max) { this(min, max, null); }

	public ViewSettings(float min, float max, int type) { this(min, max, new SimpleModelResult(type)); }

	public ViewSettings(float min, float max, @Nullable ModelResult sc) { this(new Range(min, max), sc); }

	public ViewSettings(@Nullable Range rng) { this(rng, null); }

	public ViewSettings(@Nullable Range rng, @Nullable ModelResult sc) {
		setRange(rng);
		setScale(sc);
	}

	public ModelResult getScale() { return scale; }

	public Range getRange() { return range; }

	public final boolean setRange(@Nullable Range rng) {
		if (null != rng) {
			range = rng;
			return true;
		} else {
			range = new Range(0f, 100f);
			return false;
		}
	}

	public final boolean setScale(@Nullable ModelResult sc) {
		if (null != sc) {
			scale = sc;
			return true;
		} else {
			scale = new SimpleModelResult(1);
			return false;
		}
	}

	/** The settings the views are drawn with. */
	public static ViewSettings get() { return Current.SETTINGS; }

	/** Draws the application's views again, with the settings (see {@link AppContext3#refresh()}). */
	public void refresh() { AppContext3.getInstance().refresh(); }

	/** The height of the eye above the floor in the views, in metres: the application's setting. */
	public static float getEyeHeight() { return AppSettings.eyeHeight; }

	private static final class Current {
		static final ViewSettings SETTINGS = new ViewSettings();
	}

	public @Override String toString() {
		return String.format(format, range.getMin(), range.getMax(), scale.toString());
	}

	static {
		format = decode("\u0006D\u0001`\u0004\u0016x\u000EJ\u0015(\u0010U}\u0006J\u0018#R\u001A", 5);
	}

	private static String decode(String text, int key) {
		final char chars[] = text.toCharArray();
		int j = 0;
		do {
			int mask;
			switch (j % 7) {
				case 0: mask = 38; break;
				case 1: mask = 111; break;
				case 2: mask = 53; break;
				case 3: mask = 3; break;
				case 4: mask = 36; break;
				case 5: mask = 54; break;
				default: mask = 93; break;
			}
			chars[j] ^= key ^ mask;
		} while (++j < chars.length);
		return new String(chars).intern();
	}
}
