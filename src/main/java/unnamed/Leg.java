package unnamed;

import geometry.Clip;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One side of a schedule entry: the part of a session item (its owner) that takes part in it. A leg
 * is painted as a bar on its owner's row of the chart, over the span of its entry; the groups that
 * show it are its filters.
 */
public class Leg {

	private final Item2 owner;
	private String name;
	private String label;
	private boolean visible = true;
	private boolean active = true;
	private final ArrayList<Filter> filters = new ArrayList<>();

	/**
	 * @param owner the item the leg is part of
	 * @param name the name of the part
	 */
	public Leg(Item2 owner, String name) {
		this.owner = owner;
		this.name = name;
		this.label = name;
	}

	public Item2 getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The name shown in the reports: the owner's name and the part's. */
	public String getLabel() {
		return owner != null ? owner.getName() + " " + label : label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** The groups that show the leg. */
	public ArrayList<Filter> getFilters() {
		return filters;
	}

	/**
	 * Paints the leg's bar over the span of its entry on its owner's row, and tells whether the
	 * mouse is over it.
	 *
	 * @param lightMode whether the bar is painted lighter
	 * @param clip the mouse position (none when null)
	 * @param g2 where to paint (only tested when null)
	 * @param entry the entry the leg takes part in
	 * @param context what the pass gathers
	 * @param start the time at the left of the chart
	 * @param schedule the chart's scale: the period of a column and its width in pixels
	 * @param dpi the height of the bar, in pixels
	 * @param from the start of the entry
	 * @param to the end of the entry
	 * @return whether the mouse is over the bar
	 */
	public boolean paint(boolean lightMode, Clip clip, Graphics2D g2, ScheduleEntry entry, PaintContext context,
			Calendar start, PaymentSchedule schedule, int dpi, Calendar from, Calendar to) {
		if (!visible || from == null || to == null || start == null) {
			return false;
		}
		double pixelsPerMilli = schedule.getColumnWidth() / (double) schedule.getFrequency().getMillis();
		double x = (from.getTimeInMillis() - start.getTimeInMillis()) * pixelsPerMilli;
		double width = Math.max(1.0, (to.getTimeInMillis() - from.getTimeInMillis()) * pixelsPerMilli);
		double y = owner != null ? owner.getStartPosition() : 0;
		Rectangle2D.Double bar = new Rectangle2D.Double(x, y, width, dpi);
		if (g2 != null) {
			Color fill = entry.isSelected() ? new Color(200, 100, 0) : new Color(0, 120, 200);
			java.awt.Composite old = g2.getComposite();
			if (lightMode) {
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
			}
			g2.setColor(fill);
			g2.fill(bar);
			g2.setComposite(old);
			g2.setColor(Color.DARK_GRAY);
			g2.setStroke(new BasicStroke(1f));
			g2.draw(bar);
		}
		return clip != null && bar.contains(clip.x, clip.y);
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
