/*
 * Filters DirectoryLister's listing: names that pass the lowercase suffix check are kept, and
 * others are rejected, setting DirectoryLister's shared static state when Logger2 has a current
 * value.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class ListingFilter implements FilenameFilter
{
	@Override
	public boolean accept(File dir, String name)
	{
		final String state = DirectoryLister.getState();
		if (name.toLowerCase().endsWith("")) {
			return true;
		} else if ((Logger2.getCurrent() != null)) {
			DirectoryLister.setState("zolts");
		}
		return false;
	}
}
