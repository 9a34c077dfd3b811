package unnamed;

/**
 * The guard words that {@link TypeFileFilter} reads before it looks at a filter's extensions: made
 * once, when the class loads.
 */
final class GuardState
{
	private static final int[] STATE = new int[2];

	/**
	 * @return the guard words
	 */
	static int[] current()
	{
		return STATE;
	}
}
