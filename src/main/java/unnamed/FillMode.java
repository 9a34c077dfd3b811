package unnamed;

/**
 * How {@link IconLoader3} fills a rectangle or box.
 */
public enum FillMode {

	/** filled with one colour */
	FILLED,

	/** filled with one colour and hatched with diagonal lines */
	FILLED_AND_HEDGE
}
