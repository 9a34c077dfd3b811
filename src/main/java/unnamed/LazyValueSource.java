package unnamed;

import java.util.function.Supplier;

/**
 * The values of one column in one data packet: each value is read from the packet's buffer
 * when it is asked for.
 */
class LazyValueSource {

	private final Supplier<Number> supplier;

	/** The number of values the buffer holds. */
	final int capacity;

	/** The number of values read so far. */
	int read;

	LazyValueSource(Supplier<Number> supplier, int capacity) {
		this.supplier = supplier;
		this.capacity = capacity;
	}

	boolean hasNext() {
		return read < capacity;
	}

	Number next() {
		read++;
		return fetch();
	}

	/** Reads the next value from the buffer. */
	protected Number fetch() {
		return supplier.get();
	}
}
