package app.image;

/**
 * A holder of cache values: a value stays loaded while a holder attached to
 * it still needs it. Holders answer under one of three names; each name
 * passes the question on to the next, so a holder overrides the one it uses.
 *
 * @param <T> the type of the values held
 */
public interface Fetcher<T> {

	/** Whether this holder still needs the value. */
	default boolean isAttached(CacheValue<? extends T> value) {
		return containsImage(value);
	}

	default boolean containsImage(CacheValue<? extends T> value) {
		return updateFrom(value);
	}

	/** The last name of the chain: a holder that answers none of them needs nothing. */
	default boolean updateFrom(CacheValue<? extends T> value) {
		return false;
	}

	/** A holder with no owner: it needs what it is attached to until detached. */
	static <T> Fetcher<T> create() {
		return new Holder<>(null);
	}

	/** A holder for the given owner: it needs what it is attached to until detached. */
	static <T> Fetcher<T> create(Object owner) {
		return new Holder<>(owner);
	}

	static <T> Fetcher<T> of(Object owner) {
		return new Holder<>(owner);
	}

	/**
	 * The text that a descriptor stands for: the value it holds, or the text of the file it refers
	 * to (a {@link java.nio.file.Path} or a {@link java.io.File}).
	 *
	 * @return the text; null when the descriptor refers to something else or the file can't be read
	 */
	static String resolve(Descriptor descriptor) {
		if (descriptor.isPresent()) {
			return String.valueOf(descriptor.value);
		}
		java.nio.file.Path file = descriptor.value instanceof java.io.File ? ((java.io.File) descriptor.value).toPath()
				: descriptor.value instanceof java.nio.file.Path ? (java.nio.file.Path) descriptor.value : null;
		try {
			return file == null ? null : java.nio.file.Files.readString(file);
		} catch (java.io.IOException e) {
			unnamed.Log.logger.error(unnamed.Log.describe(e));
			return null;
		}
	}

	/** A holder for the resource at the given path. */
	static <T> Fetcher<T> forPath(String path) {
		return new Holder<>(path);
	}

	/**
	 * A holder whose one answer is given by a function (a lambda): whether it still needs the
	 * value, which the other names pass on to.
	 */
	@FunctionalInterface
	interface Check<T> extends Fetcher<T> {

		@Override
		boolean updateFrom(CacheValue<? extends T> value);
	}

	/** The holder the factories make. */
	final class Holder<T> implements Fetcher<T> {

		private final Object owner;

		Holder(Object owner) {
			this.owner = owner;
		}

		@Override
		public boolean updateFrom(CacheValue<? extends T> value) {
			return true;
		}

		@Override
		public String toString() {
			return "Holder[" + owner + "]";
		}
	}
}
