/*
 * Starts the message window through its main and finds the visible MessageFrame among the open
 * frames. On the event thread it sets a message, reads it back from the text pane in the centre of
 * the border layout and clicks the button in the south.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The message window, started from its main: it shows a message and its Close button closes it. */
class MessageFrameTest {

	@Test
	void showsAMessageAndClosesOnClose() throws Exception {
		MessageFrame.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			// The frame is looked up among all frames because main hands back no reference to it.
			MessageFrame frame = (MessageFrame) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof MessageFrame && f.isVisible()).findFirst().get();
			BorderLayout layout = (BorderLayout) ((JPanel) frame.getContentPane()).getLayout();
			frame.setMessage("Scan 12 saved");
			JTextPane text = (JTextPane) layout.getLayoutComponent(BorderLayout.CENTER);
			assertTrue(text.getText().contains("Scan 12 saved"), text.getText());
			JButton close = (JButton) layout.getLayoutComponent(BorderLayout.SOUTH);
			close.doClick();
			// Not displayable means the frame was disposed, not only hidden.
			assertFalse(frame.isDisplayable());
		});
	}
}
