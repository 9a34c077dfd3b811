package unnamed;

/**
 * The state of the views of a scene document ({@link SceneDocument#getViewState()}): each scene
 * starts with its own, which the views of the scene share.
 */
public class SampleSet {
}
