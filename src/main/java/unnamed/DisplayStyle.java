package unnamed;

/**
 * The style a scene object is drawn with, which the render settings carry.
 */
public interface DisplayStyle {

	/** The dark style: the canvas style of the same name. */
	DisplayStyle ESON = CanvasStyle.ESON;
}
