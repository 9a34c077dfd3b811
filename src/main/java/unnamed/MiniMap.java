package unnamed;

import geometry.Point3;
import geometry.Rotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * The small plan in a corner of a panorama view: it shows, from above, where the capture shown
 * stands, in the projection of its station, with the range around it.
 */
public class MiniMap extends JComponent {

	private static final long serialVersionUID = 1L;

	private Projection projection;
	private double rotation;
	private Point3 center;
	private float markerSize = 3f;
	private float range = 5f;

	public MiniMap() {
		setOpaque(false);
	}

	public Projection getProjection() {
		return projection;
	}

	/** Shows the plan in the projection (null for none). */
	public void setProjection(Projection projection) {
		this.projection = projection;
		repaint();
	}

	/**
	 * Centres the plan on a position of a project.
	 *
	 * @param position   the position, in the project's coordinates
	 * @param registry   the project, whose coordinates are turned into world ones; null for world ones
	 * @param markerSize the size of the mark at the centre, in pixels
	 * @param range      the distance from the centre to the map's edge, in metres
	 */
	public void center(Point3 position, ConnectionRegistry registry, float markerSize, float range) {
		this.center = position == null ? null
				: registry != null ? Converter.toWorld(position, registry) : new Point3(position);
		this.markerSize = markerSize;
		this.range = range;
		repaint();
	}

	/** Turns the plan so that north is up in the projection: its rotation about the vertical. */
	public void fitProjection(Projection projection) {
		Rotation turn = projection != null ? projection.getRotation() : null;
		rotation = turn != null ? Math.atan2(turn.m02, turn.m00) : 0.0;
		repaint();
	}

	/** The position the plan is centred on, in world coordinates; null before one is given. */
	public Point3 getCenter() {
		return center;
	}

	/** How many metres the plan shows from its centre to its edge. */
	public float getRange() {
		return range;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth(), h = getHeight();
		g2.setColor(new Color(0, 0, 0, 128));
		g2.fillOval(0, 0, w - 1, h - 1);
		g2.setColor(Color.WHITE);
		g2.drawOval(0, 0, w - 1, h - 1);
		g2.translate(w / 2.0, h / 2.0);
		g2.rotate(-rotation);
		// the north arrow
		g2.setStroke(new BasicStroke(1.5f));
		g2.drawLine(0, 0, 0, -h / 2 + 4);
		if (center != null) {
			int r = Math.round(markerSize);
			g2.setColor(Color.RED);
			g2.fillOval(-r, -r, 2 * r, 2 * r);
		}
		g2.dispose();
	}
}
