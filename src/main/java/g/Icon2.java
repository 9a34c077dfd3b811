package g;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/** The picture of a button drawn over a view: a paint of its image, at the image's size. */
public class Icon2 extends TexturePaint {

	/** @param image the picture */
	public Icon2(BufferedImage image) {
		super(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
	}

	/** The width of the picture. */
	public int getWidth() {
		return getImage().getWidth();
	}

	/** The height of the picture. */
	public int getHeight() {
		return getImage().getHeight();
	}
}
