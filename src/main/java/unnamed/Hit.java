/*
 * Mutable record with public fields; setColor and setName only assign, so callers may also write
 * any field directly.
 */
package unnamed;

import geometry.Point3;

public class Hit {
	public Point3 start;
	public Point3 end;
	public SolidFace segment;
	public SessionDefaults link;
	public AbstractModelConfig context;
	public int color;
	public String name;

	public void setColor(int color) {
		this.color = color;
	}

	public void setName(String name) {
		this.name = name;
	}
}
