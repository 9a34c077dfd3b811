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
		String input = ")\u001DsZk?S[\fzKo3Z\u001A\u0011~\u001E\r)\u001DsZk?S[\u0011\u007F_e4\u00192\u0015sYgqG\u001E\tg[l2Q[\u001B}Sr=Q\u000F\u001D(\u001E\n[\u0017t\u001Ek<U\u001C\u001D2\u00172\u0015sYgqF\u001E\u0019vWl6\u0014\u001A\u001A}Lv4PAX\u0013/\u0010gS`?U\u0012\u00142Mv0F\u000F\u001Dv\u0004\"\u0010WXb[p2Q\u0015\f2Zm?QAX\u0014/\u0010gS`?U\u0012\u00142]m<D\u0017\u001Df[8q\fWXfVw<V\u0015\u0019{R\"";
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
			input = ">\u000Bu]q)A\bNw\\u5V\b\n$\u000EANbAf4VM\u0007iIs\"\u0002";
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
