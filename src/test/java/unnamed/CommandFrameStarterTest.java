/*
 * Starts the command frame through its starter's main method and drives the axis toggles of the
 * panel it shows, checking the locks, fonts and overlay flags they set and the dialog its button
 * opens. Each test runs its clicks and reads inside one invokeAndWait call, so the Swing state is
 * read on the event thread, and copies the results into arrays that are asserted afterwards. The
 * after-each hook disposes every window, so the next start finds none left over.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The command frame with its main panel, as its starter shows it. */
class CommandFrameStarterTest {

	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void atMostTwoAxesCanBeConstrained() throws Exception {
		CommandFrameStarter.main(new String[0]);
		RgbTogglePanel axes = SwingParts.shown(RgbTogglePanel.class);
		boolean[] enabled = new boolean[3];
		int[] style = new int[1];
		// Red then green leaves two axes constrained, so blue is read while it is locked and red's
		// field while it is bold. Unclicking green frees both toggles again.
		SwingUtilities.invokeAndWait(() -> {
			axes.getRedToggle().doClick();
			axes.getGreenToggle().doClick();
			enabled[0] = axes.getBlueToggle().isEnabled();
			style[0] = axes.getRedField().getFont().getStyle();
			axes.getGreenToggle().doClick();
			enabled[1] = axes.getBlueToggle().isEnabled();
			enabled[2] = axes.getGreenToggle().isEnabled();
		});
		assertFalse(enabled[0], "the third axis is locked while two are constrained");
		assertEquals(Font.BOLD, style[0]);
		assertTrue(enabled[1]);
		assertTrue(enabled[2]);
	}

	@Test
	void theGreenToggleConstrainsY() throws Exception {
		CommandFrameStarter.main(new String[0]);
		RgbTogglePanel axes = SwingParts.shown(RgbTogglePanel.class);
		boolean[] constrained = new boolean[2];
		SwingUtilities.invokeAndWait(() -> {
			axes.getGreenToggle().doClick();
			// The toggle's effect shows on the overlay returned by getInstance. The second green
			// click at the end undoes it, so no constraint is left behind.
			constrained[0] = HighlightOverlay.getInstance().isConstrainedY();
			constrained[1] = HighlightOverlay.getInstance().isConstrainedZ();
			axes.getGreenToggle().doClick();
		});
		assertTrue(constrained[0]);
		assertFalse(constrained[1]);
	}

	@Test
	void thePresetsButtonOpensItsDialogOverTheFrame() throws Exception {
		CommandFrameStarter.main(new String[0]);
		RgbTogglePanel axes = SwingParts.shown(RgbTogglePanel.class);
		// The first button found under the panel is taken as the presets button. The dialog is
		// awaited only after the click call has returned.
		SwingUtilities.invokeAndWait(() -> SwingParts.find(axes, JButton.class).doClick());
		ProgressDialog2 dialog = SwingParts.shown(ProgressDialog2.class);
		assertEquals("Presets", dialog.getMessageLabel().getText());
		// The dialog's owner must be the very frame that holds the panel.
		assertSame(SwingUtilities.getWindowAncestor(axes), dialog.getOwner());
	}
}
