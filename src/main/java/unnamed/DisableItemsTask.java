package unnamed;

import java.util.List;

/**
 * Task that disables each item of a list.
 * 
 */
class DisableItemsTask extends ProgressWorker
{
	private final List				items;
	
	@SuppressWarnings("hiding")
	DisableItemsTask(final List items)
	{
		this.items = items;
	}
	
	@Override
	public Integer doInBackground()
	{
		// Disable each item
		if (!Checks.isEmpty(items))
		{
			for (final Object item : items)
			{
				final ColumnHandler visual = (ColumnHandler)item;
				
				visual.setEnabled(false);
			}
		}
		
		// Done
		return 0;
	}
}
