package unnamed;

/**
 * The transformation modes that a scene object answers to.
 */
public final class ModeSets {

	/** The modes of the normal mode: the object can be moved and turned. */
	public static final TransformMode[] DEFAULT = {TransformMode.TRANSLATE, TransformMode.ROTATE};

	/** The modes of the application's special mode: the object can only be moved. */
	public static final TransformMode[] ALTERNATE = {TransformMode.TRANSLATE};

	/** No modes: the object has no transform handles. */
	public static final TransformMode[] EMPTY = {};

	private ModeSets() {
	}
}
