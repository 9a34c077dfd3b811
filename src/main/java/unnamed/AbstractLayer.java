package unnamed;

/** A view of the scene that shows a capture as layers of tiles ({@link TileGeometry}). */
public abstract class AbstractLayer {
}
