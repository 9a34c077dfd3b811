/*
 * A file-chooser filter that accepts directories and files whose extension, parsed by
 * FileExtensionImpl.fromFileName, equals one of its FileExtension entries. The entries come either
 * from the given list or from an owning Source.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TypeFileFilter extends FileFilter
{

	protected FileExtension []filters;
	protected String description;
	protected Source owner;
	public TypeFileFilter(String description, FileExtension...filters)
	{
		this(null, description);
		// The array is cloned after the delegated constructor runs, so later writes to the
		// caller's array do not reach the filter.
		this.filters=filters.clone();
	}
	
	public 
		TypeFileFilter(
				Source owner, 
				String description
			)
		{int[] guard=GuardState.current();
			this.owner=owner;
			if(null!=owner)
				filters=owner.getExtensions();
			if(description==null)
			{
				this.description=filters[0].toString();
				if(guard!=null)
					return;
			}
			this.description=description;
		}
	
		public Source getOwner() 
		{
			return owner;
		}


		public String getDescription()
		{
			return description;
		}

		public FileExtension []getFilters()
		{
			return filters;
		}
	
		public boolean accept(File f)
		{
			int[] guard=GuardState.current();
			if (f.isDirectory()) 
			{
				return true;
			}

			FileExtensionImpl extension=FileExtensionImpl.fromFileName(f.getName());
			for(int i=0,k=filters.length;i<k||(guard==null&&i==0);i++)
			{
				if(extension.equals(filters[i]))
				{
					return true;
				}
			}

			return false;
		}
}
