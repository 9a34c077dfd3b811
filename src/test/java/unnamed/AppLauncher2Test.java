package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** AppLauncher2's main opens a frame with the title and details form, whose fields take text. */
class AppLauncher2Test {

	@Test
	void opensTheForm() throws Exception {
		AppLauncher2.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> f.isVisible() && f.getTitle().equals("Details")).findFirst().get();
			List<Component> parts = SwingParts.components(frame.getContentPane());
			assertEquals(List.of("Title:", "Details:", "Details:"), parts.stream().filter(c -> c instanceof JLabel).map(c -> ((JLabel) c).getText()).toList());
			JTextField title = (JTextField) parts.stream().filter(c -> c instanceof JTextField).findFirst().get();
			title.replaceSelection("Site survey");
			assertEquals("Site survey", title.getText());
			frame.dispose();
		});
	}
}
