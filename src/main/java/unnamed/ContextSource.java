package unnamed;

/** An object that builds the panel context ({@link Context}) that shows it and the objects below it. */
public interface ContextSource {

	/**
	 * @param complete whether the context is completed (see {@link Context#complete()}) once built
	 * @return the context
	 */
	Context buildContext(boolean complete);
}
