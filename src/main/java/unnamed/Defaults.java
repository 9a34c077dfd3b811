package unnamed;

import geometry.ShapeList;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The schedule of the main window on its time line: a row for each group of the session and one
 * for each of its shown entities, the label at the left of the row and the bar from the entity's
 * start to its end along the line; the schedule's entries are painted over the rows of their legs.
 * The clock's time is the red line in the middle. A click picks an entity (it becomes the session's
 * current item, shown in the overview); a right click opens the item's menu. The clock's ticks play
 * the session and move the line.
 */
public class Defaults extends JPanel implements DataListener {

	private static final long serialVersionUID = 1L;

	/** The height of a row, in pixels. */
	public static int rowHeight = 40;
	/** The start of the view's span, in milliseconds (0 for none). */
	public static long viewStart = 0L;
	/** The end of the view's span, in milliseconds (0 for none). */
	public static long viewEnd = 0L;
	/** Milliseconds a pixel of the time line. */
	public static double viewScale = 60_000.0;
	/** The first row shown. */
	public static int viewOffset = 0;
	/** 0 for all groups, 1 for the shown ones only. */
	public static int viewMode = 0;
	/** The text the names of the entities shown must hold (all when empty). */
	public static String viewFilter = "";

	final MainWindow3 owner;
	/** The scale of the chart's columns and the entries painted over the rows. */
	PaymentSchedule schedule;
	JScrollPane scrollPane;
	Rectangle viewRect;
	private final Calendar calendar = Calendar.getInstance();
	private final EditParams params = new EditParams();

