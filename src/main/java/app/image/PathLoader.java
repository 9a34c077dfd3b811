package app.image;

import java.nio.file.Path;

import unnamed.Checks;
import unnamed.Log;

public class PathLoader implements ResourceLoader<Path> {
	final Path root;
	private final LoaderContext context;

	public PathLoader(LoaderContext context, Path root) {
		this.context = context;
		this.root = root;
	}

	@Override
	public Resource open(AbstractCache cache, Locator<Path> req, Object... args) {
		return open(cache, req.getKey(), args);
	}

	private static final String logTag = decode("`+,\fErg;7dKDwgu\"e\fWup;-k\fPhg;8yX\u0011oq~2,\fJg");
	@Override
	public Resource open(AbstractCache cache, Path key, Object... args) {
		if (!Checks.isEmpty(args)) {
			Log.logger.warn(logTag, context, key, args);
		}
	    return new FileResource(root.resolve(key), context, key, cache);
	}

	// Strings are stored XOR-masked with a key that depends on the character position.
	private static String decode(String data) {
		char[] chars = data.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 9;
				break;
			case 1:
				mask = 68;
				break;
			case 2:
				mask = 4;
				break;
			case 3:
				mask = 62;
				break;
			case 4:
				mask = 35;
				break;
			case 5:
				mask = 8;
				break;
			default:
				mask = 16;
				break;
			}
			chars[i] = (char) (chars[i] ^ (18 ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
