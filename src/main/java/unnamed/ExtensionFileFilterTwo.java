/*
 * Accepts directories and files whose lower-cased names end with one suffix, which is built once
 * at class load by XOR-ing each literal character with 121 and a mask picked by its index modulo
 * seven.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

class ExtensionFileFilterTwo implements FileFilter {
	private static final String extension;
	static {
		// decodes the accepted file name ending
		char[] chars = "e1~s".toCharArray();
		int index = 0;
		do {
			int mask;
			// The literal has four characters, so only cases 0 to 3 are used.
			switch (index % 7) {
			case 0:
				mask = 50;
				break;
			case 1:
				mask = 56;
				break;
			case 2:
				mask = 115;
				break;
			case 3:
				mask = 114;
				break;
			case 4:
				mask = 39;
				break;
			case 5:
				mask = 80;
				break;
			default:
				mask = 90;
				break;
			}
			chars[index] = (char) (chars[index] ^ (121 ^ mask));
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
