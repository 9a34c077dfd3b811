package unnamed;

/**
 * What a view shows at a point of the screen ({@link ViewState2#resolveEntry}).
 */
public interface ViewEntry {
}
