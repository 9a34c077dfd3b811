package unnamed;

/**
 * The style a scene object is drawn with, which the render settings carry.
 */
public interface DisplayStyle {
}
