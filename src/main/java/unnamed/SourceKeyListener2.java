package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The source folder field of a {@link CopyFrame}: the typed folder is taken at each key.
 */
class SourceKeyListener2 extends KeyAdapter {

	private final CopyFrame owner;

	/**
	 * @param owner the window of the field
	 */
	SourceKeyListener2(CopyFrame owner) {
		this.owner = owner;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		owner.loadSourcePath();
	}
}
