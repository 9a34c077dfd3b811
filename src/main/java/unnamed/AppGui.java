package unnamed;

import java.awt.Frame;

/**
 * The windows of the application's user interface that its panels open their dialogs over
 * ({@link AppContext3#getGui()}).
 */
public class AppGui
{
	/**
	 * @return the command frame of the application that is open, the one shown last when there
	 *         are several; null when none is
	 */
	public CommandFrame getFrame()
	{
		CommandFrame found = null;
		for (Frame frame : Frame.getFrames())
		{
			if (frame instanceof CommandFrame && frame.isDisplayable())
			{
				found = (CommandFrame) frame;
			}
		}
		return found;
	}
}
