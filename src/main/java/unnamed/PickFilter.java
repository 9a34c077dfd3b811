package unnamed;

/** Tells a pick which kinds of things it may hit. */
public interface PickFilter {

	/** Whether the pick may hit things of this kind. */
	boolean accepts(PickScope scope);
}
