/*
 * Starts the preferences dialog through its starter's main and checks what its controls write into
 * the property map held by AppContext. Each test first reads the dialog's tab titles. A "3D view"
 * tab is expected only when CheckStep.view3D is enabled before main runs. The export test points
 * user.dir at a temporary folder. After each test the flag and user.dir are restored and every
 * window is disposed, so the next main call opens a new dialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The preferences dialog as its starter shows it: its tabs, and what its controls set. */
class PreferencesDialogStarterTest {

	/**
	 * user.dir as it was when the test object was made, so it can be restored after the export
	 * test moves it.
	 */
	private final String workingFolder = System.getProperty("user.dir");

	@AfterEach
	void closeWindows() throws Exception {
		// Disables the flag again so the next test expects the dialog without the 3D view tab.
		CheckStep.view3D.setEnabled(false);
		System.setProperty("user.dir", workingFolder);
		// Disposes on the event thread and waits for it, so no window from this test is still
		// showing when the next one looks for a dialog.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/**
	 * Titles in tab order, read from the first JTabbedPane found in the dialog.
	 */
	private static List<String> tabs(PreferencesDialog dialog) {
		JTabbedPane pane = SwingParts.find(dialog, JTabbedPane.class);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < pane.getTabCount(); i++) {
			titles.add(pane.getTitleAt(i));
		}
		return titles;
	}

	@Test
	void theSlidersSetTheScalesOfTheModel() throws Exception {
		PreferencesDialogStarter.main(new String[0]);
		PreferencesDialog dialog = SwingParts.shown(PreferencesDialog.class);
		assertEquals(List.of("General", "View", "Export"), tabs(dialog));
		assertEquals(50, dialog.scaleSlider.getValue(), "the dialog shows the model's scale A in percent");
		// Moves the sliders on the event thread and waits, so their listeners have written the
		// model before it is read below.
		SwingUtilities.invokeAndWait(() -> {
			dialog.scaleSlider.setValue(40);
			dialog.opacitySlider.setValue(30);
			dialog.maxLevelSlider.setValue(7);
		});
		PropertyMap model = AppContext.getInstance().getProperties();
		// Slider values are percent for the two scales: 40 gives 0.4 and 30 gives 0.3, while the
		// level slider's 7 is stored unscaled as 7.0.
		assertEquals(0.4, (Double) model.get("scaleA"), 1e-9);
		assertEquals(0.3, (Double) model.get("scaleB"), 1e-9);
		assertEquals(7.0, (Double) model.get("scaleC"), 1e-9);
	}

	@Test
	void theThreeDViewTabsPresetSetsTheModelsSize() throws Exception {
		// Set before main, because the tabs are fixed when the dialog is built.
		CheckStep.view3D.setEnabled(true);
		PreferencesDialogStarter.main(new String[0]);
		PreferencesDialog dialog = SwingParts.shown(PreferencesDialog.class);
		assertEquals(List.of("General", "View", "3D view", "Export"), tabs(dialog));
		@SuppressWarnings("unchecked")
		JComboBox<Preset> presets = SwingParts.find(SwingParts.find(dialog, PresetPanel.class), JComboBox.class);
		// Selecting the item fires the combo's listeners, and they write the preset into the
		// model.
		SwingUtilities.invokeAndWait(() -> presets.setSelectedItem(PresetLevel.POWERFUL));
		PropertyMap model = AppContext.getInstance().getProperties();
		assertEquals(PresetLevel.POWERFUL.getSize(), (Double) model.get("size"), 1e-9);
		// The offset is stored as a Float of the preset's offset divided by 100, so it is compared
		// with a looser tolerance than the Double size.
		assertEquals(PresetLevel.POWERFUL.getOffset() / 100.0, (Float) model.get("offset"), 1e-6);
	}

	@Test
	void exportWritesTheOptionsIntoTheWorkingFolderAndAMissingOneIsPassedOver(@TempDir Path folder) throws Exception {
		// Set before main so the export writes into this test's folder.
		System.setProperty("user.dir", folder.toString());
		PreferencesDialogStarter.main(new String[0]);
		ExportOptionsPanel panel = SwingParts.shown(ExportOptionsPanel.class);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(panel, "Export").doClick());
		List<String> lines = Files.readAllLines(folder.resolve("export.properties"));
		assertTrue(lines.contains("firstLevel=" + ZoomLimits.get(false)), lines.toString());
		// The quality entry comes first in the written file.
		assertTrue(lines.get(0).startsWith("quality="), lines.toString());

		// This folder is never created; the second export is pointed at it.
		Path missing = folder.resolve("missing");
		System.setProperty("user.dir", missing.toString());
		// Clears the first run's windows so that only the new dialog's panel is showing to be
		// found.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		PreferencesDialogStarter.main(new String[0]);
		ExportOptionsPanel second = SwingParts.shown(ExportOptionsPanel.class);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(second, "Export").doClick());
		assertFalse(Files.exists(missing), "the options are not written where there is no folder");
	}
}
