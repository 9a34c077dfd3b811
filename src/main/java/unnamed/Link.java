package unnamed;

/**
 * The link of a fitted segment to the shape it continues; a lockable shape.
 */
public interface Link extends SessionDefaults {
}
