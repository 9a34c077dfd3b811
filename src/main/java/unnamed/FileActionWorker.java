package unnamed;

import java.io.File;
import java.util.ArrayList;

class FileActionWorker extends ProgressWorker {

	final ToolFrame model2;
	private final AppFileChooser chooser;
	private final String action;

	FileActionWorker(ToolFrame model, AppFileChooser chooser2, String action) {
		super();
		this.model2 = model;
		this.chooser = chooser2;
		this.action = action;
	}

	@Override
	public Integer doInBackground() {
		final File selectedFile = chooser.getSelectedFile();
		ArrayList<File> actions = model2.holder.collectFiles(selectedFile);
		if(action.equals(stringTable2[1])) {
			for(File file : actions) {
				model2.holder.apply(file);
			}
			ImageCodec.log.append(stringTable2[0]);
		}
		if(action.equals(stringTable2[2])) {
			for(File file: actions) {
				model2.holder.revert(file);
			}
			ImageCodec.log.append(stringTable2[3]);
		}
		return 0;
	}

	private static final String[] stringTable2;

	// decodes the string constants
	static {
		String[] decoded = new String[4];
		int count = 0;
		String data = "]q\\w\u0011T\u0007\u007F?[w\u001BXc";
		int dataLength = data.length();
		int segmentLength = 14;
		int pos = -1;
		int seed = 122;
		boolean lastData = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
					case 0:
						mask = 98;
						break;
					case 1:
						mask = 101;
						break;
					case 2:
						mask = 69;
						break;
					case 3:
						mask = 98;
						break;
					case 4:
						mask = 15;
						break;
					case 5:
						mask = 71;
						break;
					default:
						mask = 19;
						break;
				}
				chars[k] = (char) (chars[k] ^ (seed ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < dataLength) {
				segmentLength = data.charAt(pos);
				continue;
			}
			if (lastData) {
				break;
			}
			data = "_S~\u0003^X~\u000E~X~U3v%]\u001DyU9zA";
			dataLength = data.length();
			segmentLength = 3;
			pos = -1;
			seed = 88;
			lastData = true;
		}
		stringTable2 = decoded;
	}
}
