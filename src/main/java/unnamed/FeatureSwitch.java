package unnamed;

/**
 * The switch of the features still under test, set from the command line.
 */
public final class FeatureSwitch {

	private static boolean enabled;

	private FeatureSwitch() {
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		FeatureSwitch.enabled = enabled;
	}
}
