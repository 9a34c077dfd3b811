package unnamed;

/**
 * A component that registers with the application (see {@link AppContext#register(Object)}) to be
 * told of its events, and unregisters when it goes away.
 */
public interface Identifiable {
}
