package unnamed;

import java.awt.image.BufferedImage;
import java.nio.file.Files;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.java3d.utils.image.TextureLoader;
import org.jogamp.vecmath.Vector3d;

import geometry.Point3;

/**
 * The panorama of a capture drawn on a sphere around the capture's centre, seen from inside: the
 * image of the format shown, else the capture's source image.
 */
public class SphereLayer extends AbstractLayer {

	private final AudioFile locator;
	private BufferedImage shown;

	/**
	 * @param locator the capture
	 * @param view    the view that shows it
	 * @param outdoor whether it is an outdoor capture
	 */
	public SphereLayer(AudioFile locator, ColumnConfig view, boolean outdoor) {
		this.locator = locator;
		this.owner = view;
		this.outdoor = outdoor;
		group.setCapability(Group.ALLOW_CHILDREN_WRITE);
		group.setCapability(Group.ALLOW_CHILDREN_EXTEND);
	}

	/** The image the layer shows; null before it is loaded. */
	public BufferedImage getImage() {
		return shown;
	}

	@Override
	protected boolean loadLayer(SceneKey key, AudioFormat format, boolean outdoor) {
		BufferedImage image = null;
		AudioTags tags = locator.getTags();
		if (tags != null && format != null && Files.isRegularFile(tags.getPath(format)))
			image = tags.readImage(format);
		if (image == null && locator.getMode() != null)
			image = locator.getMode().getImage(true);
		if (image == null) {
			Log.logger.error("No image of " + locator.getName() + " to show");
			return false;
		}
		shown = image;
		Appearance appearance = new Appearance();
		Texture texture = new TextureLoader(image).getTexture();
		appearance.setTexture(texture);
		// seen from inside, the sphere's texture coordinates show the image turned half round: turn it back
		TextureAttributes upright = new TextureAttributes();
		Transform3D turn = new Transform3D();
		turn.setScale(new Vector3d(-1.0, -1.0, 1.0));
		upright.setTextureTransform(turn);
		appearance.setTextureAttributes(upright);
		Sphere sphere = new Sphere((float) PanoramaPicker.RADIUS,
				Primitive.GENERATE_TEXTURE_COORDS | Primitive.GENERATE_NORMALS_INWARD, 64, appearance);
		Transform3D placement = new Transform3D();
		Point3 center = locator.getCenter();
		placement.setTranslation(new Vector3d(center.x, center.y, center.z));
		TransformGroup moved = new TransformGroup(placement);
		moved.addChild(sphere);
		BranchGroup content = new BranchGroup();
		content.setCapability(BranchGroup.ALLOW_DETACH);
		content.addChild(moved);
		group.removeAllChildren();
		group.addChild(content);
		return true;
	}

	@Override
	public boolean render(AppearanceFactory2 view, boolean redraw) {
		if (ready && group.getParent() == null) {
			// the view draws as far as the sphere
			view.setFarClip(PanoramaPicker.RADIUS + 1.0);
			view.getRoot().addChild(group);
		}
		return false;
	}

	@Override
	public void dispose() {
		group.removeAllChildren();
		shown = null;
	}
}
