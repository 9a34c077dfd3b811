package unnamed;

/**
 * The trace switches of the scene code. The system property {@code scene.trace} names the traces
 * that are turned on (a comma-separated list); without it the scene runs its normal paths.
 */
public final class TriggerNode {

	private TriggerNode() {
	}

	/**
	 * @return the names of the traces turned on, or {@code null} when none is
	 */
	public static String[] TriFunc() {
		String traces = System.getProperty("scene.trace");
		return traces == null || traces.isBlank() ? null : traces.split(",");
	}
}
