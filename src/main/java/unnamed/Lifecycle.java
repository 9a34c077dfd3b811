package unnamed;

/**
 * A store that is opened and closed with the application ({@link DataStore}); it adds no members of
 * its own that the code calls.
 */
public interface Lifecycle
{
}
