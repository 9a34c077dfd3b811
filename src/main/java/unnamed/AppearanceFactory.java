package unnamed;

import java.awt.Color;
import java.io.File;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.image.TextureLoader;

/**
 * Builds the Java3D appearances of the scene's shapes. An appearance is described by a key
 * that holds everything it depends on (state, name, texture, fingerprint, colour, view and
 * highlight); the same key always gives the same appearance, so appearances can be cached
 * by key.
 */
public class AppearanceFactory {

	private static final String SEPARATOR = "|";

	/**
	 * The key of an appearance. A name that none of the attribute maps knows is left out,
	 * as it does not change the appearance.
	 */
	public static String buildKey(AppearanceState state, String name, String texture, String fingerprint, Color color,
			AppearanceFactory2 view, boolean highlight, Map<String, TransparencyAttributes> transparencies,
			Map<String, PolygonAttributes> polygons, Map<String, LineAttributes> lines, Map<String, PointAttributes> points,
			Map<String, Material> materials) {
		String known = name != null && (transparencies.containsKey(name) || polygons.containsKey(name) || lines.containsKey(name)
				|| points.containsKey(name) || materials.containsKey(name) || DefaultAppearances.OVERRIDE_VECTORS.containsKey(name))
						? name : "";
		return String.join(SEPARATOR, state.name(), known, texture != null ? texture : "",
				fingerprint != null ? fingerprint : "", color != null ? Integer.toHexString(color.getRGB()) : "",
				view != null ? view.getViewId() : "", Boolean.toString(highlight));
	}

	/**
	 * The appearance that a key describes: the attributes registered under its name, the
	 * material in the colour of the name or of the key, and the texture of its file. Lines
	 * and points of a selected shape are drawn {@code large} times as thick, of a hovered or
	 * highlighted one {@code medium} times, the rest {@code small} times.
	 */
	public static Appearance createAppearance(String key, Map<String, TransparencyAttributes> transparencies,
			Map<String, PolygonAttributes> polygons, Map<String, LineAttributes> lines, Map<String, PointAttributes> points,
			Map<String, Material> materials, LineAttributes defaultLine, RenderingAttributes rendering, float large,
			float medium, float small, float shininess) {
		String[] parts = key.split("\\" + SEPARATOR, -1);
		AppearanceState state = AppearanceState.valueOf(parts[0]);
		String name = parts[1];
		String texture = parts[2];
		Color color = parts[4].isEmpty() ? null : new Color((int) Long.parseLong(parts[4], 16), true);
		boolean highlight = Boolean.parseBoolean(parts[6]);
		float factor = state == AppearanceState.SELECTED || state == AppearanceState.SELECTED_VERTEX ? large
				: state == AppearanceState.HOVERED || highlight ? medium : small;

		Appearance appearance = new Appearance();
		appearance.setRenderingAttributes(rendering);
		if (transparencies.containsKey(name)) {
			appearance.setTransparencyAttributes((TransparencyAttributes) transparencies.get(name).cloneNodeComponent(true));
		}
		if (polygons.containsKey(name)) {
			appearance.setPolygonAttributes((PolygonAttributes) polygons.get(name).cloneNodeComponent(true));
		}
		LineAttributes line = (LineAttributes) (lines.containsKey(name) ? lines.get(name) : defaultLine).cloneNodeComponent(true);
		line.setLineWidth(line.getLineWidth() * factor);
		appearance.setLineAttributes(line);
		if (points.containsKey(name)) {
			PointAttributes point = (PointAttributes) points.get(name).cloneNodeComponent(true);
			point.setPointSize(point.getPointSize() * factor);
			appearance.setPointAttributes(point);
		}
		Material material;
		if (materials.containsKey(name)) {
			material = (Material) materials.get(name).cloneNodeComponent(true);
		} else {
			Color shown = DefaultAppearances.vectorToColor(DefaultAppearances.resolveOverrideVector(state, name, color));
			material = DefaultAppearances.createMaterial(shown.getRed(), shown.getGreen(), shown.getBlue(), shininess);
		}
		appearance.setMaterial(material);
		if (!texture.isEmpty() && new File(texture).isFile()) {
			appearance.setTexture(new TextureLoader(texture, null).getTexture());
		}
		return appearance;
	}
}
