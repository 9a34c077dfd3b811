package unnamed;

/**
 * What the activation button of the {@link LicenseActivationDialog} does now; its name is the
 * button's action command.
 */
public enum ButtonState {
	ACTIVATE_LICENSE,
	DEACTIVATE_LICENSE,
	NONE;

	/**
	 * @param command a button's action command
	 * @return the state of that name; {@link #NONE} for any other command
	 */
	public static ButtonState fromCommand(String command) {
		for (ButtonState state : values()) {
			if (state.name().equals(command)) {
				return state;
			}
		}
		return NONE;
	}
}
