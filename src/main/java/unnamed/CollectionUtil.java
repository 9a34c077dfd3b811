package unnamed;

import java.util.Collection;
import java.util.function.ToIntFunction;

/** Helpers for collections. */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/** The greatest value the function gives for the items; the default for no items. */
	public static <T> Integer maxOrDefault(Collection<? extends T> items, ToIntFunction<? super T> value,
			int fallback) {
		if (items == null || items.isEmpty()) {
			return fallback;
		}
		int max = Integer.MIN_VALUE;
		for (T item : items) {
			max = Math.max(max, value.applyAsInt(item));
		}
		return max;
	}
}
