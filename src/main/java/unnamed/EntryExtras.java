package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages gathered while a job runs, filed by kind ({@link #INFO},
 * {@link #ERROR}, ...): each kind keeps its messages in the order they came.
 */
public class EntryExtras {

	public static final String INFO = "info";
	public static final String ERROR = "error";
	public static final String WARNINGS = "warnings";
	public static final String MESSAGE = "message";
	public static final String STATUS_KEY = "status";

	private final Map<String, List<String>> entries = new LinkedHashMap<>();

	/** Adds a message of the given kind. */
	public synchronized void add(String kind, String message) {
		entries.computeIfAbsent(kind, k -> new ArrayList<>()).add(message);
	}

	/** Adds a message of the given kind. */
	public void addEntry(String kind, String message) {
		add(kind, message);
	}

	/** Adds a message of the given kind. */
	public void publish(String kind, String message) {
		add(kind, message);
	}

	/** Replaces the messages of the given kind by this one. */
	public synchronized void put(String kind, String message) {
		List<String> list = new ArrayList<>();
		list.add(message);
		entries.put(kind, list);
	}

	/** The latest message of the given kind, or {@code null}. */
	public synchronized String getString(String kind) {
		List<String> list = entries.get(kind);
		return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The messages of the given kind, oldest first. */
	public synchronized List<String> getEntries(String kind) {
		List<String> list = entries.get(kind);
		return list == null ? Collections.emptyList() : new ArrayList<>(list);
	}

	/** The number of messages of every kind. */
	public synchronized int total() {
		int count = 0;
		for (List<String> list : entries.values()) {
			count += list.size();
		}
		return count;
	}

	/** All messages as text, one a line, kind by kind. */
	public synchronized String getText() {
		StringBuilder text = new StringBuilder();
		for (List<String> list : entries.values()) {
			for (String message : list) {
				text.append(message).append('\n');
			}
		}
		return text.toString();
	}
}
