/*
 * Accepts directories and files whose names end with a fixed suffix, which the static block builds
 * once when the class loads.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

class ExtensionFilter implements FileFilter {

	private static final String extension;
	
	static {
		char[] key = "\u0015\u0015t\u0019".toCharArray();
		int i = 0;
		do {
			// Each character is XORed with 13 and a mask picked by its position modulo 7.
			key[i] ^= 13 ^ (i % 7 == 0 ? 54 :
				            i % 7 == 1 ? 96 :
				            i % 7 == 2 ? 20 :
				            i % 7 == 3 ? 120 :
				            i % 7 == 4 ? 114 :
				            i % 7 == 5 ? 77 :
				            106);
			i++;
		} while (i < key.length);
		extension = new String(key).intern();
	}
	
	@Override
	public boolean accept(File file) {
		// The suffix match is case-sensitive, and any directory passes whatever its name.
		if (file.isDirectory() || file.getName().endsWith(extension))
			return true;
		return false;
	}
	
}
