/*
 * Holds a Java 3D Geometry together with an AppearanceFactory binding; both are set and read
 * through plain accessors with no checks, so either may be null.
 */
package unnamed;

import org.jogamp.java3d.Geometry;

public class GeometryNode
{
	private Geometry geometry;
	private AppearanceFactory binding;

	public void setGeometry(Geometry geometry)
	{
		this.geometry = geometry;
	}

	public Geometry getGeometry()
	{
		return this.geometry;
	}

	public void setBinding(AppearanceFactory binding)
	{
		this.binding = binding;
	}

	public AppearanceFactory getBinding()
	{
		return this.binding;
	}

	private boolean dirty = false;
}
