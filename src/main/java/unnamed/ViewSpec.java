/*
 * Plain holder for a float position and an integer rectangle, 255 by 255 at the origin.
 */
package unnamed;

class ViewSpec {
	float posZ;
	float posY;
	float posX;
	int height = 255;
	int width = 255;
	int y = 0;
	int x = 0;
}
