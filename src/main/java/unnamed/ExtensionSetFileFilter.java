/*
 * A file-chooser filter that accepts directories and files whose lower-cased text after the last
 * dot is in a set of extensions; with no set, it accepts every file.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.filechooser.FileFilter;

class ExtensionSetFileFilter extends FileFilter
{

	private final Set<String> extensions;
	private final String description;

	public ExtensionSetFileFilter(String description, String... exts)
	{
		String dir=DefaultPaths.defaultDir();
		this.description=description;
		// The set stays null when no extensions are given or when DefaultPaths.defaultDir()
		// returns null.
		this.extensions=exts==null||dir==null?null:new HashSet<String>(Arrays.asList(exts));
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	@Override
	public boolean accept(final File file)
	{
		if (extensions == null)
		{
			return true;
		}
		if (file == null)
			{return false;}
		
			if (file.isDirectory())
			{
				return true;
			}
		String name = file.getName();
		final int lastDot = name.lastIndexOf('.');
		// A dot at index 0 or at the end gives no extension, so ".bashrc" and "file." are
		// rejected.
		if (lastDot > 0 && lastDot < name.length() - 1)
		{
			name = name.substring(lastDot + 1).toLowerCase();
			return extensions.contains(name);
		}

		return false;
	}
}
