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
}
