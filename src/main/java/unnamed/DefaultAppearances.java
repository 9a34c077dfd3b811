package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;

public class DefaultAppearances {
	private static final String[] STRINGS = decryptStrings();
	public static final Color WHITE_COLOR = ColorPreset.COLOR_WHITE.getColor();
	public static final geometry.Axis2 WHITE_VECTOR = ColorPreset.COLOR_WHITE.getVector();
	public static final Color RED_COLOR = ColorPreset.COLOR_RED.getColor();
	public static final geometry.Axis2 RED_VECTOR = ColorPreset.COLOR_RED.getVector();
	public static final Color GREEN_COLOR = ColorPreset.COLOR_GREEN.getColor();
	public static final geometry.Axis2 GREEN_VECTOR = ColorPreset.COLOR_GREEN.getVector();
	public static final Color BLUE_COLOR = ColorPreset.COLOR_BLUE.getColor();
	public static final geometry.Axis2 BLUE_VECTOR = ColorPreset.COLOR_BLUE.getVector();
	public static final Color YELLOW_COLOR = ColorPreset.COLOR_YELLOW.getColor();
	public static final geometry.Axis2 YELLOW_VECTOR = ColorPreset.COLOR_YELLOW.getVector();
	public static final Color LIGHT_GRAY_COLOR = ColorPreset.COLOR_LIGHT_GRAY.getColor();
	public static final geometry.Axis2 LIGHT_GRAY_VECTOR = ColorPreset.COLOR_LIGHT_GRAY.getVector();
	public static final Color DARK_GRAY_COLOR = ColorPreset.COLOR_DARK_GRAY.getColor();
	public static final geometry.Axis2 DARK_GRAY_VECTOR = ColorPreset.COLOR_DARK_GRAY.getVector();
	public static final Color BLACK_COLOR = ColorPreset.COLOR_BLACK.getColor();
	public static final geometry.Axis2 BLACK_VECTOR = ColorPreset.COLOR_BLACK.getVector();
	/** The colour of the guide line through the end point of a shape being drawn. */
	public static final Color endpointColor = YELLOW_COLOR;

