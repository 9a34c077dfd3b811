package unnamed;

import support.NotNull;
import support.Nullable;

import java.util.Objects;
import java.util.function.Consumer;

public class ActionHandler<T> {

	@NotNull
	final Consumer<T> consumer;

	@NotNull
	final Messages fallback;

	private static final String[] MESSAGES;
	static {
		// Decodes the string table from length-prefixed segments.
		String[] strings = new String[2];
		int count = 0;
		String stringData = "\u001F*g\u0007w\u0005\b=&}\u001Dm\u0006y,";
		int expectedLength = "\u001F*g\u0007w\u0005\b=&}\u001Dm\u0006y,".length();
		char segmentLength = '\u0006';
		int cycle = -1;
		while (true) {
			final char[] charArray = stringData.substring(++cycle, cycle + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 76;
						break;
					case 1:
						mask = 91;
						break;
					case 2:
						mask = 1;
						break;
					case 3:
						mask = 124;
						break;
					case 4:
						mask = 10;
						break;
					case 5:
						mask = 121;
						break;
					default:
						mask = 14;
						break;
				}
				charArray[index] = (char) (charArray[index] ^ (18 ^ mask));
				index++;
			} while (index < charArray.length);
			strings[count++] = new String(charArray).intern();
			if ((cycle += segmentLength) < expectedLength) {
				segmentLength = stringData.charAt(cycle);
				continue;
			}
			break;
		}
		MESSAGES = strings;
	}

	ActionHandler(@NotNull final Consumer<T> consumer, @Nullable final Messages fallback) {
		this.consumer = Objects.requireNonNull(consumer, ActionHandler.MESSAGES[1]);
		this.fallback = ((fallback == null) ? new Expression(ActionHandler.MESSAGES[0]) : fallback);
	}

	public void dispatch(final T t) {
		this.consumer.accept(t);
	}

	public Messages getFallback() {
		return this.fallback;
	}

}
