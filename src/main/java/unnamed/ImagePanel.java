package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JPanel;

import geometry.Clip;

/**
 * A panel that shows an image scaled to fit, with a title, and markers on the image (offsets, one
 * per layer) that the user can drag. When a marker is moved, the panel's renderers get the marker
 * and its page listener (a document or project) gets a {@link ChangeEvent2} whose properties hold
 * the panel ({@link #KEY_VIEWER}) and the marker's new position ({@link #KEY_OFFSET}).
 */
public class ImagePanel extends JPanel implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;

	/** the key of the panel in the properties of a change event */
	public static final String KEY_VIEWER = "viewer";

	/** the key of the marker's position in the properties of a change event */
	public static final String KEY_OFFSET = "offset";

	/** the radius of a marker, in pixels */
	private static final int MARKER_RADIUS = 8;

	private BufferedImage image;

	private final String title;

	private final String emptyText;

	/** the markers by layer, with whether the user may drag them */
	private final TreeMap<Integer, ImageOffset> layers = new TreeMap<>();

	private final TreeMap<Integer, Boolean> activeLayers = new TreeMap<>();

	private final List<MarkerRenderer> renderers = new ArrayList<>();

	private PageListener listener;

	/** the marker being dragged, or {@code null} */
	private ImageOffset dragged;

	/**
	 * @param image the image, or {@code null}
	 * @param title the title shown at the top left, or an empty text
	 * @param emptyText the text shown without an image
	 * @param background the colour around the image
	 */
	public ImagePanel(BufferedImage image, String title, String emptyText, Color background) {
		this.image = image;
		this.title = title;
		this.emptyText = emptyText;
		setBackground(background);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	/**
	 * An image panel on black; see {@link #ImagePanel(BufferedImage, String, String, Color)}.
	 */
	public ImagePanel(BufferedImage image, String title, String emptyText) {
		this(image, title, emptyText, Color.BLACK);
	}

	/**
	 * An image panel without title; see {@link #ImagePanel(BufferedImage, String, String, Color)}.
	 */
	public ImagePanel(BufferedImage image) {
		this(image, "", "", Color.BLACK);
	}

	/**
	 * @return whether images can be shown (the program has a screen)
	 */
	public static boolean isSupported() {
		return !GraphicsEnvironment.isHeadless();
	}

	/**
	 * @return whether the image panels trace their work (system property {@code imagepanel.trace})
	 */
	public static boolean flag() {
		return Boolean.getBoolean("imagepanel.trace");
	}

	/**
	 * @return whether the image panels check their work (system property {@code imagepanel.check})
	 */
	public static boolean altFlag() {
		return Boolean.getBoolean("imagepanel.check");
	}

	// ---------------------------------------------------------------- image and listeners

	/**
	 * @param newImage the image, or {@code null} for none
	 */
	public void setImage(BufferedImage newImage) {
		this.image = newImage;
		repaint();
	}

	/**
	 * Same as {@link #setImage(BufferedImage)}.
	 */
	public void setPreview(BufferedImage newImage) {
		setImage(newImage);
	}

	/**
	 * @param document gets a change event when a marker is moved
	 */
	public void setDocument(PageListener document) {
		this.listener = document;
	}

	/**
	 * @param project gets a change event when a marker is moved
	 */
	public void setProject(PageProject project) {
		this.listener = project;
	}

	/**
	 * @param renderer gets each marker that is moved
	 */
	public void addRenderer(MarkerRenderer renderer) {
		if (renderer != null && !renderers.contains(renderer)) {
			renderers.add(renderer);
		}
	}

	/**
	 * @param renderer no longer gets the moved markers
	 */
	public void removeRenderer(MarkerRenderer renderer) {
		renderers.remove(renderer);
	}

	// ---------------------------------------------------------------- markers

	/**
	 * Shows a marker on a layer, in place of the one there.
	 * 
	 * @param layer the layer
	 * @param offset the marker
	 * @param active whether the user may drag it
	 */
	public void addLayer(int layer, ImageOffset offset, boolean active) {
		layers.put(layer, offset);
		activeLayers.put(layer, active);
		repaint();
	}

	/** Same as {@link #addLayer(int, ImageOffset, boolean)}. */
	public void setMarker(int layer, ImageOffset offset, boolean active) {
		addLayer(layer, offset, active);
	}

	/** Same as {@link #addLayer(int, ImageOffset, boolean)}. */
	public void setOffset(int layer, ImageOffset offset, boolean active) {
		addLayer(layer, offset, active);
	}

	/**
	 * Shows a marker on the first layer; see {@link #addLayer(int, ImageOffset, boolean)}.
	 */
	public void setOverlay(ImageOffset offset, boolean active) {
		addLayer(0, offset, active);
	}

	/**
	 * Removes all markers.
	 */
	public void clearLayers() {
		layers.clear();
		activeLayers.clear();
		dragged = null;
		repaint();
	}

	/**
	 * Removes the markers and the renderers.
	 */
	public void reset() {
		clearLayers();
		renderers.clear();
	}

	// ---------------------------------------------------------------- painting

	/**
	 * @return the transformation from the image's pixels to the panel's: the image scaled to fit and
	 *         centred
	 */
	public AffineTransform getViewTransform() {
		AffineTransform transform = new AffineTransform();
		if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
			double scale = Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight());
			transform.translate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
			transform.scale(scale, scale);
		}
		return transform;
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g = (Graphics2D) graphics.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		FontMetrics metrics = g.getFontMetrics();
		if (image == null) {
			if (emptyText != null && !emptyText.isEmpty()) {
				g.setColor(Color.LIGHT_GRAY);
				g.drawString(emptyText, (getWidth() - metrics.stringWidth(emptyText)) / 2, getHeight() / 2);
			}
		} else {
			AffineTransform view = getViewTransform();
			g.drawImage(image, view, null);
			g.setStroke(new BasicStroke(2f));
			for (Integer layer : layers.keySet()) {
				Clip position = layers.get(layer).getPosition();
				if (position != null) {
					Point2D at = view.transform(new Point2D.Double(position.x, position.y), null);
					int x = (int) Math.round(at.getX());
					int y = (int) Math.round(at.getY());
					g.setColor(Boolean.TRUE.equals(activeLayers.get(layer)) ? Color.YELLOW : Color.GRAY);
					g.drawOval(x - MARKER_RADIUS, y - MARKER_RADIUS, 2 * MARKER_RADIUS, 2 * MARKER_RADIUS);
					g.drawLine(x - 2 * MARKER_RADIUS, y, x + 2 * MARKER_RADIUS, y);
					g.drawLine(x, y - 2 * MARKER_RADIUS, x, y + 2 * MARKER_RADIUS);
				}
			}
		}
		if (title != null && !title.isEmpty()) {
			g.setColor(Color.WHITE);
			g.drawString(title, 4, 4 + metrics.getAscent());
		}
		g.dispose();
	}

	// ---------------------------------------------------------------- dragging the markers

	/**
	 * @return the pixel of the image under a point of the panel, or {@code null} without image
	 */
	private Point2D toImage(int x, int y) {
		if (image == null) {
			return null;
		}
		try {
			return getViewTransform().inverseTransform(new Point2D.Double(x, y), null);
		} catch (NoninvertibleTransformException e) {
			return null;
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		dragged = null;
		AffineTransform view = getViewTransform();
		for (Integer layer : layers.descendingKeySet()) {
			Clip position = layers.get(layer).getPosition();
			if (Boolean.TRUE.equals(activeLayers.get(layer)) && position != null) {
				Point2D at = view.transform(new Point2D.Double(position.x, position.y), null);
				if (at.distance(e.getX(), e.getY()) <= 2 * MARKER_RADIUS) {
					dragged = layers.get(layer);
					return;
				}
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point2D pixel = toImage(e.getX(), e.getY());
		if (dragged != null && pixel != null) {
			float x = (float) Math.max(0, Math.min(image.getWidth() - 1, pixel.getX()));
			float y = (float) Math.max(0, Math.min(image.getHeight() - 1, pixel.getY()));
			dragged.setPosition(new Clip(x, y));
			repaint();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (dragged == null) {
			return;
		}
		ImageOffset moved = dragged;
		dragged = null;
		for (MarkerRenderer renderer : new ArrayList<>(renderers)) {
			renderer.render(moved);
		}
		if (listener != null) {
			PropertyMap properties = new PropertyMap();
			properties.put(KEY_VIEWER, this);
			properties.put(KEY_OFFSET, moved.getPosition());
			listener.pageChanged(new ChangeEvent2(this, properties));
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (image != null) {
			Point2D pixel = toImage(e.getX(), e.getY());
			boolean inside = pixel != null && pixel.getX() >= 0 && pixel.getY() >= 0 && pixel.getX() < image.getWidth()
					&& pixel.getY() < image.getHeight();
			setToolTipText(inside ? (int) pixel.getX() + ", " + (int) pixel.getY() : null);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		requestFocusInWindow();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		mouseMoved(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setToolTipText(null);
	}
}
