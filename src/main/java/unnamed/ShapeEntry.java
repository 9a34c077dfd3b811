package unnamed;

/**
 * A shape that a model's points are taken from ({@link EntryMode#INCLUDE}) or kept out of
 * ({@link EntryMode#EXCLUDE}).
 */
public class ShapeEntry extends FilterRule {

	public ShapeEntry(BaseShape shape) {
		this(shape, EntryMode.INCLUDE);
	}

	public ShapeEntry(BaseShape shape, EntryMode mode) {
		super(shape, null, mode == EntryMode.EXCLUDE ? SetOperation.EXCLUDE : SetOperation.ISOLATE, 0.0f);
	}
}
