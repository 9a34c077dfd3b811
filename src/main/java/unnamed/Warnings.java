package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the last check of a schedule item's times: each a heading (what is wrong) and the
 * message that tells it.
 */
public class Warnings {

	private static final List<String[]> collected = new ArrayList<>();

	private final List<String[]> entries;

	private Warnings(List<String[]> entries) {
		this.entries = entries;
	}

	/** Starts a new check: forgets the messages of the last one. */
	public static synchronized void clear() {
		collected.clear();
	}

	/** Adds a message to the current check. */
	public static synchronized void add(String heading, String message) {
		collected.add(new String[] { heading, message });
	}

	/** The messages of the last check. */
	public static synchronized Warnings current() {
		return new Warnings(new ArrayList<>(collected));
	}

	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public int size() {
		return entries.size();
	}

	/**
	 * @param separator what goes between the messages
	 * @param withHeadings whether each message comes after its heading
	 * @return the messages as one text
	 */
	public String format(String separator, boolean withHeadings) {
		StringBuilder text = new StringBuilder();
		for (String[] entry : entries) {
			if (text.length() > 0) {
				text.append(separator);
			}
			if (withHeadings) {
				text.append(entry[0]).append(": ");
			}
			text.append(entry[1]);
		}
		return text.toString();
	}
}
