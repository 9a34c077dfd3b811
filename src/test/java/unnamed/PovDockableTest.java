package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;

/** The panorama view as a docking view: shown, it lets the user pick a capture of the project and shows it. */
class PovDockableTest {

	@TempDir
	Path dir;

	private PovDockable open(JFrame[] frame) throws Exception {
		AppContext3 application = new AppContext3();
		application.open(dir.toString(), true);
		application.getSettings().put("pov.fieldOfView", 135.0);
		PovDockable[] view = new PovDockable[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new JFrame();
			DockController controller = new DockController();
			controller.setRootWindow(frame[0]);
			SplitDockStation station = new SplitDockStation();
			controller.add(station);
			frame[0].add(station);
			view[0] = new PovDockable(new LicenseSession(null, application, null), 1, "pov1");
			station.drop(view[0]);
			frame[0].setSize(800, 500);
			frame[0].setVisible(true);
		});
		return view[0];
	}

	@Test
	void showsTheCaptureThatIsPicked() throws Exception {
		for (String name : new String[] { "scan1", "scan2" }) {
			Files.writeString(dir.resolve(name + ".loc"), "name=" + name + "\nposition=0 0 0\n");
			ImageIO.write(new BufferedImage(256, 128, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve(name + ".jpg").toFile());
		}
		JFrame[] frame = new JFrame[1];
		PovDockable view = open(frame);
		try {
			SwingUtilities.invokeLater(view::show);
			JOptionPane pane = SwingParts.shown(JOptionPane.class);
			SwingUtilities.invokeAndWait(() -> {
				SwingParts.find(pane, JComboBox.class).setSelectedItem("scan2");
				SwingParts.button(pane, "OK").doClick();
			});
			SwingParts.await(() -> view.getModel().getLocator() != null, "the capture to show");
			assertEquals("scan2", view.getModel().getLocator().getName());
			SwingParts.await(() -> view.getTitleText().endsWith(dir.getFileName() + " / scan2 "), "the title of the capture");
			assertTrue(view.getTitleText().endsWith(dir.getFileName() + " / scan2 "), view.getTitleText());
			assertTrue(view.getModel().isOpen());
		} finally {
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}

	@Test
	void showsNothingForAProjectWithoutCaptures() throws Exception {
		JFrame[] frame = new JFrame[1];
		PovDockable view = open(frame);
		try {
			boolean[] opened = new boolean[1];
			SwingUtilities.invokeAndWait(() -> opened[0] = view.openItem(true));
			assertFalse(opened[0]);
			assertNull(view.getModel().getLocator());
		} finally {
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}
}
