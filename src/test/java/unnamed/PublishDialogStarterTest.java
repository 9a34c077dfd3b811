/*
 * Drives the publish dialog of a project folder as its starter shows it. start writes
 * project.properties with a name and a description, queues the dialog on the event thread and
 * looks it up once shown. closeWindows disposes every window after each test, so each test finds
 * only its own dialogs. The tests save an edited name, open the patch settings to count patches
 * and apply a size, check that a compile changes the state label only on the event thread, and
 * check that a build started while a cancelled one still runs is skipped.
 * ProjectManager.getInstance is shared across the tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The publish dialog of a project folder, as its starter shows it, and the patch settings it opens. */
class PublishDialogStarterTest {

	/**
	 * Each test leaves dialogs and option panes open, so every window is disposed on the event
	 * thread after it.
	 */
	@AfterEach
	void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	private static PublishDialog start(Path folder) throws Exception {
		// The dialog fills its fields from this file, which is why the name field starts as North
		// site.
		Files.writeString(folder.resolve("project.properties"), "name=North site\ndescription=First survey\n");
		// invokeLater leaves this thread free to look for the dialog while the event thread shows
		// it.
		SwingUtilities.invokeLater(() -> PublishDialogStarter.dialog(folder).showDialog());
		return SwingParts.shown(PublishDialog.class);
	}

