package g;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import unnamed.IconLoader;

/** Makes the pictures of the buttons drawn over a view, and sets them. */
public final class ButtonFactory {

	private ButtonFactory() {
	}

	/**
	 * The picture at a path of the program's resources (its folder and name), at a size; a drawn
	 * stand-in with the name's first letter when there is no such picture.
	 *
	 * @param path  the folder and name of the picture
	 * @param size  its width and height
	 * @param owner what the picture is drawn in (a view or an overlay)
	 */
	public static Icon2 createIcon(Path path, int size, Object owner) {
		Path folder = path.getParent();
		String name = path.getFileName().toString();
		String dir = folder == null ? "" : folder.toString().replace('\\', '/');
		javax.swing.ImageIcon icon = IconLoader.load(dir, name, size);
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D graphics = image.createGraphics();
		graphics.drawImage(icon.getImage(), 0, 0, size, size, null);
		graphics.dispose();
		return new Icon2(image);
	}

	/** Fills a gap with a paint. */
	public static void fill(Backdrop backdrop, Paint paint) {
		backdrop.fill = paint;
	}

	/** Sets the picture a button shows while it is up. */
	public static void setOnIcon(Button button, Paint paint) {
		button.icon = paint;
	}

	/** Sets the picture a button shows while it is held down. */
	public static void setOffIcon(Button button, Paint paint) {
		button.pressedIcon = paint;
	}

	/**
	 * A paint that is one of two, as a state is when it paints: the first while the state holds, else
	 * the second.
	 */
	public static Paint createToggle(Paint whenOn, Paint whenOff, BooleanSupplier state) {
		return new Paint() {
			private Paint current() {
				return state.getAsBoolean() ? whenOn : whenOff;
			}

			@Override
			public PaintContext createContext(ColorModel model, Rectangle deviceBounds, Rectangle2D userBounds,
					AffineTransform transform, RenderingHints hints) {
				return current().createContext(model, deviceBounds, userBounds, transform, hints);
			}

			@Override
			public int getTransparency() {
				return current().getTransparency();
			}
		};
	}
}
