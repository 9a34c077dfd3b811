package unnamed;

/**
 * The part of a scene object that its handles hold on to: a vertex, an edge or a face, by its
 * index, in the scene or in the overlay.
 */
public class Anchor {

	/** The parts of a shape that an anchor can point at. */
	public enum Element {
		VERTEX,
		EDGE,
		FACE
	}

	/** The anchor at the centre of an object of the scene: it points at no vertex, edge or face. */
	public static final Anchor CENTER = new Anchor(AnchorKind.SCENE, null, -1);

	public AnchorKind kind;
	public Element element;
	/** The index of the part; -1 when the anchor points at no part. */
	public int index;

	public Anchor(AnchorKind kind, Element element, int index) {
		this.kind = kind;
		this.element = element;
		this.index = index;
	}

	public Anchor(Anchor other) {
		this(other.kind, other.element, other.index);
	}
}
