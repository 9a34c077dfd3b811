package app.image;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder of shared items for one owner (e.g. a view holding the captures it shows): an item
 * acquired by it counts as held until it is released, and each acquire is counted.
 *
 * @param <T> the type of the items held
 */
public final class Counter<T> {

	private final Object owner;
	private final List<T> held = new ArrayList<>();

	private Counter(Object owner) {
		this.owner = owner;
	}

	/** A new holder for the owner. */
	public static <T> Counter<T> create(Object owner) {
		return new Counter<>(owner);
	}

	/** The one the holder holds for. */
	public Object getOwner() {
		return owner;
	}

	/** Counts one more hold of the item. */
	public synchronized void hold(T item) {
		held.add(item);
	}

	/** Lets go of one hold of the item. @return whether it was held */
	public synchronized boolean drop(T item) {
		return held.remove(item);
	}

	/** Whether the item is held at least once. */
	public synchronized boolean holds(T item) {
		return held.contains(item);
	}
}
