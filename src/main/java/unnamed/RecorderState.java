package unnamed;

/** Where a recording of a view in the {@link RecorderDialog} stands. */
public enum RecorderState {
	/** no recording: one can be started */
	READY,
	/** the view's pictures are taken */
	RECORDING,
	/** the recording waits to go on */
	PAUSED,
	/** the pictures taken are written into the file */
	FINALIZING,
	/** the file is written: the dialog is reset, then ready again */
	REINITIALIZING
}
