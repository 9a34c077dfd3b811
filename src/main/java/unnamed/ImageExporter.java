package unnamed;

import geometry.IntSize;
import support.NonNull;
import support.Nullable;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BiFunction;

public class ImageExporter {

	private List<AudioFile>		items;

	private boolean					overwrite		= false;

	@NonNull
	private ImageFormat				format			= ImageFormat.PNG;

	//
	// Formats exported for an item: items that report isCompressed() get only the single format,
	// all others get the default suite.
	//
	private static final AudioFormat[]	defaultFormats	= { AudioFormat.ALPHA, AudioFormat.BETA, AudioFormat.GAMMA, AudioFormat.DELTA,
			AudioFormat.EPSILON, AudioFormat.ZETA, AudioFormat.ETA, AudioFormat.THETA };

	private static final AudioFormat[]	singleFormat	= { AudioFormat.ALPHA };

	private static final String[]		strings;

	// The string table is read from two blobs of length-prefixed encoded chunks.
	static {
		String[] table = new String[20];
		int count = 0;
		String blob = "tM<\u001C]\u0004]_RlVKP[W\u0015i\u0017\u000FX\u0011B\u001Cb]\u0001\nfG%\u0007F\u001ES\u0011\u0010?)rT<\u0007Z\u0002QB\u0015;\u001A[\u0018[DAl\u0012A\t\u0014XX-\u0014J\u0003\u0014FP>\u0016\u000F\u001CQWAl\u001CZ\u0004\u0010rZ9\u001FKPZ^Al\u0004]\u0019@T\u0015\u0013aG)\u0000\\Pq_A)\u0001\u000F\u0004[\u0011P4\u001A[\rrT\"T[PQIE#\u0001[P\u0019rY)\u0012]\u0015P\u0011A$\u0016\u000F\u0004UCR)\u0007\u000F\u0016[]Q)\u0001\u0015\u007FZ8\u001BF\u001ES\u0011A#SJ\bD^G8SF\u001E\u0014'dF-\u0014JJ\u0014xX-\u0014J5LAZ>\u0007J\u0002\u0014wz\u00007j\"\u0014jZ:\u0016]\u0007FXA).\u0010\u007FZl\u0000Z\u0013\\\u0011S#\u001FK\u0015F\u000B\u0015\u0006TM<\u001C]\u0004\u0014tM<\u001C]\u0004QU\u0015i\u0017\u000F\u0013UAA9\u0001J\u0003\u0012RT<\u0007Z\u0002Q\u001FE>\u001C_\u0015FE\\)\u0000\u000F\u0011\\\"S[\u0018Q\u0011S#\u0001B\u0011@\u0011\u000E\u007FZl\u001AB\u0011STFl\u0015@\u0002\u0014\u0012\u0014Ql\u0010N\u0000@DG)\u0000\u000F\u0016UXY)\u0017\u0015tM<\u001C]\u0004]_RlVKPWPE8\u0006]\u0015G\t^C)\u0001X\u0002]EP";
		int blobLength = blob.length();
		char chunkLength = 26;
		int pos = -1;
		int key = 89;
		boolean secondBlob = false;
		while (true) {
			pos++;
			table[count++] = decode(blob.substring(pos, pos + chunkLength), key);
			if ((pos += chunkLength) < blobLength) {
				chunkLength = blob.charAt(pos);
				continue;
			}
			if (secondBlob) {
				break;
			}
			secondBlob = true;
			blob = "\u00145Wu)g(\r\u0006?Nn/vf%&Wm8f";
			blobLength = blob.length();
			chunkLength = 7;
			pos = -1;
			key = 43;
		}
		strings = table;
	}

	private static String decode (String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 104;
					break;
				case 1:
					mask = 108;
					break;
				case 2:
					mask = 21;
					break;
				case 3:
					mask = 42;
					break;
				case 4:
					mask = 118;
					break;
				case 5:
					mask = 41;
					break;
				default:
					mask = 109;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Program entry point.
	 */
	public static void main (String... args) {
		ImageExporter cnv = new ImageExporter();
		boolean success = false;
		try {
			cnv.run(args);
			success = cnv.exportTo(strings[10]);
		}
		catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}

		// if running not from cli, wait for user to read his summary
		try {
			if (!Platform.isHeadless()) {
				ConsolePrompt.prompt(System.in, strings[4]);
			}
		}
		catch (Exception e) {
			throw e;
		}
		System.exit(success ? 0 : 1);
	}

