package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PasswordRevealListener extends MouseAdapter {
    final PasswordDialog owner;

    PasswordRevealListener(PasswordDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent me) {
        owner.passwordField.setEchoChar('\u0000');
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        owner.passwordField.setEchoChar('\u2022');
    }
}
