package unnamed;

/**
 * The preset chosen in the preset panel.
 */
public class PresetStore {

	private Preset selected;

	/** Chooses the preset. */
	public void select(Preset preset) {
		this.selected = preset;
	}
}
