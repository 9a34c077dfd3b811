package unnamed;

import geometry.Displacement;
import geometry.VectorD;

/**
 * What the edit under way in a view works on, as the highlight overlay has it: nothing (mode 0),
 * the points of the item (mode 1: the overlay is shown without its transform handles) or the item
 * as a whole (mode 2: its transform handles are shown); and whether the surface and the edges of
 * the item are the part picked.
 */
public class SelectionState {

	/** 0 nothing is edited, 1 the item's points are, 2 the item as a whole is. */
	public final int mode;

	/** 1 when the picked part is the item's surface (the overlay is highlighted), else 0. */
	public final int surfaceMode;

	/** 1 when the picked part is an edge of the item (snapping is on), else 0. */
	public final int edgeMode;

	private final AppearanceFactory2 view;

	/** The state of the edit under way in the view. */
	public SelectionState(AppearanceFactory2 view) {
		this.view = view;
		HighlightOverlay overlay = HighlightOverlay.current();
		if (overlay == null || !overlay.visible)
			mode = 0;
		else
			mode = overlay.transformVisible ? 2 : 1;
		surfaceMode = overlay != null && overlay.highlighted ? 1 : 0;
		edgeMode = overlay != null && overlay.snapEnabled ? 1 : 0;
	}

	/** Whether an edit is under way. */
	public boolean isActive() {
		return mode != 0;
	}

	/**
	 * The frame a drag over the item is measured in: at the origin of the item's frame, with its x
	 * and y axes across the view (the view looks along its -z axis); the item's own frame when the
	 * view has no direction.
	 */
	public Factors frameFor(DocumentState item) {
		Factors itemFrame = item.getFrameAt(0);
		Factors frame = viewFrame();
		if (frame == null)
			return itemFrame;
		if (itemFrame != null)
			frame.setOrigin(itemFrame.getOrigin());
		return frame;
	}

	/** A frame with its x and y axes across the view, at the world's origin; null when the view has no direction. */
	private Factors viewFrame() {
		Displacement look = view != null ? view.getViewDirection() : null;
		if (look == null || look.lengthSquared() == 0.0)
			return null;
		VectorD up = new VectorD(0.0, 0.0, 1.0);
		if (Math.abs(look.dot(up)) > 0.999 * look.length())
			up = new VectorD(0.0, 1.0, 0.0);
		VectorD right = new VectorD();
		right.cross(look, up);
		right.normalize();
		VectorD screenUp = new VectorD();
		screenUp.cross(right, look);
		screenUp.normalize();
		Factors frame = new Factors();
		frame.setAxes(right, screenUp, false, false);
		return frame;
	}

	/** Same as {@link #isActive()}. */
	public boolean active() {
		return isActive();
	}

	/** Same as {@link #frameFor(DocumentState)} for a round shape: its frame ({@link BaseShape#getFrame}) is the one moved in. */
	public Factors frameFor(BaseShape shape) {
		Factors shapeFrame = shape.getFrame(0);
		Factors frame = viewFrame();
		if (frame == null)
			return shapeFrame;
		if (shapeFrame != null)
			frame.setOrigin(shapeFrame.getOrigin());
		return frame;
	}
}
