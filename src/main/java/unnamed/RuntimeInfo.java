package unnamed;

/**
 * The state of the program's run, as {@link Settings#getRuntimeInfo()} finds it.
 */
public final class RuntimeInfo {

	private final boolean running;

	RuntimeInfo(boolean running) {
		this.running = running;
	}

	/** @return whether the program runs with a session */
	public boolean isRunning() {
		return running;
	}

	/**
	 * The token of the loading session that the program was started with (see
	 * {@link Loadable2#getToken()}); null for a plain start.
	 */
	public static String value() {
		return Loadable2.getToken();
	}
}
