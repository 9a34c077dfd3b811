package unnamed;

/** The services the program's parts share: the licence checks of the running session. */
public final class AppServices {

	private static final AppServices INSTANCE = new AppServices();

	private AppServices() {
	}

	public static AppServices get() {
		return INSTANCE;
	}

	/** The licence checks: the edition of the licence and whether the session is licensed. */
	public LicenseChecks getLicense() {
		return LicenseChecks.getInstance();
	}
}
