/*
 * Drives the FilterPanel's text field: a key press clears placeholder text and notifies the host,
 * and a release reports the change.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TextFieldKeyListener extends KeyAdapter {
    final FilterPanel owner;

    TextFieldKeyListener(FilterPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // While the field still shows defaultText, the press empties it, so the typed character
        // replaces the placeholder instead of being appended to it.
        if (owner.textField.getText().equals(owner.defaultText)) {
            owner.textField.setText("");
        }

        if (owner.host != null) {
            owner.host.onKeyPressed();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Escape (27) skips the change callback; Ctrl+V (86) trims the whole field text before
        // onTextChanged runs.
        if (e.getKeyCode() != 27) {
            if (e.isControlDown() && e.getKeyCode() == 86) {
                owner.textField.setText(owner.textField.getText().trim());
            }

            owner.onTextChanged();
        }
    }
}