	@Test
	void saveWritesTheEditedNameIntoTheProjectsSettings(@TempDir Path folder) throws Exception {
		PublishDialog dialog = start(folder);
		// The first text field found is the project's name.
		JTextField name = SwingParts.find(dialog, JTextField.class);
		assertEquals("North site", name.getText());
		SwingUtilities.invokeAndWait(() -> name.setText("South site"));
		// Save writes the file again; the description, left untouched, must still be in it.
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog, "Save").doClick());
		Properties saved = new Properties();
		try (Reader in = Files.newBufferedReader(folder.resolve("project.properties"))) {
			saved.load(in);
		}
		assertEquals("South site", saved.getProperty("name"));
		assertEquals("First survey", saved.getProperty("description"));
	}

	@Test
	void thePatchSettingsCountThePatchesOfTheDetailChosenAndOkAppliesThem(@TempDir Path folder) throws Exception {
		PublishDialog dialog = start(folder);
		SwingUtilities.invokeAndWait(() -> {
			@SuppressWarnings("unchecked")
			JComboBox<String> modes = SwingParts.components(dialog).stream().filter(JComboBox.class::isInstance)
					.map(JComboBox.class::cast).filter(box -> "No patch".equals(box.getItemAt(0))).findFirst().get();
			modes.setSelectedIndex(1);
		});
		// The settings dialog is opened with invokeLater, so this thread can go on to find it
		// while it shows.
		SwingUtilities.invokeLater(() -> SwingParts.button(dialog, "Patch settings...").doClick());
		ColorSettingsDialog settings = SwingParts.shown(ColorSettingsDialog.class);
		String[] info = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			// The slider sets the patch size to 64, and the text area then shows the count of
			// patches for that size.
			SwingParts.find(settings, JSlider.class).setValue(64);
			info[0] = SwingParts.find(settings, JTextArea.class).getText();
		});
		ProjectionType size = ProjectManager.getInstance().getProjectionType();
		// The count is ceil(width / 64) * ceil(height / 64); for a 1000 x 500 projection that is
		// 16 * 8 = 128.
		int patches = (int) (Math.ceil(size.getWidth() / 64.0) * Math.ceil(size.getHeight() / 64.0));
		assertEquals(patches + " patches", info[0]);

		// OK asks first; Yes applies the settings and refreshes the main window's view
		SwingUtilities.invokeLater(() -> SwingParts.button(settings, "OK").doClick());
		// OK does not apply at once; it first asks a yes or no question.
		JOptionPane question = SwingParts.shown(JOptionPane.class);
		SwingUtilities.invokeLater(() -> SwingParts.button(question, "Yes").doClick());
		SwingParts.await(() -> !settings.isShowing(), "the patch settings to close");
		// After Yes, the manager's patch settings hold the slider's 64 as their priority.
		assertEquals(64, ProjectManager.getInstance().getPatchSettings().getPriority());
		// the settings keep the preset's translucent colours
		assertEquals(100, ProjectManager.getInstance().getPatchSettings().getFillColor().getAlpha());

		// the largest size, 128, is what the patch settings show when they are opened again
		SwingUtilities.invokeLater(() -> SwingParts.button(dialog, "Patch settings...").doClick());
		ColorSettingsDialog again = SwingParts.shown(ColorSettingsDialog.class);
		// The second round stores 128, so the reopened dialog can show whether the stored value is
		// read back.
		SwingUtilities.invokeAndWait(() -> SwingParts.find(again, JSlider.class).setValue(128));
		SwingUtilities.invokeLater(() -> SwingParts.button(again, "OK").doClick());
		JOptionPane confirm = SwingParts.shown(JOptionPane.class);
		SwingUtilities.invokeLater(() -> SwingParts.button(confirm, "Yes").doClick());
		SwingParts.await(() -> !again.isShowing(), "the patch settings to close");
		SwingUtilities.invokeLater(() -> SwingParts.button(dialog, "Patch settings...").doClick());
		ColorSettingsDialog reopened = SwingParts.shown(ColorSettingsDialog.class);
		// The third opening shows the stored 128 instead of a default.
		assertEquals(128, SwingParts.find(reopened, JSlider.class).getValue());
	}

	@Test
	void aFinishedCompileUpdatesTheDialogOnTheEventThread(@TempDir Path folder) throws Exception {
		PublishDialog dialog = start(folder);
		List<Component> parts = SwingParts.components(dialog);
		// the label after "State:" shows the project's state
		JLabel state = (JLabel) parts.get(parts.indexOf(parts.stream()
				.filter(c -> c instanceof JLabel && "State:".equals(((JLabel) c).getText())).findFirst().get()) + 1);
		// The list is safe to add to from whatever thread fires the label's change while the test
		// reads it.
		List<Boolean> onEventThread = new CopyOnWriteArrayList<>();
		// Each change of the state label's text records whether it ran on the event thread.
		state.addPropertyChangeListener("text", e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
		// Index 2 of the patch mode box picks the second mode with patches before saving and
		// compiling.
		SwingUtilities.invokeAndWait(() -> SwingParts.components(dialog).stream().filter(JComboBox.class::isInstance)
				.map(JComboBox.class::cast).filter(box -> "No patch".equals(box.getItemAt(0))).findFirst().get().setSelectedIndex(2));
		SwingUtilities.invokeAndWait(() -> SwingParts.button(dialog, "Save").doClick());
		SwingUtilities.invokeLater(() -> SwingParts.button(dialog, "Compile").doClick());
		// Compile first asks for its targets in an option pane.
		JOptionPane targets = SwingParts.shown(JOptionPane.class);
		SwingUtilities.invokeLater(() -> SwingParts.button(targets, "OK").doClick());
		// The label reads Compiled once the compile ends; the test polls for it.
		SwingParts.await(() -> "Compiled".equals(state.getText()), "the compile to end");
		// After compiling, the dialog asks whether to publish; No ends the flow.
		JOptionPane publish = SwingParts.shown(JOptionPane.class);
		SwingUtilities.invokeLater(() -> SwingParts.button(publish, "No").doClick());
		// Reduced to distinct values, the list must be just true: the label changed at least once,
		// and only on the event thread.
		assertEquals(List.of(true), onEventThread.stream().distinct().toList());
	}

	@Test
	void aCancelledBuildStopsAndKeepsANewOneFromStartingUntilItHas(@TempDir Path folder) throws Exception {
		// Three .loc files give the build three files to copy.
		for (int i = 0; i < 3; i++)
			Files.writeString(folder.resolve("scan" + i + ".loc"), "rev=1\n");
		// The registry on this folder is what lets the compile find the .loc files.
		new AppContext3().setRegistry(new ConnectionRegistry(folder));
		ProjectManager manager = ProjectManager.getInstance();
		List<Path> copied = new CopyOnWriteArrayList<>();
		List<CompletableFuture<TaskResult>> second = new CopyOnWriteArrayList<>();
		// The callback runs once for each file the build copies.
		manager.compile(file -> {
			copied.add(file);
			if (copied.size() == 1) {
				// cancel the build after its first file, then start a new one right away
				manager.cancelTask();
				// The second compile is started while the first is still running, right after it
				// was cancelled.
				second.add(manager.compile(null));
			}
		});
		// The test waits until the second compile has been started and no task runs any more.
		SwingParts.await(() -> !second.isEmpty() && !manager.isTaskRunning(), "the builds to end");
		// The second build is skipped because the cancelled one had not stopped yet when it was
		// asked for.
		assertEquals(TaskResult.SKIPPED, second.get(0).get());
		// Only the first file was copied, so the cancel took effect before the second file.
		assertEquals(1, copied.size());
	}
}
