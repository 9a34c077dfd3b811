package unnamed;

/**
 * A store whose records carry versions ({@link DataStore}); it adds no members of its own that the
 * code calls.
 */
public interface Versioned
{
}
