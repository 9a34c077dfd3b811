package unnamed;

/**
 * How the parts of a file are laid out: how a reader finds them.
 */
public enum LayoutMode {
    /** Not known yet. */
    UNDEFINED,
    /** One part after the other, each found by reading those before it. */
    FLAT,
    /** In files of a limited size, found through an index. */
    SIZE_LIMIT,
    /** Chosen by the program for what is laid out. */
    AUTOMATIC
}
