package unnamed;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

class ImageReadProgressLogger implements IIOReadProgressListener {
	final ImageTiler owner;
	private final float scale;
	private final ProgressWorker target;
	private final boolean abortOnProgress;
	private final ImageReader reader;
	private static final String[] lookupStrings;

	// Decodes the lookup strings when the class is loaded
	static {
		String[] decoded = new String[11];
		int count = 0;
		String input = "";
		int inputLength = input.length();
		char chunkLength = '\u0012';
		int seed = 20;
		int pos = -1;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = input.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 111;
						break;
					case 1:
						mask = 108;
						break;
					case 2:
						mask = 6;
						break;
					case 3:
						mask = 42;
						break;
					case 4:
						mask = 22;
						break;
					case 5:
						mask = 69;
						break;
					default:
						mask = 32;
						break;
				}
				chars[j] = (char) (chars[j] ^ (seed ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < inputLength) {
				chunkLength = input.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			input = "";
			inputLength = input.length();
			chunkLength = '\u0011';
			seed = 2;
			pos = -1;
			lastPart = true;
		}
		lookupStrings = decoded;
	}

	ImageReadProgressLogger(ImageTiler tiler, float scaleValue, ProgressWorker worker, boolean abort, ImageReader imageReader) {
		this.owner = tiler;
		this.scale = scaleValue;
		this.target = worker;
		this.abortOnProgress = abort;
		this.reader = imageReader;
	}

	public void imageComplete(ImageReader imageReader) {
	}
	public void imageProgress(ImageReader imageReader, float percent) {
		float totalProgress = percent * scale;
		owner.updateProgress(target, true, owner.progress, totalProgress, lookupStrings[1]);
		if (abortOnProgress) {
			reader.abort();
		}
	}
	public void imageStarted(ImageReader imageReader, int frameIndex) {
	}
	public void readAborted(ImageReader imageReader) {
		Log.logger.info(lookupStrings[4] + imageReader);
	}
	public void sequenceComplete(ImageReader imageReader) {
		Log.logger.info(lookupStrings[2] + imageReader);
	}
	public void sequenceStarted(ImageReader imageReader, int frameIndex) {
		Log.logger.info(lookupStrings[9] + imageReader + lookupStrings[10] + frameIndex);
	}
	public void thumbnailComplete(ImageReader imageReader) {
		Log.logger.info(lookupStrings[7] + imageReader);
	}
	public void thumbnailProgress(ImageReader imageReader, float percent) {
		Log.logger.info(lookupStrings[0] + imageReader + lookupStrings[6] + percent + "");
	}
	public void thumbnailStarted(ImageReader imageReader, int frameIndex, int thumbnailIdx) {
		Log.logger.info(lookupStrings[5] + imageReader + lookupStrings[8] + thumbnailIdx + lookupStrings[3] + frameIndex);
	}
}
