/*
 * Calls refreshOptionState on the MainWindow5 owner on every key press, whatever the key or
 * modifiers.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyPressUpdateListener extends KeyAdapter {
    final MainWindow5 owner;

    KeyPressUpdateListener(MainWindow5 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        owner.refreshOptionState();
    }
}
