package unnamed;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** The splash window: its text names the file type and counts dots up while it shows; hidden, it goes. */
class SplashWindowTest {

	@Test
	void itsDotsCountUpWhileItShowsAndItGoesWhenHidden() throws Exception {
		SplashWindow splash = new SplashWindow();
		JLabel label = SwingParts.find(splash.getContentPane(), JLabel.class);
		splash.show("project");
		// The dots count up and then start again from none; seeing two dots and then none proves
		// the text cycles.
		SwingParts.await(() -> label.getText().equals("<html><center>Opening the project file..</center></html>"), "two dots");
		SwingParts.await(() -> label.getText().equals("<html><center>Opening the project file</center></html>"), "the dots to start again");
		splash.hideWindow();
		// The window may go after hideWindow returns, so the test waits for it.
		SwingParts.await(() -> !splash.isDisplayable(), "the splash window to go");
	}
}
