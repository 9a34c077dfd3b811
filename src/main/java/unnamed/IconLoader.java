package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import geometry.Point2;

/**
 * Loads the icons of the windows by name. An icon is read from the class path when it is there (the
 * name as it is, or with ".png"); else a small icon is drawn: the first letter of the name on a
 * square of a colour that the name chooses, so that every button still shows something.
 * <p>
 * Also draws lines and labels onto images.
 */
public final class IconLoader {

	/** the extensions tried after the name as it is */
	private static final String[] EXTENSIONS = { ".png", ".gif", ".jpg" };

	/** the icons made so far, by folder, name and size */
	private static final Map<String, ImageIcon> CACHE = new ConcurrentHashMap<>();

	private IconLoader() {
	}

	// ---------------------------------------------------------------- icons

	/**
	 * @param folder the folder of the icon on the class path, or an empty text
	 * @param name the name of the icon, with or without extension
	 * @param size the width and height of the icon
	 * @return the icon; its description is the name
	 */
	public static ImageIcon load(String folder, String name, int size) {
		// A null folder or name counts as an empty text.
		String dir = folder == null ? "" : folder;
		String file = name == null ? "" : name;
		// A slash is put between folder and name only when neither has one: "icons" and "open"
		// give "icons/open", and "icons/" and "open" give the same.
		String path = dir.isEmpty() || dir.endsWith("/") || file.startsWith("/") ? dir + file : dir + "/" + file;
		// The size is part of the key, so one icon at two sizes is kept twice. A drawn icon is
		// cached too, so a missing file is looked for only once per key.
		return CACHE.computeIfAbsent(path + "@" + size, key -> {
			BufferedImage image = readImage(path);
			if (image == null) {
				image = drawIcon(name == null ? "" : name, size);
			} else if (image.getWidth() != size || image.getHeight() != size) {
				image = ImageIo.resize(image, size, size);
			}
			return new ImageIcon(image, name);
		});
	}

	/** Same as {@link #load(String, String, int)}. */
	public static ImageIcon getIcon(String folder, String name, int size) {
		return load(folder, name, size);
	}

	/** Same as {@link #load(String, String, int)}. */
	public static ImageIcon loadIcon(String folder, String name, int size) {
		return load(folder, name, size);
	}

	/**
	 * @param path the path of the icon on the class path
	 * @param size the width and height of the icon
	 * @return the icon
	 */
	public static ImageIcon loadIcon(String path, int size) {
		return load("", path, size);
	}

	/**
	 * @param path the path of an image on the class path (a logo or a window icon)
	 * @return the image, or {@code null} when there is none
	 */
	public static BufferedImage getImage(String path) {
		return readImage(path);
	}

	/** Same as {@link #getImage(String)}. */
	public static BufferedImage loadImage(String path) {
		return readImage(path);
	}

	/**
	 * @param icon an icon
	 * @param label a text
	 * @return the icon with the text to its right
	 */
	public static ImageIcon createLabeledIcon(Icon icon, String label) {
		// The font is three quarters of the icon's height, at least 9: a 16 pixel icon gets 12.
		Font font = new Font(Font.DIALOG, Font.PLAIN, Math.max(9, icon.getIconHeight() * 3 / 4));
		// A 1 by 1 image only gives the font's metrics, because the real size depends on them.
		BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D measure = scratch.createGraphics();
		FontMetrics metrics = measure.getFontMetrics(font);
		measure.dispose();
		int gap = 2;
		int width = icon.getIconWidth() + gap + metrics.stringWidth(label);
		int height = Math.max(icon.getIconHeight(), metrics.getHeight());
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The icon is centred vertically when the text is taller than it.
		icon.paintIcon(null, g, 0, (height - icon.getIconHeight()) / 2);
		g.setFont(font);
		g.setColor(Color.DARK_GRAY);
		// The baseline is placed so that the text's line height is centred in the image.
		g.drawString(label, icon.getIconWidth() + gap, (height - metrics.getHeight()) / 2 + metrics.getAscent());
		g.dispose();
		return new ImageIcon(image, label);
	}

	/**
	 * @return the image on the class path (the path as it is, or with a usual extension), or
	 *         {@code null}
	 */
	private static BufferedImage readImage(String path) {
		if (path == null || path.isEmpty()) {
			return null;
		}
		// A leading slash makes the class resolve the path from the root of the class path, not
		// from this class's package.
		String base = path.startsWith("/") ? path : "/" + path;
		// The name as it is comes first, then each extension in the order of EXTENSIONS.
		String[] candidates = new String[EXTENSIONS.length + 1];
		candidates[0] = base;
		for (int i = 0; i < EXTENSIONS.length; i++) {
			candidates[i + 1] = base + EXTENSIONS[i];
		}
		for (String candidate : candidates) {
			try (InputStream stream = IconLoader.class.getResourceAsStream(candidate)) {
				if (stream != null) {
					BufferedImage image = ImageIO.read(stream);
					// When no image reader knows the data, the read gives null and the next
					// candidate is tried.
					if (image != null) {
						return image;
					}
				}
			} catch (IOException e) {
				// A failed read is only logged; the next candidate is still tried.
				Log.logger.debug("Can't read the image " + candidate + ": " + e.getMessage());
			}
		}
		return null;
	}

