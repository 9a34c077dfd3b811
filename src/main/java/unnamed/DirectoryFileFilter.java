package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DirectoryFileFilter extends FileFilter {
	private static final String description;

	// Decodes the description text.
	static {
		int[] masks = { 29, 11, 113, 1, 23, 35, 65 };
		char[] chars = "<\u0003z\u0002\u00156U".toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (103 ^ masks[i % 7]));
			i++;
		} while (i < chars.length);
		description = new String(chars).intern();
	}

	public boolean accept(final File f) {
		return (f.isDirectory());
	}

	@Override
	public String getDescription() {
		return description;
	}
}
