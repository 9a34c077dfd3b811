/*
 * Holds mutable print layout values, which the no-argument constructor sets to a 10 by 10 size,
 * zoom 1, zero offsets and new margins.
 */
package unnamed;

import geometry.Point3;

public class PrintSettings {
    public int width;
    public double zoom;
    public int height;
    public int offsetX;
    public int offsetY;
    public Point3 margins;

    public PrintSettings() {
    	width = 10;
    	zoom = 1;
    	height = 10;
    	offsetX = 0;
    	offsetY = 0;
    	margins = new Point3();
    }

}
