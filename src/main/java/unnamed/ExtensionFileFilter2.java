package unnamed;

import java.io.File;
import java.io.FileFilter;

class ExtensionFileFilter2 implements FileFilter {
	private static final String extension;
	static {
		// decodes the accepted file name ending
		char[] chars = "\u0000c\u0004^".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 97;
				break;
			case 1:
				mask = 73;
				break;
			case 2:
				mask = 126;
				break;
			case 3:
				mask = 38;
				break;
			case 4:
				mask = 127;
				break;
			case 5:
				mask = 39;
				break;
			default:
				mask = 105;
				break;
			}
			chars[index] = (char) (chars[index] ^ (79 ^ mask));
			index++;
		} while (index < chars.length);
		extension = new String(chars).intern();
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()
				|| file.getName().toLowerCase().endsWith(extension)) {
			return true;
		}
		return false;
	}
}
