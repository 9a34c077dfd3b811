package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the size and state of a {@link CommandFrame} in its session, which stores them with the
 * settings (mainWidth, mainHeight, mainState), each time the frame is resized or moved.
 */
class BoundsListener extends ComponentAdapter
{
	final CommandFrame owner;

	private final LicenseSession session;

	BoundsListener(CommandFrame owner, LicenseSession session)
	{
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
		keepBounds();
	}

	@Override
	public void componentMoved(ComponentEvent e)
	{
		keepBounds();
	}

	private void keepBounds()
	{
		if (session == null)
		{
			return;
		}
		session.mainState = owner.getExtendedState();
		if (owner.getExtendedState() == CommandFrame.NORMAL)
		{
			session.mainWidth = owner.getWidth();
			session.mainHeight = owner.getHeight();
		}
	}
}
