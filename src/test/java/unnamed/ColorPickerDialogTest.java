/*
 * Opens the colour picker through its main before each test and disposes it afterwards. One test
 * paints the swatch panel off screen and presses a point on it. The other two move the real
 * pointer with Robot and send the same exit event to the picker's panel, so they need a display.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The colour picker, started from its main: a pressed swatch is the chosen colour; leaving the picker closes it. */
class ColorPickerDialogTest {

	private ColorPickerDialog dialog;

	@BeforeEach
	void open() throws Exception {
		ColorPickerDialog.main(new String[0]);
		dialog = SwingParts.shown(ColorPickerDialog.class);
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	void aPressedSwatchIsTheChosenColour() throws Exception {
		Color[] shown = new Color[1];
		Color[] chosen = new Color[1];
		SwingUtilities.invokeAndWait(() -> {
			// The first component of the dialog's panel is the swatch chooser; its MainSwatchPanel
			// child is the grid that is painted and pressed.
			AbstractColorChooserPanel swatches = (AbstractColorChooserPanel) dialog.panel.getComponent(0);
			Component main = SwingParts.components(swatches).stream()
					.filter(c -> c.getClass().getSimpleName().equals("MainSwatchPanel")).findFirst().get();
			BufferedImage image = new BufferedImage(main.getWidth(), main.getHeight(), BufferedImage.TYPE_INT_RGB);
			main.paint(image.getGraphics());
			// The same point is used to read the painted colour and to press, so the check holds
			// for whichever swatch lies under it.
			int x = 5 * 11 + 5, y = 3 * 11 + 5;
			shown[0] = new Color(image.getRGB(x, y));
			main.dispatchEvent(new MouseEvent(main, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
			chosen[0] = swatches.getColorSelectionModel().getSelectedColor();
		});
		assertEquals(shown[0], chosen[0]);
	}

	@Test
	void thePickerStaysOpenWhileThePointerIsOverIt() throws Exception {
		new Robot().mouseMove(dialog.getX() + 50, dialog.getY() + 50);
		// Both exit tests send the same event with coordinates -1, -1; only the pointer position
		// set by Robot differs, so that position decides whether the picker closes.
		SwingUtilities.invokeAndWait(() -> exit());
		assertTrue(dialog.isVisible());
	}

	@Test
	void leavingThePickerClosesIt() throws Exception {
		new Robot().mouseMove(dialog.getX() + dialog.getWidth() + 50, dialog.getY() + dialog.getHeight() + 50);
		SwingUtilities.invokeAndWait(() -> exit());
		assertFalse(dialog.isVisible());
	}

	private void exit() {
		dialog.panel.dispatchEvent(new MouseEvent(dialog.panel, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, -1, -1, 0, false));
	}
}
