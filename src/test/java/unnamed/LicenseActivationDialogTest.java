package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence dialog and the licence checks behind it. The licence stand-in refuses every licence:
 * the dialog takes a licence text and reports the refusal, and the checks never let it count.
 */
class LicenseActivationDialogTest {

	@TempDir
	Path dir;

	private Checks2 checks() {
		Settings settings = new Settings();
		settings.setDataDir(dir.toString());
		return settings.getLicenseChecks();
	}

	/** The option pane that shows now: its message, once it has been closed. */
	private static String closeOptionPane() throws Exception {
		SwingParts.await(() -> showing(JOptionPane.class) != null, "a message");
		JOptionPane pane = showing(JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).setVisible(false));
		return message;
	}

	private static <T> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				Object found = SwingParts.find(w, type.asSubclass(java.awt.Component.class));
				if (found != null) {
					return type.cast(found);
				}
			}
		}
		return null;
	}

	@Test
	void theDialogTakesALicenceTextAndReportsTheRefusal() throws Exception {
		Settings settings = new Settings();
		settings.setDataDir(dir.toString());
		LicenseActivationDialog[] dialog = new LicenseActivationDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new LicenseActivationDialog(null, settings));
		SwingUtilities.invokeLater(() -> dialog[0].showDialog(null));

		SwingParts.await(() -> showing(SettingsDialog2.class) != null, "the licence prompt");
		SettingsDialog2 prompt = showing(SettingsDialog2.class);
		SwingUtilities.invokeAndWait(() -> {
			prompt.keyField.setText("ABCDE-12345-FGHIJ-67890");
			prompt.okButton.setEnabled(true);
			prompt.okButton.doClick();
		});
		assertEquals("The licence was refused: The licence is not valid: LICENSE_INVALID", closeOptionPane());

		SwingParts.await(() -> showing(JOptionPane.class) == null && dialog[0].isShowing(), "the dialog again");
		SwingUtilities.invokeAndWait(() -> {
			List<String> fields = SwingParts.components(dialog[0].getContentPane()).stream().filter(c -> c instanceof JTextField)
					.map(c -> ((JTextField) c).getText()).collect(Collectors.toList());
			assertTrue(fields.containsAll(List.of("The licence is not valid: LICENSE_INVALID", "Not valid", "ABCDE-12345-FGHIJ-67890")),
					fields.toString());
			assertFalse(dialog[0].licenseManager.isLicenseValid());
			assertTrue(dialog[0].licenseManager.isDialogRequired());
			dialog[0].setVisible(false);
		});
	}

	@Test
	void aLicenceFileIsRefusedAndAMissingOneReported() throws Exception {
		Checks2 checks = checks();
		assertFalse(checks.hasLicense());
		assertEquals("No licence is loaded", checks.getErrorMessage());

		Path file = Files.writeString(dir.resolve("site.lic"), "ABCDE-12345-FGHIJ-67890\n");
		checks.loadLicenseFile(file.toFile());
		assertTrue(checks.hasLicense());
		assertFalse(checks.isActivated());
		assertEquals("The licence is not valid: LICENSE_INVALID", checks.getFileErrorMessage());

		checks.loadLicenseFile(dir.resolve("missing.lic").toFile());
		assertTrue(checks.getFileErrorMessage().startsWith("Can't read the licence file "), checks.getFileErrorMessage());
	}

	@Test
	void aProjectLicenceThatIsNotActivatedIsRefused() throws Exception {
		File file = Files.writeString(dir.resolve("project.lic"), "PROJECTID=north\nLICCODE=CHECK\n").toFile();
		LicenseManager[] read = new LicenseManager[] { new LicenseManager(ProductType.MYSURVEYPROJECT) };
		Thread check = new Thread(() -> read[0] = LicenseManager2.loadLicense(null, file));
		check.start();
		assertEquals("The licence is not activated: ACTIVATION_FAILED\n", closeOptionPane());
		check.join(30_000);
		assertNull(read[0]);
	}

	@Test
	void theRequestNamesTheLicenceAndTheMachine() throws Exception {
		Checks2 checks = checks();
		checks.applyLicense("ABCDE-12345-FGHIJ-67890");
		SwingUtilities.invokeAndWait(() -> {
			ReportDialog request = new ReportDialog((JDialog) null, true, "offline", "machine 7", checks);
			String report = request.buildReport(true, "offline", checks);
			assertTrue(report.startsWith("Activation request of Survey 3D\n"), report);
			assertTrue(report.contains("Message: offline") && report.contains("Machine: machine 7"), report);
			assertTrue(checks.getClipboardText(true).contains("Licence: ABCDE-12345-FGHIJ-67890"));
			assertEquals("localhost", checks.getPasteUrl(true).getHost());
			request.dispose();
		});
	}
}
