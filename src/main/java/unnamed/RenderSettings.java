package unnamed;

import geometry.Matrix4;

public class RenderSettings {

	public RenderSettings() {
	}

	public Matrix4 getTransform() {
		return transform;
	}

	public void setTransform(Matrix4 t) {
		transform = t;
	}

	public TransformMode getMode() {
		return mode;
	}

	public RenderSettings setMode(TransformMode m) {
		mode = m;
		return this;
	}

	public DisplayStyle getStyle() {
		return style;
	}

	public RenderSettings setStyle(DisplayStyle style) {
		this.style = style;
		return this;
	}

	@Deprecated
	public PropertyMap getLegacyFk() {
		return legacyStyle;
	}

	@Deprecated
	public RenderSettings setLegacyFk(PropertyMap legacyStyle) {
		this.legacyStyle = legacyStyle;
		return this;
	}

	@Deprecated
	public Object getLegacyObject(String key) {
		return legacyStyle.get(key);
	}

	@Deprecated
	public int getLegacyInt(String key, int defVal) {
		return legacyStyle.getInt(key, defVal);
	}

	protected TransformMode mode;
	protected DisplayStyle style;
	@Deprecated
	protected PropertyMap legacyStyle;
	private Matrix4 transform = null;

	/** Same as {@link #getLegacyObject}: a value of the edit under way; null when there are none. */
	public Object get(String key) {
		return legacyStyle != null ? legacyStyle.get(key) : null;
	}

	/** Same as {@link #getLegacyInt}; the default when there are no values. */
	public int getInt(String key, int defVal) {
		return legacyStyle != null ? legacyStyle.getInt(key, defVal) : defVal;
	}

	/** Same as {@link #getMode()}: the handle the edit is made with. */
	public TransformMode handle() {
		return mode;
	}

	/** The transform the edit aims at ({@link #getTransform()}); null when none is set. */
	public Matrix4 target() {
		return transform;
	}
}
