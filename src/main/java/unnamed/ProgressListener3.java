package unnamed;

/**
 * Is told how far a render has come: its progress in percent with the text of its step (either may
 * be null: unchanged), and the messages it logs.
 */
@FunctionalInterface
public interface ProgressListener3 {

	/**
	 * @param progress the progress in percent, -1 for failed, over 100 for ended; null: unchanged
	 * @param text the step's text; null: unchanged
	 */
	void accept(Float progress, String text);

	/** Logs a message of the render. */
	default void log(String message) {
		Log.logger.info(message);
	}

	/**
	 * A listener for a part of the work: its progress goes to the given listener (which turns it into
	 * this one's), its messages are logged here.
	 */
	default ProgressListener3 subListener(ProgressListener3 part) {
		ProgressListener3 owner = this;
		return new ProgressListener3() {
			@Override
			public void accept(Float progress, String text) {
				part.accept(progress, text);
			}

			@Override
			public void log(String message) {
				owner.log(message);
			}
		};
	}
}
