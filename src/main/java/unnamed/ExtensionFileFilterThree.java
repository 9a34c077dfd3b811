package unnamed;

import java.io.File;
import java.io.FileFilter;

class ExtensionFileFilterThree implements FileFilter {
	private static final String extension;
	static {
		// decodes the accepted file name ending
		char[] chars = "S\u0019H\u0003".toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 85;
				break;
			case 1:
				mask = 65;
				break;
			case 2:
				mask = 20;
				break;
			case 3:
				mask = 88;
				break;
			case 4:
				mask = 44;
				break;
			case 5:
				mask = 114;
				break;
			default:
				mask = 21;
				break;
			}
			chars[index] = (char) (chars[index] ^ (40 ^ mask));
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
