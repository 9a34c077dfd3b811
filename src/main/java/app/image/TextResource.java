package app.image;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;

import support.NonNull;
import unnamed.Log;

public abstract class TextResource extends CacheValue<String>
{

	private static final String REQUIRE_MESSAGE;

	protected TextResource(final AbstractCache parent)
	{
		super(String.class, parent);
	}

	static TextResource create(final AbstractCache parent, @NonNull final Descriptor descriptor)
	{
		Objects.requireNonNull(descriptor, REQUIRE_MESSAGE);
		if (descriptor.isLiteral()) {
			final LiteralText t = new LiteralText(descriptor, parent);
			t.setValue(Fetcher.resolve(descriptor));
			return t;
		} else {
			return new HandleText(descriptor, parent);
		}
	}

	String readText(final FetchResult p)
	{
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getStream()))) {
			return reader.lines().collect(Collectors.joining(Strings.LINE_SEPARATOR));
		} catch(final IOException a2) {
			Log.logger.error(Log.stackTrace(a2));
			return null;
		}
	}

	public abstract int getChannels();

	/** Whether the other cache value stands for the same text. */
	protected abstract <R> boolean matches(CacheValue<R> other);

	// Decodes the encoded message string.
	static {
		final char[] chars = "/1?\u0005\to*\u001Ct8\u000F\u0004ii\u000B1%\u0005\u0014\u007FyNpk\u0004\u0014hi\u001Cx;\u0014\u001Ei".toCharArray();
		int index = 0;
		do {
			final int mask;
			switch (index % 7) {
				case 0:
					mask = 38;
					break;
				case 1:
					mask = 89;
					break;
				case 2:
					mask = 3;
					break;
				case 3:
					mask = 40;
					break;
				case 4:
					mask = 57;
					break;
				case 5:
					mask = 83;
					break;
				default:
					mask = 66;
					break;
			}
			chars[index] = (char) (chars[index] ^ (72 ^ mask));
			index++;
		} while (index < chars.length);
		REQUIRE_MESSAGE = new String(chars).intern();
	}
}
