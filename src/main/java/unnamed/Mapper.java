package unnamed;

import org.jogamp.vecmath.Matrix4d;

/** Maps the tiles of one face of a tiled image onto the sphere around the viewer. */
public interface Mapper {

	/** The transform from the face's plane to its place on the sphere. */
	Matrix4d getTransform();
}
