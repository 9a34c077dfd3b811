/*
 * Tests PositionDialog in import mode. Before each test a settings file with modelType=Mesh is
 * written to the temporary project, which is then opened, and the dialog is made with the position
 * (1.5, 2, 3) and the start position (10, 20, 30). The dialog is shown with invokeLater and polled
 * until it shows, and after a button press the test waits until it has closed. Fields are found by
 * the text they show at first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dialog.PositionDialog;
import geometry.Vector3;

/** The placement of an import set in the position dialog (with the project's model type): confirmed with OK, dropped with Cancel. */
class PositionDialogTest {

	@TempDir
	Path dir;

	@Test
	void okKeepsTheTypedPositionAndAValueThatCannotBeReadIsZero() throws Exception {
		PositionDialog dialog = show();
		SwingUtilities.invokeAndWait(() -> {
			// The field that shows 1.5 holds x; changing it first does not disturb the lookup of
			// the "2.0" field, since the texts differ.
			field(dialog, "1.5").setText("4.25");
			// y cannot be read, so it becomes 0 in the result, as the expected (4.25, 0, 3) shows.
			field(dialog, "2.0").setText("two");
			SwingParts.button(dialog.getContentPane(), "OK").doClick();
		});
		SwingParts.await(() -> !dialog.isShowing(), "the dialog to close");
		// OK gives result 0; Cancel gives 2 in the other test.
		assertEquals(0, dialog.getResult());
		assertEquals(new Vector3(4.25, 0, 3), dialog.getPosition());
		assertEquals(new Vector3(10, 20, 30), dialog.getStartPosition());
		assertEquals("Mesh", dialog.getSourceType().getDisplayText());
	}

	@Test
	void cancelLeavesTheResultCancelled() throws Exception {
		PositionDialog dialog = show();
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog.getContentPane(), "Cancel").doClick());
		SwingParts.await(() -> !dialog.isShowing(), "the dialog to close");
		assertEquals(2, dialog.getResult());
	}

	private PositionDialog show() throws Exception {
		// The project's settings file sets the model type, which the dialog reports as "Mesh".
		Files.writeString(dir.resolve(ConnectionRegistry.SETTINGS_FILE), "modelType=Mesh\n");
		AppContext3 application = new AppContext3();
		application.open(dir.toString(), true);
		PositionDialog[] made = new PositionDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			AppContext4.getInstance().setProjection(ImportDialog.defaultProjection);
			made[0] = new PositionDialog(null, null, AppContext4.getConnectionRegistry(), DialogMode.IMPORT);
			made[0].setPosition(new Vector3(1.5, 2, 3));
			made[0].setStartPosition(new Vector3(10, 20, 30));
		});
		// Posted with invokeLater, so the test thread does not wait on setVisible and can go on to
		// find the dialog.
		SwingUtilities.invokeLater(() -> made[0].setVisible(true));
		SwingParts.await(made[0]::isShowing, "the dialog to show");
		return made[0];
	}

	/**
	 * Matches on the field's current text, so it must be called before that field is changed; it
	 * throws if no field shows the text.
	 */
	private static JTextField field(JDialog dialog, String text) {
		return SwingParts.components(dialog.getContentPane()).stream()
				.filter(c -> c instanceof JTextField && text.equals(((JTextField) c).getText()))
				.map(JTextField.class::cast).findFirst().orElseThrow();
	}
}
