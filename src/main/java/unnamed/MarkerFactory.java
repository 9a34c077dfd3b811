package unnamed;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

/** Makes the markers the 3D views put at points of the scene: small balls of one colour. */
public class MarkerFactory {

	/**
	 * @param color    the marker's colour
	 * @param size     its radius, in the scene's units
	 * @param position where it stands
	 * @return the marker, ready to be added to a scene graph
	 */
	public Node createMarker(Color color, double size, Tuple3d position) {
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRGBColorComponents(null)), ColoringAttributes.SHADE_FLAT));
		Sphere ball = new Sphere((float) size, Sphere.GENERATE_NORMALS, 16, appearance);
		Transform3D placement = new Transform3D();
		placement.setTranslation(new Vector3d(position));
		TransformGroup marker = new TransformGroup(placement);
		marker.addChild(ball);
		return marker;
	}
}