	/**
	 * @return the first letter of the name's last part (without folder and extension) in white on a
	 *         rounded square of a colour that the name chooses
	 */
	private static BufferedImage drawIcon(String name, int size) {
		// A size of 0 or less still gives a 1 by 1 image.
		int side = Math.max(1, size);
		// Without a slash, lastIndexOf gives -1 and the whole name is used.
		String base = name.substring(name.lastIndexOf('/') + 1);
		String letter = "";
		for (char c : base.toCharArray()) {
			// The letter is the first letter or digit; a name with neither leaves the square
			// blank.
			if (Character.isLetterOrDigit(c)) {
				letter = String.valueOf(Character.toUpperCase(c));
				break;
			}
		}
		BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The low 16 bits of the hash give a hue from 0 to just under 1; String.hashCode is fixed
		// by the language, so a name has the same colour in every run.
		float hue = (base.hashCode() & 0xffff) / 65536f;
		g.setColor(Color.getHSBColor(hue, 0.55f, 0.75f));
		int arc = Math.max(2, side / 4);
		g.fillRoundRect(0, 0, side, side, arc, arc);
		// Below 6 pixels the letter would be unreadable, so only the square is drawn.
		if (!letter.isEmpty() && side >= 6) {
			// The letter is two thirds of the side, at least 5: a 24 pixel icon gets a 16 point
			// letter.
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(5, side * 2 / 3)));
			FontMetrics metrics = g.getFontMetrics();
			g.setColor(Color.WHITE);
			g.drawString(letter, (side - metrics.stringWidth(letter)) / 2f,
					(side - metrics.getHeight()) / 2f + metrics.getAscent());
		}
		g.dispose();
		return image;
	}

	// ---------------------------------------------------------------- drawing onto images

	/**
	 * Draws a line.
	 * 
	 * @param g where to draw
	 * @param from the start, in pixels
	 * @param to the end, in pixels
	 * @param color the colour
	 * @param stroke the stroke, or {@code null} for the current one
	 * @param composite the composite, or {@code null} for the current one
	 */
	public static void drawLine(Graphics2D g, Point2 from, Point2 to, Color color, Stroke stroke, Composite composite) {
		// Colour, stroke and composite are saved and put back, so the caller's graphics are left
		// as they were.
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		Composite oldComposite = g.getComposite();
		if (stroke != null) {
			g.setStroke(stroke);
		}
		if (composite != null) {
			g.setComposite(composite);
		}
		g.setColor(color);
		g.draw(new Line2D.Double(from.x, from.y, to.x, to.y));
		g.setColor(oldColor);
		g.setStroke(oldStroke);
		g.setComposite(oldComposite);
	}

	/**
	 * Draws a text in a box.
	 * 
	 * @param x the horizontal position of the text, in pixels
	 * @param y the vertical position of the text, in pixels
	 * @param text the text
	 * @param centerX whether the text is centred on x (else it starts there)
	 * @param centerY whether the text is centred on y (else it stands on it)
	 * @param background the colour of the box, or {@code null} for none
	 * @param foreground the colour of the text and of the frame, or {@code null} for the attributes' or
	 *        white
	 * @param offsetX moves the text right, in pixels
	 * @param offsetY moves the text down, in pixels
	 * @param padding the space between the text and the box's edge
	 * @param attributes the font of the text, or {@code null} for the current font
	 * @param g where to draw
	 * @param framed whether the box has a frame
	 */
	public static void drawLabel(double x, double y, String text, boolean centerX, boolean centerY, Color background,
			Color foreground, int offsetX, int offsetY, int padding, Map<TextAttribute, ?> attributes, Graphics2D g,
			boolean framed) {
		Font font = attributes == null ? g.getFont() : g.getFont().deriveFont(attributes);
		FontMetrics metrics = g.getFontMetrics(font);
		Rectangle2D bounds = metrics.getStringBounds(text, g);
		double left = x + offsetX - (centerX ? bounds.getWidth() / 2 : 0);
		// With centerY the baseline moves down by half of ascent minus descent: an ascent of 12
		// and a descent of 4 move it 4 pixels.
		double baseline = y + offsetY + (centerY ? (metrics.getAscent() - metrics.getDescent()) / 2.0 : 0);
		// The box spans the full line height, ascent plus descent, whatever letters the text has,
		// plus the padding on every side.
		Rectangle2D.Double box = new Rectangle2D.Double(left - padding, baseline - metrics.getAscent() - padding,
				bounds.getWidth() + 2 * padding, metrics.getAscent() + metrics.getDescent() + 2 * padding);
		Color textColor = foreground;
		// The text colour is the foreground given, else the attributes' foreground colour, else
		// white.
		if (textColor == null && attributes != null && attributes.get(TextAttribute.FOREGROUND) instanceof Color) {
			textColor = (Color) attributes.get(TextAttribute.FOREGROUND);
		}
		if (textColor == null) {
			textColor = Color.WHITE;
		}
		Font oldFont = g.getFont();
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		if (background != null) {
			g.setColor(background);
			g.fill(box);
		}
		// A frame is drawn only around a filled box.
		if (framed && background != null) {
			g.setColor(textColor);
			g.setStroke(new BasicStroke(1f));
			g.draw(box);
		}
		g.setFont(font);
		g.setColor(textColor);
		g.drawString(text, (float) left, (float) baseline);
		// Font, colour and stroke are put back; the composite is never changed here.
		g.setFont(oldFont);
		g.setColor(oldColor);
		g.setStroke(oldStroke);
	}
}
