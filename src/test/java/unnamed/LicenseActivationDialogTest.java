package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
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

	/**
	 * In a Java of its own ({@link LicenseDialogDriver}), since closing the dialog without a valid licence
	 * ends the program: the dialog asks for a licence, reports its refusal, shows the refused licence,
	 * and its closing ends the program with -1.
	 */
	@Test
	void theDialogTakesALicenceTextReportsTheRefusalAndItsClosingEndsTheProgram() throws Exception {
		ProgramRun run = ProgramRun.java(dir, null, "unnamed.LicenseDialogDriver", dir.toString(), "ABCDE-12345-FGHIJ-67890");
		assertTrue(run.output().contains("message: The licence was refused: The licence is not valid: LICENSE_INVALID"), run.output());
		assertTrue(run.output().contains("fields: [0, The licence is not valid: LICENSE_INVALID, Not valid, ABCDE-12345-FGHIJ-67890"),
				run.output());
		assertEquals(255, run.exitCode());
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
