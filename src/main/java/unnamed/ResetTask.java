package unnamed;

/**
 * Task that clears the audio file of a window.
 * 
 */
class ResetTask extends ProgressWorker
{
	final AppContext						panel;
	private final PovWindow					store;
	
	/**
	 *  Creates a new task instance.
	 *
	 * @param panel  the associated panel
	 * @param callback  the associated progress panel
	 * @param store  the target object
	 */
	ResetTask(final AppContext panel, final ProgressPanel callback,
		final PovWindow store)
	{
		super(callback);

		this.panel = panel;
		this.store = store;
	}
	
	@Override
	public Integer doInBackground()
	{
		super.doInBackground();
		publish(new Integer[] { 0 });
		store.setAudio((AudioFile)null);
		publish(new Integer[] { Math.min(100, 100) });
		
		return null;
	}
}
