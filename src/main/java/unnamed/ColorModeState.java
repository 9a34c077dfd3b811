package unnamed;

/**
 * The colour choice of the preferences dialog's render panel while the panel is hidden: whether the
 * colour (standard) materials were chosen; null until the panel is first hidden, when the active
 * window's colour mode decides.
 */
class ColorModeState {

	final PreferencesDialog owner;

	/** Whether the colour materials were chosen when the panel was hidden last; null before. */
	Boolean colored;

	ColorModeState(PreferencesDialog owner) {

		this.owner = owner;
	}
}
