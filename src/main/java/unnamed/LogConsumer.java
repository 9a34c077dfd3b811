package unnamed;

/**
 * Takes the messages of {@link FileFactory}'s files: what they changed on disk.
 */
@FunctionalInterface
public interface LogConsumer {

	/** Drops the messages. */
	LogConsumer NOP = message -> {
		// the messages are not wanted
	};

	/**
	 * @param message a message
	 */
	void accept(String message);
}
