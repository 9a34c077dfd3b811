package unnamed;

/**
 * The fixed presets of the preset panel, from the smallest to the most powerful.
 */
public enum PresetLevel implements Preset {
	SMALL("Small", 4, 0, false),
	MEDIUM("Medium", 10, 0, false),
	POWERFUL("Powerful", 20, 10, true);

	private final String label;
	private final int size;
	private final int offset;
	private final boolean option;

	PresetLevel(String label, int size, int offset, boolean option) {
		this.label = label;
		this.size = size;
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

	/** Whether the preset turns the option on. */
	public boolean isOption() {
		return option;
	}

	/** Whether the values are this preset's. */
	boolean matches(int size, int offset, boolean option) {
		return this.size == size && this.offset == offset && this.option == option;
	}

	@Override
	public String toString() {
		return Messages.get(label);
	}
}