	public void run (String... args) {

		// target directory must be from args always if the program is called from cli
		Logger2[] sub = ToolException.snapshot();
		try {
			if (args.length < 1) {
				throw new ToolException(strings[8]);
			}
		}
		catch (ToolException e) {
			throw e;
		}

		// if exactly two arguments, we might have overwriting explicitly set
		try {
			if ((args.length == 2) && strings[17].equals(args[1])) {
				overwrite = true;
			}
		}
		catch (ToolException e) {
			throw e;
		}

		Path path = Paths.get(args[0]);

		// if the path does not exist, dont do anything else
		try {
			if (!path.toFile().exists()) {
				throw new ToolException(strings[9] + path);
			}
		}
		catch (ToolException e) {
			throw e;
		}

		try {
			// collect all items from the given path first and remove all without any data for the
			// reader. They exist but can't be used.
			this.items = ImageFileTool.scanDirectory(path.toFile(), ScanMode.BOTH);
			if (items.removeIf((i) -> {
				return i.getTags().hasNoData();
			})) {
				Log.logger.warn(strings[2]);
			}
		}
		catch (ToolException e) {
			throw e;
		}

		// when there are no items to export, dont do anything
		try {
			if (Checks.isEmpty(items)) {
				throw new ToolException(strings[7] + path);
			}
		}
		catch (ToolException e) {
			throw e;
		}

		try {
			if (sub == null) {
				Logger2.report("");
			}
			return;
		}
		catch (ToolException e) {
			throw e;
		}
	}

	public boolean exportTo (String subDirName) {
		Logger2[] snapshot = ToolException.snapshot();

		final int count = items.size();
		int i = 1, e = 0;
		Log.logger.info(Checks.format(strings[16], count));
		Logger2[] snapshot1 = snapshot;

		for (AudioFile item : items) {
			Path basePath = item.getDirectory();
			Path targetPath = basePath.resolve(subDirName);
			// export all pictures that are supported by the data
			Log.logger.info(Checks.format(strings[0], i++, count, item.getName()));
			AudioFormat[] formats = formatsFor(item);

			try {
				// clear the target dir if the overwrite flag was set, else create it if necessary.
				if (overwrite) {
					DefaultPaths.clear(targetPath, true);
					Log.logger.info(strings[6]);
					if (snapshot1 != null) {
						continue;
					}
				}
				DefaultPaths.prepare(targetPath, false);
				for (AudioFormat audioFormat : formats) {
					Log.logger.info(Checks.format(strings[1], audioFormat.toString()));
					writeImage(item, audioFormat, targetPath);
					Log.logger.info(strings[18]);
				}
				// finally, save the item's data next to the exported pictures.
				DataStore2.store(targetPath.resolve(strings[12]), item, format);

			}
			catch (OutOfMemoryError | IOException f) {
				// a failed item is counted and the batch goes on with the next one.
				Log.logger.error(Log.describe(f, strings[19]));
				e++;
			}
		}
		Log.logger.info(Checks.format(strings[11], count));
		if (e > 0) {
			Log.logger.error(Checks.format(strings[15], e));
		}
		return e == 0;
	}

	private AudioFormat[] formatsFor (AudioFile e) {
		return e.isCompressed() ? singleFormat : defaultFormats;
	}

	public boolean hasItems () {
		return !Checks.isEmpty(items);
	}

	boolean writeImage (AudioFile dto, AudioFormat audioFormat, @Nullable Path basePath)
			throws OutOfMemoryError, IOException {

		Logger2[] snapshot = ToolException.snapshot();
		AudioTags imageFactory = dto.getNamer();

		try {
			if (imageFactory == null)
				throw new IllegalArgumentException(strings[14] + dto.getName());

			// double-check if the format can be written using the input
			if (!dto.supports(audioFormat)) {
				throw new IllegalArgumentException(strings[5] + dto.getName() + strings[13] + audioFormat.toString());
			}
		}
		catch (OutOfMemoryError e) {
			throw e;
		}

		// source image rendered for the requested format
		BufferedImage origImage = imageFactory.render(audioFormat).toImage();

		final int px = 512;
		final boolean sq = true;
		final ImageFormat graphicsFormat = format;

		final BiFunction<IntSize, BufferedImage, Boolean> extractOp = (section, onlyImage) -> {
			ImageTarget target = new ImageTarget(this, dto, audioFormat.variantFor(section.x, section.y), onlyImage);
			final String targetFileName = graphicsFormat.resolveName(target.buildFileName(), true);

			// without a base path nothing is written.
			try {
				if (basePath == null) {
					return true;
				}
			}
			catch (ToolException e) {
				throw e;
			}

			Path targetPath = basePath.resolve(targetFileName);
			boolean done = ImageIo.write(target.image, targetPath, graphicsFormat);

			try {
				if (!done) {
					Log.logger.error(strings[3] + target.toString());
				}
			}
			catch (ToolException e) {
				throw e;
			}
			return done;
		};

		boolean f = false;
		try {
			f = ImageIo.process(origImage, px, sq, extractOp);
			if (Logger2.current() != null)
				ToolException.restore(new Logger2[4]);
			return f;
		}
		catch (OutOfMemoryError e) {
			throw e;
		}
	}
}
