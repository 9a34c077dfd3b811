/*
 * Drives the panorama docking view as its starter opens it on a temporary project folder. Each
 * test opens the station, takes the view as its first dockable, acts on the event thread and
 * disposes the station's window in a finally block, so no window outlives its test. One test picks
 * a capture and checks that the view, its title and the picture editor show it. Another checks
 * that a folder without captures opens nothing. A third checks that ticking Hide markers turns the
 * model's markers off.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.action.ButtonDockAction;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.SelectableDockAction;

/** The panorama view as a docking view: shown, it lets the user pick a capture of the project and shows it. */
class PovDockableTest {

	/**
	 * Each test gets a new empty folder, so captures are present only where a test writes them.
	 */
	@TempDir
	Path dir;

	/** Starts the view on the project as its starter does, and gives the station that holds it. */
	private SplitDockStation open() throws Exception {
		// The folder is the project the starter opens; the station that holds the view is then
		// looked up among the shown components.
		PovDockableStarter.main(new String[] { dir.toString() });
		return SwingParts.shown(SplitDockStation.class);
	}

	@Test
	void showsTheCaptureThatIsPicked() throws Exception {
		for (String name : new String[] { "scan1", "scan2" }) {
			// A capture is a .loc file with a name and a position, beside a picture of the same
			// base name.
			Files.writeString(dir.resolve(name + ".loc"), "name=" + name + "\nposition=0 0 0\n");
			BufferedImage image = new BufferedImage(256, 128, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			// The two pictures get different colours, so the later colour checks pass only when
			// scan2, not scan1, is drawn.
			g.setColor(name.equals("scan2") ? Color.ORANGE : Color.CYAN);
			g.fillRect(0, 0, 256, 128);
			g.dispose();
			ImageIO.write(image, "jpg", dir.resolve(name + ".jpg").toFile());
		}
		SplitDockStation station = open();
		try {
			PovDockable view = (PovDockable) station.getDockable(0);
			// With captures present, the view asks which one to show in an option pane before it
			// shows any.
			JOptionPane pane = SwingParts.shown(JOptionPane.class);
			// invokeAndWait makes the pick and the OK happen on the event thread and finish before
			// the test goes on to wait.
			SwingUtilities.invokeAndWait(() -> {
				SwingParts.find(pane, JComboBox.class).setSelectedItem("scan2");
				SwingParts.button(pane, "OK").doClick();
			});
			// The capture is not known right after OK, so the test polls until a locator is set
			// instead of asserting at once.
			SwingParts.await(() -> view.getModel().getLocator() != null, "the capture to show");
			assertEquals("scan2", view.getModel().getLocator().getName());
			// The title ends with the folder name, " / ", the capture name and a trailing space.
			SwingParts.await(() -> view.getTitleText().endsWith(dir.getFileName() + " / scan2 "), "the title of the capture");
			assertTrue(view.getTitleText().endsWith(dir.getFileName() + " / scan2 "), view.getTitleText());
			assertTrue(view.getModel().isOpen());
			// the view draws the capture
			SwingParts.await(() -> SwingParts.shows(view.getModel().getCanvas(), Color.ORANGE), "scan2 drawn in the view");
			// its information action opens the picture editor on what the view shows
			SwingUtilities.invokeAndWait(() -> {
				// The Information action is found by its text among the view's local actions and
				// triggered for this view.
				DockActionSource actions = view.getLocalActionOffers();
				for (int i = 0; i < actions.getDockActionCount(); i++)
					if (actions.getDockAction(i) instanceof ButtonDockAction button && "Information".equals(button.getText(view)))
						button.action(view);
			});
			EditorModel editor = SwingParts.shown(EditorModel.class);
			try {
				// The editor must show the same orange picture that the view shows.
				SwingParts.await(() -> SwingParts.shows(editor.view, Color.ORANGE), "scan2 in the picture editor");
			} finally {
				// The editor is disposed even when the wait fails, so it does not outlive the
				// test.
				SwingUtilities.invokeAndWait(editor::dispose);
			}
		} finally {
			SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(station)::dispose);
		}
	}

	@Test
	void showsNothingForAProjectWithoutCaptures() throws Exception {
		SplitDockStation station = open();
		try {
			PovDockable view = (PovDockable) station.getDockable(0);
			boolean[] opened = new boolean[1];
			// openItem runs on the event thread, and its result comes out through a one-element
			// array because a lambda cannot assign a local variable.
			SwingUtilities.invokeAndWait(() -> opened[0] = view.openItem(true));
			// With no .loc files nothing can be opened, so openItem returns false and no locator
			// is set.
			assertFalse(opened[0]);
			assertNull(view.getModel().getLocator());
		} finally {
			SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(station)::dispose);
		}
	}

	@Test
	void theHideMarkersBoxShowsWhatTheUserChose() throws Exception {
		SplitDockStation station = open();
		try {
			PovDockable view = (PovDockable) station.getDockable(0);
			// The first entry keeps the box's state before it is ticked, the second its state
			// after.
			boolean[] selected = new boolean[2];
			SwingUtilities.invokeAndWait(() -> {
				DockActionSource actions = view.getLocalActionOffers();
				for (int i = 0; i < actions.getDockActionCount(); i++)
					if (actions.getDockAction(i) instanceof SelectableDockAction box && "Hide markers".equals(box.getText(view))) {
						selected[0] = box.isSelected(view);
						box.setSelected(view, true);
						selected[1] = box.isSelected(view);
					}
			});
			assertFalse(selected[0], "the markers are shown: the box is clear");
			assertTrue(selected[1], "the box stays ticked");
			// A ticked Hide markers box means the model's markers are off.
			assertFalse(view.getModel().isMarkersEnabled());
		} finally {
			SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(station)::dispose);
		}
	}
}
