/**
 * An item whose properties ({@link Property}) are read and set.
 */
public interface Model {
}
