package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The entries of a site structure ({@link Context3#getRegistry()}) with the listeners that look for
 * one: a listener is told of each entry, those there now and those added later, until it answers
 * false (it found what it looked for).
 */
public class EntryRegistry
{
	private final List<Entry> entries = new ArrayList<>();

	private final List<Predicate<Entry>> listeners = new ArrayList<>();

	/**
	 * Tells the listener of the entries there now; one that still looks (answers true to each) is
	 * told of the entries added later.
	 *
	 * @param listener answers whether it still looks
	 */
	public synchronized void register(Predicate<Entry> listener)
	{
		for (Entry entry : new ArrayList<>(entries))
		{
			if (!listener.test(entry))
			{
				return;
			}
		}
		listeners.add(listener);
	}

	/**
	 * Tells the visitor of the entries there now, in the order they were added, until it answers
	 * false.
	 *
	 * @param visitor answers whether to go on
	 */
	public synchronized void visitAll(Predicate<Entry> visitor)
	{
		for (Entry entry : new ArrayList<>(entries))
		{
			if (!visitor.test(entry))
			{
				return;
			}
		}
	}

	/**
	 * Adds an entry and the entries below it, telling the listeners of each.
	 *
	 * @param entry the entry
	 */
	public synchronized void add(Entry entry)
	{
		entries.add(entry);
		listeners.removeIf(listener -> !listener.test(entry));
		for (Entry child : entry.getChildren())
		{
			add(child);
		}
	}
}
