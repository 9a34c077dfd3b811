package unnamed;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import geometry.Point3;
import model.ClipboardData;

/**
 * Copying of a component's data as text: a label's property (the lines of its tool tip) by
 * dragging the label, or the points of a table's selected rows by the table's copy (Ctrl+C), one
 * point a line under a heading.
 */
public class DataTransferUtil extends TransferHandler {

	private static final long serialVersionUID = 1L;

	/** the client property under which a component keeps its drag starter */
	private static final String DRAG_KEY = DataTransferUtil.class.getName();

	private final String property;

	private final String header;

	private final boolean plain;

	private final IntFunction<Point3> pointOfRow;

	/**
	 * Lets the value of a property of a component be dragged out as text, in place of any copy it
	 * had before.
	 *
	 * @param component the component
	 * @param property the name of the property (a bean property: {@code toolTipText})
	 * @param header a line put before the value, empty for none
	 * @param plain whether an HTML value is handed over as plain lines of text
	 */
	public DataTransferUtil(JComponent component, String property, String header, boolean plain) {
		this.property = property;
		this.header = header;
		this.plain = plain;
		this.pointOfRow = null;
		component.setTransferHandler(this);
		if (component.getClientProperty(DRAG_KEY) == null) {
			MouseAdapter dragStarter = new MouseAdapter() {
				@Override
				public void mouseDragged(MouseEvent event) {
					JComponent source = (JComponent) event.getComponent();
					source.getTransferHandler().exportAsDrag(source, event, COPY);
				}
			};
			component.addMouseMotionListener(dragStarter);
			component.putClientProperty(DRAG_KEY, dragStarter);
		}
	}

	private DataTransferUtil(String header, IntFunction<Point3> pointOfRow) {
		this.property = null;
		this.header = header;
		this.plain = true;
		this.pointOfRow = pointOfRow;
	}

	/**
	 * Lets the selected rows of a table be copied as the points they stand for.
	 *
	 * @param table the table
	 * @param pointOfRow the point of a row of the table's model
	 * @param header the heading line of the copied points
	 */
	public static void attach(JTable table, IntFunction<Point3> pointOfRow, String header) {
		table.setTransferHandler(new DataTransferUtil(header, pointOfRow));
	}

	/**
	 * @param data copied items
	 * @return the items as text: the heading, then one item a line (a point as x, y and z parted by
	 *         tabs)
	 */
	public static String toText(ClipboardData data) {
		StringBuilder text = new StringBuilder();
		if (data.getHeader() != null && !data.getHeader().isEmpty()) {
			text.append(data.getHeader()).append('\n');
		}
		for (Object item : data.getItems()) {
			if (item instanceof Point3) {
				Point3 point = (Point3) item;
				text.append(Checks.format(point.x)).append('\t').append(Checks.format(point.y)).append('\t')
						.append(Checks.format(point.z));
			} else {
				text.append(item);
			}
			text.append('\n');
		}
		return text.toString();
	}

	@Override
	public int getSourceActions(JComponent component) {
		return COPY;
	}

	@Override
	protected Transferable createTransferable(JComponent component) {
		if (pointOfRow != null) {
			JTable table = (JTable) component;
			List<Point3> points = new ArrayList<>();
			for (int row : table.getSelectedRows()) {
				points.add(pointOfRow.apply(table.convertRowIndexToModel(row)));
			}
			return new ClipboardTransferable(new ClipboardData(header, points));
		}
		Object value = read(component);
		if (value == null) {
			return null;
		}
		String text = plain ? plainText(value.toString()) : value.toString();
		return new StringSelection(header == null || header.isEmpty() ? text : header + "\n" + text);
	}

	/** The value of the property of the component, null when it has none. */
	private Object read(JComponent component) {
		try {
			return new PropertyDescriptor(property, component.getClass()).getReadMethod().invoke(component);
		} catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
			Log.logger.error("Cannot read " + property + ": " + e);
			return null;
		}
	}

	/** An HTML text as plain lines: line breaks kept, tags dropped. */
	private static String plainText(String html) {
		String text = html.replaceAll("(?i)<br\\s*/?>|</p>|</tr>|</li>", "\n").replaceAll("<[^>]*>", "");
		text = text.replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
		return text.strip();
	}
}
