package unnamed;

/**
 * A view that the application context holds among its registered listeners (see
 * {@link AppContext#register(Object)}): the panels of the windows, whose base is {@link ColumnConfig}.
 */
public interface ContextComponent {
}
