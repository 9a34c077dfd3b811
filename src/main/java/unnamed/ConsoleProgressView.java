package unnamed;

/**
 * Shows a task's status and progress on the console, each line under the program's name.
 */
public class ConsoleProgressView implements ProgressView {

	private final AppContext owner;

	/**
	 * @param owner the program whose task it shows
	 */
	public ConsoleProgressView(AppContext owner) {
		this.owner = owner;
	}

	@Override
	public void setStatus(String status) {
		System.out.println(owner.getProductName() + ": " + status);
	}

	@Override
	public void setProgress(double fraction) {
		System.out.println(owner.getProductName() + ": " + Math.round(fraction * 100) + " %");
	}
}
