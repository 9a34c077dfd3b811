package unnamed;

import java.util.Objects;

/**
 * Keeps a group of a panel's controls and the settings they show in step: {@link #load()} shows
 * the settings' values in the controls, {@link #store()} puts the controls' values into the
 * settings (see {@link SettingsPanel2}).
 */
class Sync {

	private final Runnable loader;
	private final Runnable storer;

	/**
	 * @param loader shows the settings in the controls
	 * @param storer stores the controls' values in the settings
	 */
	Sync(Runnable loader, Runnable storer) {
		this.loader = Objects.requireNonNull(loader);
		this.storer = Objects.requireNonNull(storer);
	}

	/** Shows the settings' values in the controls. */
	void load() {
		loader.run();
	}

	/** Stores the controls' values in the settings. */
	void store() {
		storer.run();
	}
}
