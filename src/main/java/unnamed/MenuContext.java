package unnamed;

/**
 * Context passed to a {@link ContextMenu}; the given value is not kept.
 */
public class MenuContext {
    public MenuContext(final Object value) {
    }
}
