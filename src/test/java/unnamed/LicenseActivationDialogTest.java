package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence dialog and the activation request it makes. The licence stand-in refuses every licence:
 * the dialog takes a licence text and reports the refusal.
 */
class LicenseActivationDialogTest {

	@TempDir
	Path dir;

	/**
	 * Each test gets its own settings, whose data folder is that test's temporary folder, so no
	 * licence state is shared between tests.
	 */
	private Checks2 checks() {
		Settings settings = new Settings();
		settings.setDataDir(dir.toString());
		return settings.getLicenseChecks();
	}

	/**
	 * In a Java of its own ({@link LicenseDialogDriver}), since closing the dialog without a valid licence
	 * ends the program: the dialog asks for a licence, reports its refusal, shows the refused licence,
	 * and its closing ends the program with -1.
	 */
	@Test
	void theDialogTakesALicenceTextReportsTheRefusalAndItsClosingEndsTheProgram() throws Exception {
		// The driver takes the licence folder as its first argument and the licence key as its
		// second.
		ProgramRun run = ProgramRun.java(dir, null, "unnamed.LicenseDialogDriver", dir.toString(), "ABCDE-12345-FGHIJ-67890");
		assertTrue(run.output().contains("message: The licence was refused: The licence is not valid: LICENSE_INVALID"), run.output());
		assertTrue(run.output().contains("fields: [0, The licence is not valid: LICENSE_INVALID, Not valid, ABCDE-12345-FGHIJ-67890"),
				run.output());
		// The program ends with -1, which the process reports as 255 because an exit status keeps
		// only its low eight bits.
		assertEquals(255, run.exitCode());
	}

	@Test
	void theRequestNamesTheLicenceAndTheMachine() throws Exception {
		Checks2 checks = checks();
		checks.applyLicense("ABCDE-12345-FGHIJ-67890");
		// The request dialog is built and queried on the event thread, as Swing components must
		// be.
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
