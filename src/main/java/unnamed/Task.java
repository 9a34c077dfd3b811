package unnamed;

/**
 * A task of the {@link Scheduler} that reports a {@link Result}: it logs the result's text.
 */
public class Task implements Runnable {

	private final Result result;

	public Task(Result result) {
		this.result = result;
	}

	@Override
	public void run() {
		String text = result.describe();
		if (text != null) {
			Log.logger.info(text);
		}
	}
}
