package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Close button of a {@link MessageFrame}: closes the window. */
class ButtonListener implements ActionListener {
  private final MessageFrame frame;

  ButtonListener(MessageFrame frame) {
    this.frame = frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    frame.dispose();
  }
}