	/**
	 * @param owner the main window whose session is shown
	 */
	public Defaults(MainWindow3 owner) {
		this.owner = owner;
		this.schedule = new PaymentSchedule(this, Frequency.HOURLY);
		setBackground(Color.WHITE);
		setFocusable(true);
		addComponentListener(new ResizeListener2(this));
		addFocusListener(new FocusRepaintListener(this));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				pick(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					menu(e);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					menu(e);
				}
			}
		});
	}

	/** The session shown. */
	protected Session3 getSession() {
		return owner != null ? owner.getController() : null;
	}

	/** The items shown, one a row: each group, then its shown entities. */
	protected List<Item2> rows() {
		List<Item2> rows = new ArrayList<>();
		Session3 session = getSession();
		if (session == null) {
			return rows;
		}
		for (Filter group : session.getFolders()) {
			if (viewMode == 1 && !group.isShown()) {
				continue;
			}
			rows.add(group);
			for (Item2 item : group.getItems()) {
				if (item.isShown()) {
					rows.add(item);
				}
			}
		}
		return rows;
	}

	/** The time the chart is drawn at (the red line). */
	public Calendar getCalendar() {
		return calendar;
	}

	public PaymentSchedule getSchedule() {
		return schedule;
	}

	/** What the last pass over the chart knows of the mouse (the item picked, the one under it). */
	public Object getHitTest() {
		return params;
	}

	/**
	 * Shows the chart at a time moved by a number of periods.
	 *
	 * @param time the time
	 * @param frequency the period of the chart's columns from now on
	 * @param periods how many periods the time is moved by (back when negative)
	 */
	public void setDateWithOffset(Calendar time, Frequency frequency, int periods) {
		schedule.frequency = frequency;
		calendar.setTimeInMillis(time.getTimeInMillis() + periods * frequency.getMillis());
		repaint();
	}

	/** The scroll pane the chart is shown in: its view is followed. */
	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
		scrollPane.getViewport().addChangeListener(new ViewportChangeListener(this));
	}

	/** @return the height the rows take, at least the height of the view */
	public int computeHeight() {
		int height = rows().size() * rowHeight + rowHeight;
		if (viewRect != null) {
			height = Math.max(height, viewRect.height);
		}
		return height;
	}

	/** Sizes the chart to its rows again. */
	public void refreshLayout() {
		setPreferredSize(new Dimension(Math.max(getWidth(), 400), computeHeight()));
		revalidate();
	}

	/** The frame of the time line: its scale. */
	protected EditFrame frame() {
		return new EditFrame(viewScale);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int width = getWidth();
		EditFrame frame = frame();
		List<Item2> rows = rows();
		int labelWidth = rows.isEmpty() ? new Track().width : rows.get(0).getTrack().width;
		paintGrid(g2, width, labelWidth, frame);
		int y = rowHeight / 2;
		for (Item2 item : rows) {
			item.getTrack().height = rowHeight;
			item.setY(y);
			item.drawLabel(true, null, g2, calendar, frame, params, width);
			item.drawBar(true, null, g2, calendar, frame, params, width);
			y += rowHeight;
		}
		PaintContext context = new PaintContext();
		Calendar left = leftTime(width, labelWidth, frame);
		for (ScheduleEntry entry : schedule.entries) {
			entry.paint(true, null, g2, left, schedule, context, rowHeight / 2);
		}
		int x = labelWidth + (width - labelWidth) / 2;
		g2.setColor(Color.RED);
		g2.setStroke(new BasicStroke(2f));
		g2.drawLine(x, 0, x, getHeight());
		g2.drawString(DateUtil.formatDateWith(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"), x + 4, 12);
	}

	/** The time at the left end of the time line. */
	private Calendar leftTime(int width, int labelWidth, EditFrame frame) {
		Calendar left = (Calendar) calendar.clone();
		left.setTimeInMillis(calendar.getTimeInMillis() - (long) ((width - labelWidth) / 2.0 * frame.scale));
		return left;
	}

	/** Draws a line at each period of the columns along the time line, with its time. */
	private void paintGrid(Graphics2D g2, int width, int labelWidth, EditFrame frame) {
		long period = schedule.getFrequency().getMillis();
		double pixels = period / frame.scale;
		if (pixels < 40) {
			period = Frequency.fitting((long) (40 * frame.scale)).getMillis() * 2;
		}
		long leftMillis = leftTime(width, labelWidth, frame).getTimeInMillis();
		long first = (leftMillis / period + 1) * period;
		g2.setColor(new Color(220, 220, 220));
		g2.setStroke(new BasicStroke(1f));
		for (long t = first; labelWidth + (t - leftMillis) / frame.scale < width; t += period) {
			int x = (int) (labelWidth + (t - leftMillis) / frame.scale);
			g2.drawLine(x, 0, x, getHeight());
			g2.drawString(DateUtil.formatDateWith(new Date(t), "MM-dd HH:mm"), x + 2, getHeight() - 4);
		}
	}

	/** The item under the mouse (tested as the rows were last painted); null when there is none. */
	protected Item2 itemAt(int x, int y) {
		ShapeList shapes = new ShapeList(x, y);
		params.hovered = null;
		int width = getWidth();
		EditFrame frame = frame();
		Item2 found = null;
		for (Item2 item : rows()) {
			if (item.drawLabel(false, shapes, null, calendar, frame, params, width)
					| item.drawBar(false, shapes, null, calendar, frame, params, width)) {
				found = item;
			}
		}
		return found;
	}

	/** Picks the entity clicked: it becomes the session's current item. */
	private void pick(MouseEvent e) {
		params.eventId = MouseEvent.MOUSE_CLICKED;
		params.clickCount = e.getClickCount();
		Item2 item = itemAt(e.getX(), e.getY());
		params.eventId = 0;
		if (item == null) {
			return;
		}
		params.selected = item;
		Session3 session = getSession();
		if (session != null) {
			session.setCurrentItem(item);
		}
		for (ScheduleEntry entry : schedule.entries) {
			entry.setSelected(false);
		}
		if (owner != null && owner.getSummaryPanel() != null && owner.getSummaryPanel() != this) {
			owner.getSummaryPanel().repaint();
		}
		repaint();
	}

	/** Opens the menu of the item under the mouse. */
	private void menu(MouseEvent e) {
		Item2 item = itemAt(e.getX(), e.getY());
		if (item != null) {
			new ContextMenu(item, this).show(this, e.getX(), e.getY());
		}
	}

	/**
	 * Picks the item: it becomes the session's current item, and the chart scrolls to its row.
	 *
	 * @param window the main window
	 * @param item the item
	 */
	public void select(MainWindow3 window, Item2 item) {
		params.selected = item;
		Session3 session = getSession();
		if (session != null) {
			session.setCurrentItem(item);
		}
		int at = rows().indexOf(item);
		if (at >= 0) {
			scrollRectToVisible(new Rectangle(0, at * rowHeight, 1, rowHeight * 2));
		}
		repaint();
		if (window != null && window.getSummaryPanel() != null && window.getSummaryPanel() != this) {
			window.getSummaryPanel().repaint();
		}
	}

	/** The item picked last (null for none). */
	public Item2 getSelected() {
		return params.selected;
	}

	/** A report of the schedule's entries. */
	public String describe() {
		return new DescriptionBuilder(this).describe();
	}

	/** The clock moved: the session is played at its time and the chart follows. */
	@Override
	public void onTick(PropertyHolderOne event) {
		moved(event);
		if (owner != null && owner.getMainPanel() == this) {
			owner.onTick(event);
		}
	}

	/** The clock went back to its start: the session is played there. */
	@Override
	public void onTickDefaulted(PropertyHolderOne event) {
		moved(event);
		if (owner != null && owner.getMainPanel() == this) {
			owner.onTickDefaulted(event);
		}
	}

	@Override
	public void onReset(PropertyHolderOne event) {
		moved(event);
	}

	private void moved(PropertyHolderOne event) {
		Object time = event.get(ClockTask.TIME);
		if (!(time instanceof Date)) {
			return;
		}
		Session3 session = getSession();
		if (session != null && (owner == null || owner.getMainPanel() == this)) {
			session.play((Date) time);
		}
		calendar.setTime((Date) time);
		repaint();
	}
}
