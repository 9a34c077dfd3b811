package unnamed;

/**
 * What the running application knows: the values of its settings ({@link AppContext#getProperties()}),
 * such as the lists that configure its panels.
 */
public class Info {

	private final AppContext application;

	private Info(AppContext application) {
		this.application = application;
	}

	/** The information of the running application; one is started if none runs ({@link AppContext#getDefault()}). */
	public static Info getInstance() {
		return new Info(AppContext.getDefault());
	}

	/**
	 * @param key the setting
	 * @return its value, null when it is not set
	 */
	public Object getProperty(String key) {
		return application.getProperties().get(key);
	}
}
