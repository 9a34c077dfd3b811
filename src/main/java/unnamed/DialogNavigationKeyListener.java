/*
 * Routes dialog keys to NavigationPanel handlers: Escape, space and Enter on release, and the
 * arrow keys on press. Each handler chain stops after its first call when PhotoRotator.getTables()
 * returns non-null; when it returns null, the later handlers in the chain run too.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

final class DialogNavigationKeyListener extends KeyAdapter {
    private final NavigationPanel owner;
    private final JFrame frame;

    DialogNavigationKeyListener(NavigationPanel owner, JFrame frame) {
        super();
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void keyReleased(KeyEvent ke) {
        // Read once per event, so the same value decides every early return in this switch.
        Logger2[] wrTable = PhotoRotator.getTables();
        switch (ke.getKeyCode()) {
            // Escape (27) first moves focus to the frame, then runs the Enter handler; with a null
            // table it also runs the space handler.
            case 27:
                frame.requestFocus();
                if (wrTable != null) return;
                owner.handleEnterKey();
                if (wrTable != null) return;
                owner.handleSpaceKey();
                break;
            case 32:
                owner.handleSpaceKey();
                return;
            case 10:
                owner.handleEnterKey();
                if (wrTable != null) return;
                owner.handleSpaceKey();
                break;
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        Logger2[] wrTable = PhotoRotator.getTables();
        switch (e.getKeyCode()) {
            // Left (37) runs only the left handler when the table is non-null; with a null table
            // it also runs the right handler, and Up (38) runs up, down, left and right in turn.
            case 37:
                owner.handleLeftKey();
                if (wrTable != null) return;
                owner.handleRightKey();
                break;
            case 38:
                owner.handleUpKey();
                if (wrTable != null) return;
                owner.handleDownKey();
                if (wrTable != null) return;
                owner.handleLeftKey();
                if (wrTable != null) return;
                owner.handleRightKey();
                break;
            case 39:
                owner.handleRightKey();
                break;
            case 40:
                owner.handleDownKey();
                if (wrTable != null) return;
                owner.handleLeftKey();
                if (wrTable != null) return;
                owner.handleRightKey();
                break;
        }
    }
}
