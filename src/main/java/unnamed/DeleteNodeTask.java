package unnamed;

import support.Nullable;

/**
 * Task that deletes a node entry from a data view.
 * 
 */
class DeleteNodeTask extends ProgressWorker
{
	final AppContext			owner;
	private final ProgressDialog2 dialog;
	private final Entry				action;
	
	@SuppressWarnings("hiding")
	DeleteNodeTask(final AppContext owner, final ProgressDialog2 dialog, final Entry action)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.action = action;
	}
	
	@Override
	public Integer doInBackground()
	{
		boolean b;
		
		try
		{
			// Register the dialog
			owner.register(dialog);
			
			super.doInBackground();
			
			// Perform the custom action
			b = action.execute(this);

			// Update the data view state
			if (b)
			{
				accept(99.0f, message);


				owner.fireEvent(EventType.AFTER_DELETE_NODE, action);
			}
		}
		catch (final Exception ex)
		{
			// Handle the error gracefully and continue
			getView().handleError(ex);
			b = false;
		}
		
		// Hide the dialog and return
		dialog.setVisible(false);
		owner.unregister(dialog);
		
		return b ? 1 : -1;
	}
	
	@Override
	public void accept(@Nullable Float progress, @Nullable String message)
	{
		super.accept(progress, message);
		
		// Publish progress
		if (progress != null)
			dialog.setProgress((float)progress / 100);
		
		if (message != null)
			dialog.setDetail(message);
	}

	private static final String message;
	static {
		// Decode the message
		final char[] chars = "D\r\u000E<A\u0003If\u0007\u001E<\u0005".toCharArray();
		int index = 0;
		
		do
		{
			int mask;
			switch (index % 7)
			{
				case 0:
					mask = 94;
					break;
				case 1:
					mask = 54;
					break;
				case 2:
					mask = 62;
					break;
				case 3:
					mask = 13;
					break;
				case 4:
					mask = 53;
					break;
				case 5:
					mask = 51;
					break;
				default:
					mask = 120;
					break;
			}
			chars[index] = (char)(chars[index] ^ (84 ^ mask));
			index++;
		}
		while (index < chars.length);
		
		message = new String(chars).intern();
	}
}
