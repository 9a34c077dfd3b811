package unnamed;

/**
 * The licence checks that windows and exports ask without a licence manager at hand: the edition
 * that the licence manager read from its licence, and whether the licence of the current session
 * ({@link LicenseSession}) is valid and activated. Without such a licence nothing is licensed: no
 * edition checks out and the trial counts as over.
 */
public final class LicenseChecks {

	private static final LicenseChecks INSTANCE = new LicenseChecks();

	private static ActivationType licenseType = ActivationType.UNDEFINED;

	private LicenseChecks() {
	}

	/** The checks, as the exports write them into their files. */
	public static LicenseChecks getInstance() {
		return INSTANCE;
	}

	/**
	 * Takes the edition that the licence manager read from its licence.
	 *
	 * @param type the edition, null for none
	 */
	public static void applyLicenseType(ActivationType type) {
		licenseType = type == null ? ActivationType.UNDEFINED : type;
	}

	/**
	 * Whether the session runs with a valid, activated licence of the given edition.
	 *
	 * @param type the edition
	 * @return false without such a licence
	 */
	public static boolean check(ActivationType type) {
		return isLicensed() && type != null && type != ActivationType.UNDEFINED && type == licenseType;
	}

	/** Whether the trial time is over: it is unless the session runs with a valid, activated licence. */
	public static boolean isTrialExpired() {
		return !isLicensed();
	}

	/** The edition the program runs as: the one that the licence manager read; undefined before. */
	public static ActivationType type() {
		return licenseType;
	}

	/** The edition that the licence manager read from its licence; undefined before. */
	public ActivationType getEdition() {
		return licenseType;
	}

	/** The licence state as the exports record it: the edition, or that the session is not licensed. */
	public String getSummary() {
		if (!isLicensed()) {
			return "not licensed";
		}
		return licenseType.name();
	}

	private static boolean isLicensed() {
		return LicenseSession.getMode() == 1;
	}
}
