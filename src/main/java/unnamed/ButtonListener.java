package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Close button of a {@link MessageFrame}: closes the window; the Start button of a
 * {@link ProgressWindow}: asks for the folder of the captures and copies them.
 */
class ButtonListener implements ActionListener {
  private final MessageFrame frame;
  private final ProgressWindow progressWindow;

  ButtonListener(MessageFrame frame) {
    this.frame = frame;
    this.progressWindow = null;
  }

  ButtonListener(ProgressWindow progressWindow) {
    this.frame = null;
    this.progressWindow = progressWindow;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (progressWindow != null) {
      progressWindow.runTasks(null);
    } else {
      frame.dispose();
    }
  }
}
