package unnamed;

/**
 * The levels of the item popups: a popup of a higher level is shown over those of lower levels.
 */
public enum Level {
	LOW,
	MEDIUM,
	HIGH
}
