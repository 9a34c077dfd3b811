/*
 * Builds a borderless window that shows itself, centered on screen, as soon as it is constructed.
 */
package unnamed;

import java.awt.Image;

import javax.swing.JFrame;

class SplashFrame
  extends JFrame
{
  final AppContext3 owner;
  
  SplashFrame(AppContext3 owner, String title, Image image)
  {
    super(title);
    this.owner = owner;
    setUndecorated(true);
    setVisible(true);
    // A null argument centers the window on the screen.
    setLocationRelativeTo(null);
    setIconImage(image);
  }
}
