package unnamed;

import geometry.Clip;
import support.Deprecated;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleEntry extends Object implements DraggableNode {

	private String label = "";

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	private boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Object resolve(String columnKey) {

		return ColumnValue.lookup(columnKey, this);
	}

	@Deprecated
	public Object resolveText(String columnKey) {

		Object result = resolve(columnKey);

		if (result == null) {

			return new String("");
		}

		return result.toString();
	}

	protected Session3 parent;

	public Session3 getParent() {
		return parent;
	}

	public void setParent(Session3 parent) {
		this.parent = parent;
	}

	protected AppContext context;

	public AppContext getContext() {

		return parent != null ? parent.getContext() : null;
	}

	public ScheduleEntry(Session3 parent) {

		this.parent = parent;
	}

	private String description = "";

	@Deprecated
	public String getDescription() {

		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Deprecated
	public String getSummary() {
		return "";
	}

	public String getTitle() {
		return "";
	}

	@Deprecated
	public String describe(String format) {
		return "";
	}

	@Deprecated
	public String formatSummary(String format) {
		return "";
	}

	private Calendar start;

	public Calendar getStart() {
		return start;
	}

	public void setStart(Calendar start) {
		this.start = start;
	}

	private Calendar end;

	public Calendar getEnd() {
		return end;
	}

	public void setEnd(Calendar end) {
		this.end = end;
	}

	public String formatStart(String format) {

		String result = DateUtil.formatDateWith(start.getTime(), format);

		return result;
	}

	public String formatEnd(String format) {

		String result = DateUtil.formatDateWith(end.getTime(), format);

		return result;
	}

	private static final int MINUTES_PER_DAY = 24 * 60;

	private static final int SECONDS_PER_DAY = 24 * 3600;

	public double getDurationHours() {

		long startTime = start.getTimeInMillis();

		long endTime = end.getTimeInMillis();

		long difference = endTime - startTime;

		double result = 0.0;

		long minutes = difference / 60_000;

		result = minutes / (1.0 * MINUTES_PER_DAY);

		return result;
	}

	public String getDurationText() {

		return new StringBuilder().append(getDurationHours()).toString();
	}

	@Deprecated
	public String formatDuration() {

		long hours = (long) getDurationHours();

		String result = Transforms.formatHours(hours);

		return result;
	}

	private ArrayList<Leg> items = new ArrayList<>();

	public ArrayList<Leg> getItems() {
		return items;
	}

	@Deprecated
	public String getFirstItemLabel() {

		if (items != null && items.size() >= 1) {

			return items.get(0).getLabel();
		}

		return "";
	}

	@Deprecated
	public String getSecondItemLabel() {

		if (items != null && items.size() >= 2) {

			return items.get(1).getLabel();
		}

		return "";
	}

	/** Same as {@link #getItems()}: the legs of the entry. */
	public ArrayList<Leg> getLegs() {
		return items;
	}

	/** Same as {@link #getContacts()}: the layers of the entry. */
	public ArrayList<Layer> getLayers() {
		return contacts;
	}

	private ArrayList<Layer> contacts = new ArrayList<>();

	public ArrayList<Layer> getContacts() {
		return contacts;
	}

	@Deprecated
	public String getFirstContactName() {

		if (contacts != null && contacts.size() >= 1) {

			return contacts.get(0).getShape().getName();
		}

		return "";
	}

	@Deprecated
	public String getSecondContactName() {

		if (contacts != null && contacts.size() >= 2) {

			return contacts.get(1).getShape().getName();
		}

		return "";
	}

	public boolean addContact(Layer contact) {

		if (!contacts.contains(contact)) {

			return contacts.add(contact);
		}

		return false;
	}

	public boolean removeContact(Layer contact) {

		if (contacts.contains(contact)) {

			return contacts.remove(contact);
		}

		return false;
	}

	public boolean addItem(Leg item) {

		if (!items.contains(item)) {

			return items.add(item);
		}

		return false;
	}

	public boolean removeItem(Leg item) {

		if (items.contains(item)) {

			return items.remove(item);
		}

		return false;
	}

	public boolean paint(boolean lightMode, Clip clip, Graphics2D g2, Calendar start,
			PaymentSchedule schedule, PaintContext context, int dpi) {

		boolean result = false;

		int i = 0;

		// in mode 0 the first item is painted before the bounds are checked
		boolean checkBounds = getMode() != 0;

		while (!checkBounds || i < items.size()) {

			Leg item = items.get(i);

			boolean middle = item.paint(lightMode, clip, g2, this, context, start, schedule, dpi,
					this.start, this.end);

			if (middle) {

				result = true;

				ArrayList matches = context.matches;

				if (matches == null) {

					matches = new ArrayList<>();

					context.matches = matches;
				}

				matches.add(this);
			}

			i++;

			checkBounds = true;
		}

		return result;
	}

	public String toReport() {

		String result = "";

		String[] table = LOOKUP_TABLE;

		result += table[0];

		result += description;

		result += table[3];

		result += table[12];

		int mode = getMode();

		result += table[8];

		result += getFirstItemLabel();

		result += table[2];

		result += table[6];

		result += getSecondItemLabel();

		result += table[10];

		result += table[9];

		result += table[6];

		result += getFirstContactName();

		result += table[10];

		result += table[6];

		result += getSecondContactName();

		result += table[10];

		result += table[5];

		result += table[11];

		String pattern1 = table[1];

		String startText = DateUtil.formatDateWith(this.start.getTime(), pattern1);

		String endText = DateUtil.formatDateWith(this.end.getTime(), table[4]);

		result += startText;

		result += table[7];

		result += endText;

		result += table[10];

		result += table[13];

		result += getDurationHours();

		result += table[10];

		if (mode == 0) {

			Logger2.log("Schedule entry reported");
		}

		return result;
	}

	public static void setMode(int mode) {
		ScheduleEntry.mode = mode;
	}

	public static int getMode() {

		return mode;
	}

	public static int getModeCode() {

		if (getMode() == 0) {

			return 0b00010010;

		} else {

			return 0;
		}
	}

	private static int mode;

	private static final String[] LOOKUP_TABLE;

	static {

		String[] table = new String[14];

		setMode(46);

		int count = decodeStrings("0\u0018\u0016^\"b'\u0006[\u001BU2e2C\u001F\u001BO'~'\u0010A^\u0010\u001A\u0002\u0007BkZ\u0006N\u001F\u001A\u001B\u000E_q\u000E\u0016\u0001O\u0001i\u0010\u001A\u0002\u0007BkZ\u0006N\u001F\u001A\u001B\u000E_q\u000E\u0016\u00047\u0012\u0013^\u0001C\u0004C\u000F\u0011\u001B\u0001C\u0007/\u001A\u0007^4dq\u0001i\u0002Y[\u0006*\u000F\u001BV5-", 24, 118, table, 0);

		decodeStrings("9\u0010\u0012D,`:\u0013E\u000FCx}=\u0018E\u0005K,{,QE\u0009Kxa:\u0008\u0017\u0013\u001Fx", 33, 104, table, count);

		LOOKUP_TABLE = table;
	}

	// splits the packed text into length-prefixed segments and XOR-decodes each one
	private static int decodeStrings(String packed, int firstLength, int key, String[] out, int index) {

		int[] mask = { 21, 13, 8, 77, 48, 97, 61 };

		int length = firstLength;

		int position = 0;

		while (true) {

			char[] chars = packed.substring(position, position + length).toCharArray();

			for (int n = 0; n < chars.length; n++) {

				chars[n] = (char) (chars[n] ^ (key ^ mask[n % 7]));
			}

			out[index++] = new String(chars).intern();

			position += length;

			if (position >= packed.length()) {

				return index;
			}

			length = packed.charAt(position);

			position++;
		}
	}

}
