/*
 * Wraps a Java 3D light that configure builds: it picks an ambient, directional or point light
 * from a type code, then applies position, direction, color and influence radius in that order.
 * Setters do nothing until configure has made a light, and position or direction only reach the
 * light kind that uses them. The active flag and index are stored apart from the light's own
 * enable state.
 */
package unnamed;

import geometry.Axis2;
import geometry.Plane;

import org.jogamp.java3d.AmbientLight;
import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.DirectionalLight;
import org.jogamp.java3d.Light;
import org.jogamp.java3d.PointLight;

public class LightSource
{
	public static final int TYPE_AMBIENT = 1;
	public static final int TYPE_DIRECTIONAL = 2;
	public static final int TYPE_POINT = 3;
	private String name = "";
	private Light light = null;
	/**
	 * Zero matches none of the type codes until configure sets one.
	 */
	private int type = 0;
	private boolean active = false;
	private int index = -1;
	private geometry.Box2 position = null;

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public String getName()
	{
		return name;
	}

	public Light getLight()
	{
		return light;
	}

	public LightSource()
	{
		light = null;
	}

	public void configure(String name, int type, Axis2 color, geometry.Box2 position, Plane direction, double influenceRadius)
	{
		this.name = name;
		// The old light is dropped first, so an unknown type code leaves light null and every
		// later setter returns early.
		light = null;
		this.type = type;
		switch(this.type)
		{
			case TYPE_AMBIENT:
				light = new AmbientLight();
				light.setCapability(14);
				light.setCapability(15);
				light.setCapability(16);
				light.setCapability(17);
				break;
			case TYPE_DIRECTIONAL:
				light = new DirectionalLight();
				light.setCapability(18);
				light.setCapability(19);
				light.setCapability(14);
				light.setCapability(15);
				light.setCapability(16);
				light.setCapability(17);
				break;
			case TYPE_POINT:
				light = new PointLight();
				light.setCapability(18);
				light.setCapability(19);
				light.setCapability(14);
				light.setCapability(15);
				light.setCapability(16);
				light.setCapability(17);
				break;
			default:
				break;
		}
		// These calls come after the switch because each setter needs the new light; a null
		// position, direction or color leaves the light's default in place.
		this.setPosition2(position);
		this.setDirection2(direction);
		this.setColor(color);
		this.setInfluenceRadius(influenceRadius);
	}

	public void setDirection2(Plane direction)
	{
		if(this.light == null)
			return;
		if(direction == null)
			return;
		switch(this.type)
		{
			case TYPE_AMBIENT:
				break;
			case TYPE_POINT:
				break;
			case TYPE_DIRECTIONAL:
				((DirectionalLight)this.light).setDirection(direction);
				break;
			default:
				break;
		}
	}

	public void setPosition2(geometry.Box2 position)
	{
		if(this.light == null)
			return;
		if(position == null)
			return;
		switch(this.type)
		{
			case TYPE_AMBIENT:
				break;
			case TYPE_DIRECTIONAL:
				break;
			case TYPE_POINT:
				((PointLight)this.light).setPosition(position);
				break;
			default:
				break;
		}
	}

	public void setColor(Axis2 color)
	{
		if(this.light == null)
			return;
		if(color != null)
			this.light.setColor(color);
	}

	public void setInfluenceRadius(double influenceRadius)
	{
		if(this.light == null)
			return;
		// The bounding sphere is always centered at the origin, not at the light's position, and
		// the given radius sets its extent.
		this.light.setInfluencingBounds(new BoundingSphere(new geometry.Point3(0.0d, 0.0d, 0.0d), influenceRadius));
	}

	public void setEnabled(boolean enabled)
	{
		if(this.light == null)
			return;
		this.light.setEnable(enabled);
	}

	public boolean isEnabled()
	{
		// Without a light this reports false, whatever setEnabled was called with.
		if(this.light == null)
			return false;
		return this.light.getEnable();
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	public boolean isActive()
	{
		return this.active;
	}
}
