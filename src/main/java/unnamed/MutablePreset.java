package unnamed;

/**
 * The preset the user sets up in the preset panel: its values change as the sliders move. It
 * stands for one of the fixed {@link PresetLevel presets} when its values are that preset's.
 */
public class MutablePreset implements Preset {

	private int size;
	private int offset;
	private boolean option;

	/** A preset with the smallest level's values. */
	public MutablePreset() {
		this(PresetLevel.SMALL.getSize(), PresetLevel.SMALL.getOffset(), PresetLevel.SMALL.isOption());
	}

	/**
	 * @param size   the size of the points (rounded)
	 * @param offset the offset, in percent
	 * @param option whether the option is on
	 */
	public MutablePreset(double size, int offset, boolean option) {
		this.size = (int) Math.round(size);
		this.offset = offset;
		this.option = option;
	}

	@Override
	public double getSize() {
		return size;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public double getScale() {
		return Preset.scaleFor(size);
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setOption(boolean option) {
		this.option = option;
	}

	/** The fixed preset whose values these are, or this preset when none is. */
	public Preset toPreset() {
		for (PresetLevel level : PresetLevel.values()) {
			if (level.matches(size, offset, option)) {
				return level;
			}
		}
		return this;
	}

	@Override
	public String toString() {
		return Messages.get("Custom");
	}
}