	/** How the handles that are not current are drawn in the 2D overlays: partly see-through. */
	public static final java.awt.Composite regular = java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 0.6f);

	/** How the current handle is drawn in the 2D overlays: opaque. */
	public static final java.awt.Composite emphasized = java.awt.AlphaComposite.SrcOver;
	// Default appearance
	public Appearance DEFAULT_APPEARANCE;
	// Text attributes
	public static final Hashtable<TextAttribute, Object> TEXT_ATTRIBUTES;
	static {
		TEXT_ATTRIBUTES = new Hashtable<TextAttribute, Object>();
		TEXT_ATTRIBUTES.put(TextAttribute.FAMILY, STRINGS[73]);
		TEXT_ATTRIBUTES.put(TextAttribute.FOREGROUND, Color.WHITE);
		TEXT_ATTRIBUTES.put(TextAttribute.SIZE, new Float(15.0f));
	}
	// Default texture mode
	public static final int TEXTURE_MODE = 5;
	public static final int BLEND_MODE = 0;
	// Alpha composites
	public static final Composite ALPHA_HALF = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	public static final Composite ALPHA_LOW = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
	public static final Composite ALPHA_FAINT = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
	/** How handles are drawn: opaque when picked, half see-through else. */
	public static final Composite highlightComposite = AlphaComposite.SrcOver;
	public static final Composite normalComposite = ALPHA_HALF;
	/** How the mark of a handle of a round shape is drawn: half see-through. */
	public static final Composite handleStyle = ALPHA_HALF;
	/** How the wider mark around a handle of a round shape is drawn: faint, so that what lies under it shows. */
	public static final Composite selectedHandleStyle = ALPHA_LOW;
	/** The font and color of handle labels. */
	public static final java.awt.Font labelFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12);
	public static final Color labelColor = BLACK_COLOR;
	public static final int SPHERE_DIVISIONS = 12;
	public static final int TUBE_DIVISIONS = 6;
	public static final int CONE_DIVISIONS = 4;
	public static final int LABEL_DIVISIONS = 12;
	private static final boolean DEBUG_ENABLED = false;
	// Selection colors and vectors
	public static Color SELECTED_VERTEX_COLOR = WHITE_COLOR;
	public static geometry.Axis2 SELECTED_VERTEX_VECTOR = WHITE_VECTOR;
	public static geometry.Axis2 DEFAULT_VECTOR = BLUE_VECTOR;
	
	private static float SCALE_X = 1.0f;
	private static float SCALE_Y = 1.0f;
	private static float SCALE_Z = 1.0f;
	private static float SCALE_W = 1.0f;
	private static float SIZE_LARGE = 1.0f;
	private static float SIZE_SMALL = 1.0f;
	private static float SIZE_MEDIUM = 1.0f;
	private static int ALPHA_TEST_FUNCTION = 2;
	private static float ALPHA_TEST_VALUE = 1.0f;
	private static float SHININESS = 64.0f;
	public static float DEFAULT_SCALE = 1.0f;
	public static float LINE_SCALE = 2.0f;
	public static float MAX_SCALE = 5.0f;
	
	public static Map<String, geometry.Axis2> SELECTED_VECTORS = new HashMap<String, geometry.Axis2>();
	public static Map<String, geometry.Axis2> FIXED_VECTORS = new HashMap<String, geometry.Axis2>();
	public static Map<String, geometry.Axis2> OVERRIDE_VECTORS = new HashMap<String, geometry.Axis2>();
	
	private static geometry.Axis2 AXIS_X;
	private static geometry.Axis2 AXIS_Y;
	private static geometry.Axis2 AXIS_Z;
	// Shared attribute objects
	private LineAttributes LINE_ATTRIBUTES = null;
	private Material MATERIAL = null;
	private ColoringAttributes COLORING_ATTRIBUTES = null;
	private RenderingAttributes RENDERING_ATTRIBUTES = null;
	private TextureAttributes TEXTURE_ATTRIBUTES = null;
	// Key-value configuration store
	private PropertyMap PROPERTIES = new PropertyMap();
	// Predefined appearance component maps
	private Map<String, TransparencyAttributes> TRANSPARENCY_APPEARANCES = new HashMap<String, TransparencyAttributes>();
	private Map<String, PolygonAttributes> POLYGON_APPEARANCES = new HashMap<String, PolygonAttributes>();
	private Map<String, LineAttributes> LINE_APPEARANCES = new HashMap<String, LineAttributes>();
	private Map<String, PointAttributes> POINT_APPEARANCES = new HashMap<String, PointAttributes>();
	private Map<String, Material> MATERIAL_APPEARANCES = new HashMap<String, Material>();
	// Cache for fully constructed appearances
	private Map<String, Appearance> APPEARANCE_CACHE = new HashMap<String, Appearance>();

	public static Appearance newAppearance() {
		return new Appearance();
	}

	public static Color vectorToColor(geometry.Axis2 vector) {
		// Map known vectors to their preset colors
		for (ColorPreset preset : ColorPreset.values()) {
			if (preset.getVector().equals(vector))
				return preset.getColor();
		}
		int r = (int) (255 * vector.x);
		int g = (int) (255 * vector.y);
		int b = (int) (255 * vector.z);
		return new Color(r, g, b);
	}

	private void registerMaterial(Material material, String key) {
		MATERIAL_APPEARANCES.put(key, (Material) material.cloneNodeComponent(true));
	}

	private void registerPointAttributes(PointAttributes attributes, String key) {
		POINT_APPEARANCES.put(key, (PointAttributes) attributes.cloneNodeComponent(true));
	}

	private void registerLineAttributes(LineAttributes attributes, String key) {
		LINE_APPEARANCES.put(key, (LineAttributes) attributes.cloneNodeComponent(true));
	}

	private void registerTransparencyAttributes(TransparencyAttributes attributes, String key) {
		TRANSPARENCY_APPEARANCES.put(key, (TransparencyAttributes) attributes.cloneNodeComponent(true));
	}

	private void registerPolygonAttributes(PolygonAttributes attributes, String key) {
		POLYGON_APPEARANCES.put(key, (PolygonAttributes) attributes.cloneNodeComponent(true));
	}

	private void applyTransparency(float transparency) {
		// Update transparency on all registered transparency attributes
		for (Map.Entry<String, TransparencyAttributes> entry : TRANSPARENCY_APPEARANCES.entrySet()) {
			TransparencyAttributes attr = entry.getValue();
			if (attr != null)
				attr.setTransparency(transparency);
		}
	}

	private static void registerSelectedVector(geometry.Axis2 vector, String key) {
		SELECTED_VECTORS.put(key, vector);
	}

	public static void registerFixedVector(geometry.Axis2 vector, String key) {
		FIXED_VECTORS.put(key, vector);
	}

	public static geometry.Axis2 resolveFixedVector(AppearanceState state, String name, Color color, Appearance appearance) {
		// Use appearance material color if available
		if (appearance != null) {
			Material material = appearance.getMaterial();
			if (material != null) {
				geometry.Axis2 vector = new geometry.Axis2();
				material.getDiffuseColor(vector);
				return vector;
			}
		}
		// Check for a registered fixed vector by name
		geometry.Axis2 vector = null;
		if (FIXED_VECTORS.containsKey(name))
			vector = (geometry.Axis2) FIXED_VECTORS.get(name);
		if (vector != null)
			return vector;
		// Fall back to converting the provided color
		return new geometry.Axis2(color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f);
	}

	public static geometry.Axis2 resolveSelectedVector(AppearanceState state, String name, Color color, Appearance appearance) {
		// Selected vertices always return the highlight vector
		if (state == AppearanceState.SELECTED_VERTEX)
			return SELECTED_VERTEX_VECTOR;
		// Use appearance material color if available
		if (appearance != null) {
			Material material = appearance.getMaterial();
			if (material != null) {
				geometry.Axis2 vector = new geometry.Axis2();
				material.getDiffuseColor(vector);
				return vector;
			}
		}
		// Check for a registered selected vector by name
		geometry.Axis2 vector = null;
		if (SELECTED_VECTORS.containsKey(name))
			vector = (geometry.Axis2) SELECTED_VECTORS.get(name);
		if (vector != null)
			return vector;
		// Fall back to converting the provided color
		return new geometry.Axis2(color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f);
	}

	public static Color resolveSelectedColor(AppearanceState state, String name, Color color, Appearance appearance) {
		// Selected vertices always return the highlight color
		if (state == AppearanceState.SELECTED_VERTEX)
			return SELECTED_VERTEX_COLOR;
		// Use appearance material color if available
		if (appearance != null) {
			Material material = appearance.getMaterial();
			if (material != null) {
				geometry.Axis2 vector = new geometry.Axis2();
				material.getDiffuseColor(vector);
				return vectorToColor(vector);
			}
		}
		// Check for a registered selected vector by name
		geometry.Axis2 vector = null;
		if (SELECTED_VECTORS.containsKey(name))
			vector = (geometry.Axis2) SELECTED_VECTORS.get(name);
		if (vector != null)
			return vectorToColor(vector);
		// Fall back to the provided color
		return color;
	}

	private static void registerOverrideVector(geometry.Axis2 vector, String key) {
		OVERRIDE_VECTORS.put(key, vector);
	}

	public static Color vectorToColorTruncated(geometry.Axis2 vector) {
		return new Color((int) (255 * vector.x), (int) (255 * vector.y), (int) (255 * vector.z));
	}

	public static geometry.Axis2 colorToVector(Color color) {
		return new geometry.Axis2(color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f);
	}

	public static void loadSettings(AppContext context) {
		PropertyMap props = (context == null) ? new PropertyMap() : context.getProperties();
		// Shininess
		if (props.containsKey(STRINGS[1]))
			SHININESS = (float) (double) (Double) props.get(STRINGS[78]);
		// Selected vertex colors
		if (props.containsKey(STRINGS[14])) {
			SELECTED_VERTEX_VECTOR = (geometry.Axis2) props.get(STRINGS[6]);
			SELECTED_VERTEX_COLOR = vectorToColor(SELECTED_VERTEX_VECTOR);
		}
		// Size large - also sets medium and small
		if (props.containsKey(STRINGS[86])) {
			SIZE_LARGE = (float) (double) (Double) props.get(STRINGS[49]);
			SIZE_SMALL = SIZE_LARGE;
			SIZE_MEDIUM = SIZE_LARGE;
		}
		// Size small
		if (props.containsKey(STRINGS[7])) {
			SIZE_SMALL = (float) (double) (Double) props.get(STRINGS[0]);
			SIZE_MEDIUM = SIZE_SMALL;
		}
		// Size medium
		if (props.containsKey(STRINGS[18])) {
			SIZE_MEDIUM = (float) (double) (Double) props.get(STRINGS[83]);
		}
		SIZE_SMALL = 2 * SIZE_MEDIUM;
		// Scales - set all scales at once
		if (props.containsKey(STRINGS[20])) {
			SCALE_X = (float) (double) (Double) props.get(STRINGS[87]);
			SCALE_Z = SCALE_X;
			SCALE_Y = SCALE_X;
			SCALE_W = SCALE_X;
		}
		// Scale Z - also sets Y and W
		if (props.containsKey(STRINGS[44])) {
			SCALE_Z = (float) (double) (Double) props.get(STRINGS[22]);
			SCALE_Y = SCALE_Z;
			SCALE_W = SCALE_Z;
		}
		// Scale Y
		if (props.containsKey(STRINGS[8])) {
			SCALE_Y = (float) (double) (Double) props.get(STRINGS[71]);
		}
		// Scale W
		if (props.containsKey(STRINGS[64])) {
			SCALE_W = (float) (double) (Double) props.get(STRINGS[88]);
		}
		// Alpha test function
		if (props.containsKey(STRINGS[77])) {
			ALPHA_TEST_FUNCTION = (int) (Integer) props.get(STRINGS[103]);
		}
		// Alpha test value
		if (props.containsKey(STRINGS[26])) {
			ALPHA_TEST_VALUE = (float) (double) (Double) props.get(STRINGS[69]);
		}
		AXIS_X = (geometry.Axis2) props.get(STRINGS[60]);
		AXIS_Y = (geometry.Axis2) props.get(STRINGS[58]);
		AXIS_Z = (geometry.Axis2) props.get(STRINGS[56]);
		if (AXIS_X == null)
			AXIS_X = new geometry.Axis2(Color.red);
		if (AXIS_Y == null)
			AXIS_Y = new geometry.Axis2(Color.green);
		if (AXIS_Z == null)
			AXIS_Z = new geometry.Axis2(Color.blue);
	}

	public DefaultAppearances() {
		// Line Attributes
		LINE_ATTRIBUTES = new LineAttributes(1.0f, LineAttributes.PATTERN_SOLID, true);
		LINE_ATTRIBUTES.setLineAntialiasingEnable(true);
		LINE_ATTRIBUTES.setCapability(1);
		// Material
		MATERIAL = new Material();
		MATERIAL.setCapability(0);
		MATERIAL.setCapability(1);
		MATERIAL.setLightingEnable(true);
		MATERIAL.setShininess(SHININESS);
		// Coloring Attributes
		COLORING_ATTRIBUTES = new ColoringAttributes();
		COLORING_ATTRIBUTES.setShadeModel(1);
		// Rendering Attributes
		RENDERING_ATTRIBUTES = new RenderingAttributes();
		RENDERING_ATTRIBUTES.setCapability(3);
		RENDERING_ATTRIBUTES.setCapability(11);
		RENDERING_ATTRIBUTES.setCapability(1);
		RENDERING_ATTRIBUTES.setCapability(13);
		RENDERING_ATTRIBUTES.setCapability(10);
		RENDERING_ATTRIBUTES.setAlphaTestFunction(ALPHA_TEST_FUNCTION);
		RENDERING_ATTRIBUTES.setAlphaTestValue(ALPHA_TEST_VALUE);
		// Texture Attributes
		TEXTURE_ATTRIBUTES = new TextureAttributes();
		TEXTURE_ATTRIBUTES.setTextureMode(TEXTURE_MODE);
		// Point Attributes
		PointAttributes pointAttrs = new PointAttributes();
		pointAttrs.setPointSize(20);
		pointAttrs.setPointAntialiasingEnable(false);
		registerPointAttributes(pointAttrs, STRINGS[24]);
		// Selection vectors
		registerSelectedVector(RED_VECTOR, STRINGS[2]);
		// Line Attributes
		LineAttributes lineA = new LineAttributes();
		lineA.setLineAntialiasingEnable(true);
		lineA.setLineWidth(2);
		lineA.setLinePattern(LineAttributes.PATTERN_DOT);
		registerLineAttributes(lineA, STRINGS[47]);
		LineAttributes lineB = new LineAttributes();
		lineB.setLineAntialiasingEnable(true);
		lineB.setLineWidth(1.5f);
		registerLineAttributes(lineB, STRINGS[33]);
		registerLineAttributes(lineB, STRINGS[11]);
		registerLineAttributes(lineB, STRINGS[34]);
		LineAttributes lineC = new LineAttributes();
		lineC.setLineAntialiasingEnable(true);
		lineC.setLineWidth(1.0f);
		lineC.setLinePattern(LineAttributes.PATTERN_SOLID);
		registerLineAttributes(lineC, STRINGS[27]);
		registerLineAttributes(lineC, STRINGS[90]);
		registerLineAttributes(lineC, STRINGS[70]);
		registerLineAttributes(lineC, STRINGS[67]);
		LineAttributes lineD = new LineAttributes();
		lineD.setLineAntialiasingEnable(true);
		lineD.setLineWidth(2);
		lineD.setLinePattern(LineAttributes.PATTERN_SOLID);
		registerLineAttributes(lineD, STRINGS[31]);
		LineAttributes lineE = new LineAttributes();
		lineE.setLineAntialiasingEnable(true);
		lineE.setLineWidth(2);
		lineE.setLinePattern(LineAttributes.PATTERN_DOT);
		registerLineAttributes(lineE, STRINGS[81]);
		registerLineAttributes(lineE, STRINGS[42]);
		LineAttributes lineF = new LineAttributes();
		lineF.setLineAntialiasingEnable(true);
		lineF.setLineWidth(1.0f);
		lineF.setLinePattern(LineAttributes.PATTERN_DOT);
		registerLineAttributes(lineF, STRINGS[4]);
		registerLineAttributes(lineF, STRINGS[61]);
		LineAttributes lineG = new LineAttributes();
		lineG.setLineAntialiasingEnable(true);
		lineG.setLineWidth(1.0f);
		registerLineAttributes(lineG, STRINGS[10]);
		registerLineAttributes(lineG, STRINGS[48]);
		registerLineAttributes(lineG, STRINGS[45]);
		registerLineAttributes(lineG, STRINGS[74]);
		LineAttributes lineH = new LineAttributes();
		lineH.setLineAntialiasingEnable(true);
		lineH.setLineWidth(3.0f);
		registerLineAttributes(lineH, STRINGS[79]);
		registerLineAttributes(lineH, STRINGS[102]);
		registerLineAttributes(lineH, STRINGS[57]);
		registerLineAttributes(lineH, STRINGS[84]);
		LineAttributes lineI = new LineAttributes();
		lineI.setLineAntialiasingEnable(true);
		lineI.setLineWidth(2.0f);
		registerLineAttributes(lineI, STRINGS[5]);
		LineAttributes lineJ = new LineAttributes();
		lineJ.setLineAntialiasingEnable(true);
		lineJ.setLineWidth(6.0f);
		registerLineAttributes(lineJ, STRINGS[21]);
		LineAttributes lineK = new LineAttributes();
		lineK.setLineAntialiasingEnable(true);
		lineK.setLineWidth(2.0f);
		registerLineAttributes(lineK, STRINGS[19]);
		registerLineAttributes(lineK, STRINGS[41]);
		// Polygon Attributes
		PolygonAttributes polyA = new PolygonAttributes();
		polyA.setPolygonMode(PolygonAttributes.POLYGON_FILL);
		polyA.setCullFace(PolygonAttributes.CULL_NONE);
		polyA.setBackFaceNormalFlip(true);
		registerPolygonAttributes(polyA, STRINGS[3]);
		registerPolygonAttributes(polyA, STRINGS[97]);
		registerPolygonAttributes(polyA, STRINGS[29]);
		registerPolygonAttributes(polyA, STRINGS[43]);
		registerPolygonAttributes(polyA, STRINGS[37]);
		registerPolygonAttributes(polyA, STRINGS[93]);
		registerPolygonAttributes(polyA, STRINGS[30]);
		registerPolygonAttributes(polyA, STRINGS[51]);
		PolygonAttributes polyB = new PolygonAttributes();
		polyB.setPolygonMode(PolygonAttributes.POLYGON_FILL);
		polyB.setCullFace(PolygonAttributes.CULL_BACK);
		registerPolygonAttributes(polyB, STRINGS[65]);
		registerPolygonAttributes(polyB, STRINGS[38]);
		registerPolygonAttributes(polyB, STRINGS[72]);
		PolygonAttributes polyC = new PolygonAttributes();
		polyC.setPolygonMode(PolygonAttributes.POLYGON_LINE);
		polyC.setCullFace(PolygonAttributes.CULL_NONE);
		registerPolygonAttributes(polyC, STRINGS[59]);
		// TransparencyAttributes
		TransparencyAttributes transA = new TransparencyAttributes();
		transA.setTransparencyMode(TransparencyAttributes.FASTEST);
		transA.setTransparency(0.1f);
		registerTransparencyAttributes(transA, STRINGS[100]);
		TransparencyAttributes transB = new TransparencyAttributes();
		transB.setTransparencyMode(TransparencyAttributes.FASTEST);
		transB.setTransparency(0.3f);
		registerTransparencyAttributes(transB, STRINGS[12]);
		registerTransparencyAttributes(transB, STRINGS[95]);
		registerTransparencyAttributes(transB, STRINGS[39]);
		registerTransparencyAttributes(transB, STRINGS[28]);
		registerTransparencyAttributes(transB, STRINGS[17]);
		registerTransparencyAttributes(transB, STRINGS[68]);
		registerTransparencyAttributes(transB, STRINGS[13]);
		registerTransparencyAttributes(transB, STRINGS[32]);
		registerTransparencyAttributes(transB, STRINGS[43]);
		registerTransparencyAttributes(transB, STRINGS[37]);
		registerTransparencyAttributes(transB, STRINGS[93]);
		registerTransparencyAttributes(transB, STRINGS[46]);
		registerTransparencyAttributes(transB, STRINGS[75]);
		registerTransparencyAttributes(transB, STRINGS[50]);
		registerTransparencyAttributes(transB, STRINGS[16]);
		registerTransparencyAttributes(transB, STRINGS[52]);
		registerTransparencyAttributes(transB, STRINGS[63]);
		registerTransparencyAttributes(transB, STRINGS[104]);
		registerTransparencyAttributes(transB, STRINGS[89]);
		registerTransparencyAttributes(transB, STRINGS[25]);
		registerTransparencyAttributes(transB, STRINGS[66]);
		registerTransparencyAttributes(transB, STRINGS[85]);
		TransparencyAttributes transC = new TransparencyAttributes();
		transC.setTransparencyMode(TransparencyAttributes.FASTEST);
		transC.setTransparency(0.7f);
		registerTransparencyAttributes(transC, STRINGS[98]);
		TransparencyAttributes transD = new TransparencyAttributes();
		transD.setTransparencyMode(TransparencyAttributes.FASTEST);
		transD.setTransparency(1.0f);
		registerTransparencyAttributes(transD, STRINGS[82]);
		registerTransparencyAttributes(transD, STRINGS[97]);
		registerTransparencyAttributes(transD, STRINGS[55]);
		registerTransparencyAttributes(transD, STRINGS[91]);
		registerOverrideVector(WHITE_VECTOR, STRINGS[100]);
		registerOverrideVector(WHITE_VECTOR, STRINGS[35]);
		registerOverrideVector(WHITE_VECTOR, STRINGS[62]);
		registerOverrideVector(AXIS_X, STRINGS[76]);
		registerOverrideVector(AXIS_Y, STRINGS[54]);
		registerOverrideVector(AXIS_Z, STRINGS[101]);
		registerOverrideVector(RED_VECTOR, STRINGS[40]);
		registerOverrideVector(BLUE_VECTOR, STRINGS[23]);
		registerOverrideVector(GREEN_VECTOR, STRINGS[80]);
		registerOverrideVector(RED_VECTOR, STRINGS[53]);
		registerOverrideVector(YELLOW_VECTOR, STRINGS[92]);
		registerOverrideVector(YELLOW_VECTOR, STRINGS[15]);
		registerOverrideVector(YELLOW_VECTOR, STRINGS[97]);
		registerOverrideVector(GREEN_VECTOR, STRINGS[43]);
		registerOverrideVector(GREEN_VECTOR, STRINGS[37]);
		registerOverrideVector(RED_VECTOR, STRINGS[93]);
		registerOverrideVector(WHITE_VECTOR, STRINGS[36]);
		registerOverrideVector(RED_VECTOR, STRINGS[96]);
		String defaultKey = buildAppearanceKey(AppearanceState.UNSELECTED, STRINGS[99], "", "", YELLOW_COLOR, null, false);
		DEFAULT_APPEARANCE = createAppearance(defaultKey);
	}

	public static geometry.Axis2 resolveOverrideVector(AppearanceState state, String name, Color color) {
		// Check for a registered override vector by name
		geometry.Axis2 vector = null;
		if (OVERRIDE_VECTORS.containsKey(name))
			vector = (geometry.Axis2) OVERRIDE_VECTORS.get(name);
		if (vector != null)
			return vector;
		// Selected vertices always return the highlight vector
		if (state == AppearanceState.SELECTED_VERTEX)
			return SELECTED_VERTEX_VECTOR;
		// Fall back to the provided color or default vector
		if (color == null)
			return DEFAULT_VECTOR;
		return new geometry.Axis2(color.getRed() / 255.0f, color.getGreen() / 255.0f, color.getBlue() / 255.0f);
	}

	private String buildAppearanceKey(AppearanceState state, String name, String texture, String fingerprint, Color color, AppearanceFactory2 factory,
			boolean highlight) {
		return AppearanceFactory.buildKey(state, name, texture, fingerprint, color, factory, highlight, TRANSPARENCY_APPEARANCES, POLYGON_APPEARANCES,
				LINE_APPEARANCES, POINT_APPEARANCES, MATERIAL_APPEARANCES);
	}

	private Appearance createAppearance(String key) {
		return AppearanceFactory.createAppearance(key, TRANSPARENCY_APPEARANCES, POLYGON_APPEARANCES, LINE_APPEARANCES, POINT_APPEARANCES, MATERIAL_APPEARANCES,
				LINE_ATTRIBUTES, RENDERING_ATTRIBUTES, SIZE_LARGE, SIZE_MEDIUM, SIZE_SMALL, SHININESS);
	}

	public static Material createMaterial(int red, int green, int blue, float shininess) {
		geometry.Axis2 color = new geometry.Axis2(red / 255.0f, green / 255.0f, blue / 255.0f);
		Material material = new Material();
		material.setCapability(0);
		material.setCapability(1);
		material.setLightingEnable(true);
		material.setShininess(shininess);
		material.setDiffuseColor(color);
		material.setAmbientColor(new geometry.Axis2(0f, 0f, 0f));
		material.setSpecularColor(new geometry.Axis2(0.5f, 0.5f, 0.5f));
		return material;
	}

	public Appearance getAppearance(AppearanceState state, String key, String textureFile, String fingerprint, Color color, AppearanceFactory2 factory,
			boolean highlight) {
		// Build a cache key from the appearance parameters
		String cacheKey = buildAppearanceKey(state, key, textureFile, fingerprint, color, factory, highlight);
		// Return cached appearance if available
		Appearance appearance = APPEARANCE_CACHE.get(cacheKey);
		if (appearance == null) {
			// Create and cache the appearance
			appearance = createAppearance(cacheKey);
			APPEARANCE_CACHE.put(cacheKey, appearance);
			if (APPEARANCE_CACHE.size() % 10 == 0)
				Log.logger.debug(new StringBuilder(STRINGS[9]).append(APPEARANCE_CACHE.size()).toString());
		}
		return appearance;
	}

	public Appearance resolveAppearance(String key, boolean selected, boolean hovered, float transparency, String textureFile, String fingerprint,
			Color color, AppearanceFactory2 factory, boolean highlight) {
		// Determine the appearance state from selection and hover flags; selection wins
		AppearanceState state = AppearanceState.UNSELECTED;
		if (selected)
			state = AppearanceState.SELECTED;
		else if (hovered)
			state = AppearanceState.HOVERED;
		Appearance appearance = getAppearance(state, key, textureFile, fingerprint, color, factory, highlight);
		// Apply the given transparency to unselected, unhovered appearances
		if (!STRINGS[94].equals(textureFile) && !selected && !hovered && transparency != -1.0f) {
			Appearance transparentAppearance = (Appearance) appearance.cloneNodeComponent(true);
			TransparencyAttributes attrs = new TransparencyAttributes();
			attrs.setTransparencyMode(TransparencyAttributes.FASTEST);
			attrs.setTransparency(transparency);
			transparentAppearance.setTransparencyAttributes(attrs);
			appearance = transparentAppearance;
		}
		// Render polygons as lines when wireframe mode is on
		if (AppContext.getInstance() != null && AppContext.getInstance().isWireframe()) {
			Appearance wireAppearance = (Appearance) appearance.cloneNodeComponent(true);
			PolygonAttributes polyAttrs = new PolygonAttributes();
			polyAttrs.setPolygonMode(PolygonAttributes.POLYGON_LINE);
			wireAppearance.setPolygonAttributes(polyAttrs);
			appearance = wireAppearance;
		}
		return appearance;
	}

	// Decodes the string table from two length-prefixed blobs, each XORed with its own key
	private static String[] decryptStrings() {
		String[] strings = new String[105];
		int count = 0;
		String data = "D\r.\u007F\ra\u0014[\b\tD\f=t7b\u0010D\u0017\u000BZ\u00015i+~\u0010Z\u0001:n\u0007D\u0011&|?o\u0010\u0006_\u00018j;~\bS\r'n?b\u0016R\u0013D\u00018\u007F=x\u0010S21h*i\rt\u000B8u,\tD\r.\u007F\ra\u0014[\b\u0006D\u00075v;U\u0014v\u0014$\u007F?~\u0014Y\u00071i~o\u0014T\f1~d,\u0004[\r:\u007F\u0007X\u0011 v7b\u0010\u0003U\u000B,\u0007T\b=j\u001Cc\r\u0013D\u00018\u007F=x\u0010S21h*i\rt\u000B8u,\u0003G\r:\u0006D\f5~1{\u0006E\u00013s1b\nD\r.\u007F\u0013i\u0011^\u00119\u0006T\r&y2i\u0005D\u00075v;\u0005Q\u000B7o-\u0006D\u00075v;V\u0005@\u0005 \u007F,\u0006_\u0005:~2i\u0004C\r8\u007F\u000EV\b$r?X\u0010D\u0010\u0002{2y\u0010\u0004P\u0016=~\u0004T\u000B:\u007F\u0005G\b5t;\u0004Q\u00057\u007F\u0004V\u001C=i\fD\u00018\u007F=x\u001CX\n\u0016u&\u0004R\u00003\u007F\bG\u000B8c2e\u001BR\u0005[\u00056\u007F2\u0006T\u0011&i1~\u000BA\u000B8o3i4U\u000B\"\u007F\u0006D\u0014<\u007F,i\u0004E\r:}\u000BR\u0016&u,A\u0014E\u000F1h\u0003V\u00167\tR\u001C \u007F0\u007F\u001CX\n\nT\b=j\u0017b\u0006^\u00001\u0006D\u00075v;V\u0007D\u00013w;b\u0001\fD\u00017n7c\u001Bg\b5t;\u0005P\u0011=~;\u0004G\u0005 r\tD\r.\u007F\u0012m\u0007P\u0001\tQ\u000B;n.~\u001CY\u0010\u0005G\u0005 y6\u0006U\u00112|;~\tS\u0001\"s?x\u001CX\n\u0005V\u001C=i\u0007\nG\r7q\bc\u0019B\t1\nV\u001C=i\u0004O\u001A[\u000B&\u0007D\u00017n7c\u001B\nV\u001C=i\u0007O\u001A[\u000B&\t@\r&\u007F8~\u0014Z\u0001";
		int length = data.length();
		char chunkLength = '\t';
		int pos = -1;
		int key = 120;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 79;
					break;
				case 1:
					mask = 28;
					break;
				case 2:
					mask = 44;
					break;
				case 3:
					mask = 98;
					break;
				case 4:
					mask = 38;
					break;
				case 5:
					mask = 116;
					break;
				default:
					mask = 13;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < length) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart)
				break;
			secondPart = true;
			data = "\u0003Ih<S\u001AO\u000E^s\f\u0001^o<\u007F+U\u0001Eh e\u0004\u0016Ty;\u0004\u0018^o*\u0006\u0011R`#n\u000E\u0005\u0011^m&o\b\u0012Po y8M\u0003\u0007\u0001^o;d,R\u0006\u0014^m:f<\u000E\u0003]q'j\rE\u0011EW.g,E\u0004\u0015Xs*\u0006\u0011R`#n\u0000\b\u0001Hm&e=E\u0010\t1Po<X<R\u000BW\u0007\u0012Cn)b5E\u0005\u0011]h,n\u0005\u0003Ih<S\u0011\u0003]q'j\rE\u0011EG:e:T\u000B^o\t\u0011Yh!b7E\u0011B\t\nXf'g0G\nE\b\rZL.y2E\u0010\n\u0012Cn%n:T\u000B^o\u0006\nXe+n7\n\u0011X{*F<D\u000BDl\u0003\u0001Du\u0007\u0001Dc*F8P\t\u0011X{*G8R\u0005T\u0005\u0011R`#n\u0006\u0011R`#n\u000E\u0004\nDm#\u0005\u0004C`\"n\b\u0012Xb$G0N\u0007\u000B\n^w*y\u0014A\u0010Zd=\u000B\u0014^m:f<b\u0007]n8\u0006\rA`>~<\u0005\u0012Ch<f\u0005\u0003]d=\u007F\u000B\u0012Xb$X,R\u0004Pb*\u0005\u0005Yn<\u007F\u0007\u0006Tg.~5T\u0005\u0005]`<x\u0005\u0003Ih<Q\b\u0000^t!o8R\u001B\u0011\u0003]q'j\rE\u0011EG:e:T\u000B^o\b\u0007_w*g6P\u0007";
			length = data.length();
			chunkLength = '\n';
			pos = -1;
			key = 45;
		}
		return strings;
	}

	/** Same as {@link #regular}: how handles that are not current are drawn. */
	public static final java.awt.Composite NORMAL_COMPOSITE = regular;

	/** Same as {@link #emphasized}: how the current handle is drawn. */
	public static final java.awt.Composite HIGHLIGHT_COMPOSITE = emphasized;

	/** The diffuse colour of the appearance; light grey when it has none. */
	public static Color colorOf(Appearance appearance) {
		if (appearance == null || appearance.getMaterial() == null)
			return Color.lightGray;
		org.jogamp.vecmath.Color3f color = new org.jogamp.vecmath.Color3f();
		appearance.getMaterial().getDiffuseColor(color);
		return new Color(Math.min(1f, Math.max(0f, color.x)), Math.min(1f, Math.max(0f, color.y)),
				Math.min(1f, Math.max(0f, color.z)));
	}
}
