/*
 * Shows one fixed image in a Swing panel, redrawn on every paint at the size ImageIo.scaleToFit
 * gives for the panel's current size, anchored at the top-left corner.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** Simple panel which displays an image scaled to fit the panel. */
final class ImagePanel2 extends JPanel
{
	/** The image to display. */
	private final BufferedImage image;

	ImagePanel2 (BufferedImage image)
	{
		this.image = image;
	}

	/** {@inheritDoc} */
	@Override
	public void paint (Graphics g)
	{
		super.paint (g);

		Dimension thisSize = this.getSize();
		Dimension imgSize = ImageIo.scaleToFit (this.image.getWidth(), this.image.getHeight(), thisSize);
		int imgWidth = imgSize.width;
		int imgHeight = imgSize.height;

		int sourceWidth = this.image.getWidth();
		int sourceHeight = this.image.getHeight();
		// The source rectangle is the whole image and the destination is the scaled size, so
		// drawImage does the resizing; transparent pixels are drawn black.
		g.drawImage (this.image, 0, 0, imgWidth, imgHeight, 0, 0, sourceWidth, sourceHeight, Color.black, null);
	}
}
