package unnamed;

/**
 * The owner of the {@link RunAction}s that run the entries it offers (a menu or a list of them).
 */
interface RunOwner {
}
