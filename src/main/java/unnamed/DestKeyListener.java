package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The target folder field of a {@link CopyFrame}: the typed folder is taken at each key.
 */
class DestKeyListener extends KeyAdapter {

	private final CopyFrame owner;

	/**
	 * @param owner the window of the field
	 */
	DestKeyListener(CopyFrame owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		owner.checkDestination();
	}
}
