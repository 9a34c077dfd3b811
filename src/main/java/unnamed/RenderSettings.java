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

}
