package unnamed;

/**
 * The features and modes that a licence or the command line switches on. Each is off until it is
 * enabled; restrictions (modes that limit what the program does) are reported apart from features.
 */
public enum CheckStep {

	TOUCH_SCREEN("Touch screen", "Layout for touch screens", true),
	view3D("3D view", "Three-dimensional view of the scene", false),
	SMART_ONLY("Smart only", "Limited to the smart edition", true),
	MSCREATOR("Creator", "Creation of measurement projects", false),
	MSCREATOR_SCAN("Creator scan", "Scanning in measurement projects", false),
	EVAL("Evaluation", "Evaluation version", true),
	ProtectedProjectReading("Protected projects", "Reading of protected projects", false),
	SafeMode("Safe mode", "Start without restoring the last session", true),
	POCFeatures("Proof of concept", "Proof of concept feature sets", false),
	DebugMode("Debug mode", "Debug output and labels", true),
	ExportFormat_STEP("STEP export", "Export in the STEP format", false),
	RFTAG("RF tags", "Radio frequency tags", false),
	VolumeObjectCreation("Volume objects", "Creation of volume objects", false),
	CloudSegmentation("Cloud segmentation", "Segmentation of point clouds", false),
	MY4D_EXTENDED("Extended 4D", "Extended views and menus of the 4D schedule", false),
	DEMOL_VIEW("Demolition view", "View of the demolition devices", false),
	ObjectConstruction("Object construction", "Construction of objects from the scene", false),
	AutoDetection("Automatic detection", "Automatic detection of shapes", false),
	ImportAutoload("Import autoload", "Loading of the imported data as soon as it is imported", false);

	private final String label;

	private final String description;

	private final boolean warning;

	private boolean enabled;

	CheckStep(String label, String description, boolean warning) {
		this.label = label;
		this.description = description;
		this.warning = warning;
	}

	/**
	 * @return the name of the step, as the program knows it
	 */
	public String getName() {
		return name();
	}

	/**
	 * @return the label shown to the user
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return what the step does
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return whether the step restricts the program (reported as a warning) rather than adds a feature
	 */
	public boolean isWarning() {
		return warning;
	}

	/**
	 * @return whether the step is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return whether the step is enabled
	 */
	public boolean isActive() {
		return enabled;
	}

	/**
	 * @return whether the feature can be used, that is whether it is switched on
	 */
	public boolean isAvailable() {
		return enabled;
	}

	/**
	 * @param enabled whether the step is enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @param step a step
	 * @return whether the step is enabled
	 */
	public static boolean isEnabled(CheckStep step) {
		return step.enabled;
	}

	/**
	 * @param steps some steps
	 * @return whether any of the steps is enabled
	 */
	public static boolean check(CheckStep... steps) {
		return anyEnabled(steps);
	}

	/**
	 * @param steps some steps
	 * @return whether any of the steps is enabled
	 */
	public static boolean anyEnabled(CheckStep... steps) {
		for (CheckStep step : steps) {
			if (step.enabled) {
				return true;
			}
		}
		return false;
	}
}
