/*
 * A file-chooser filter that accepts directories and any file whose lower-cased name ends with the
 * given extension string.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExtensionFileFilter extends FileFilter
{
	private final String extension;
	private final String description;

	ExtensionFileFilter(final String extension, final String description)
	{
		this.extension = extension;
		this.description = description;
	}

	@Override
	public boolean accept(final File file)
	{
		// Lower-casing the name lets "A.TXT" match the extension ".txt"; no dot is added to the
		// extension.
		return (file.getName().toLowerCase().endsWith(extension) || file.isDirectory());
	}

	@Override
	public String getDescription()
	{
		return description;
	}
}
