package unnamed;

import java.util.List;

/**
 * Task to apply optional flags to a group of items.
 * 
 */
class SaveOptionsTask extends ProgressWorker
{
	final ClassItem				controller;
	private final Boolean					showLabels;
	private final Boolean					showGrid;
	private final Boolean					showSurface;
	private final List				items;
	
	@SuppressWarnings("hiding")
	SaveOptionsTask(final ClassItem controller, final ProgressPanel callback,
		final Boolean showLabels, final Boolean showGrid, final Boolean showSurface,
		final List selected)
	{
		super(callback);
		
		this.controller = controller;
		
		this.showLabels = showLabels;
		this.showGrid = showGrid;
		this.showSurface = showSurface;
		
		items = selected;
	}
	
	@Override
	public Integer doInBackground()
	{
		super.doInBackground();
		
		final PropertyMap properties = new PropertyMap();
		
		// Update the property group
		if (showLabels != null)
			properties.put(strings[0],
				Boolean.TRUE.equals(showLabels) ? 1 : 0);
		
		if (showGrid != null)
			properties.put(strings[3], Boolean.TRUE.equals(showGrid) ? 1 : 0);
		
		if (showSurface != null)
			properties.put(strings[2],
				Boolean.TRUE.equals(showSurface) ? 1 : 0);
		
		// Apply the new properties
		controller.getSession().getCatalog().applyAll(items, properties);
		Log.logger.debug((new StringBuilder(strings[1]))
			.append(items.size()).toString());
		
		return null;
	}

	private static final String[]				strings;
	static {
		// Decode the string table
		final String[] decoded = new String[4];
		int count = 0;
		String packed = "0-(\\\u000E8]z73C\u0015\u0015E6!7_";
		int packedLength = packed.length();
		int partLength = 18;
		int offset = -1;
		int key = 114;
		boolean lastPart = false;
		
		while (true)
		{
			offset++;
			final char[] chars = packed.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			
			do
			{
				int mask;
				switch (index % 7)
				{
					case 0:
						mask = 38;
						break;
					case 1:
						mask = 54;
						break;
					case 2:
						mask = 41;
						break;
					case 3:
						mask = 94;
						break;
					case 4:
						mask = 16;
						break;
					case 5:
						mask = 43;
						break;
					default:
						mask = 86;
						break;
				}
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			
			decoded[count++] = new String(chars).intern();
			
			if ((offset += partLength) < packedLength)
			{
				partLength = packed.charAt(offset);
				continue;
			}
			
			if (lastPart)
				break;
			
			// Continue with the second part
			packed = "#\u000E\u0000\u007F/Gi\u000B\f\u0000vfG\u0013\u000E\u0013\u0016b0\u0006cD\t\r}+4o\u0018\u001C\u0004q9\u0010\u000E\u0013\u0016b0\u0006cD\t\r}+ h\u0003\u001E";
			packedLength = packed.length();
			partLength = 13;
			offset = -1;
			key = 76;
			lastPart = true;
		}
		
		strings = decoded;
	}
}
