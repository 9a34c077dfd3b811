/*
 * Builds a two-item action bar on the event thread and shows it. It opens the popup with the arrow
 * button and clicks the second entry. It then checks that the main button took that item's tooltip
 * and icon, and reads the INFO log to check that only that item ran.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.config.Configurator;
import org.junit.jupiter.api.Test;

/** The action bar: its arrow opens the menu of all items; the item chosen there becomes the main button and runs. */
class ActionBarPanelTest {

	@Test
	void theItemChosenInTheMenuBecomesTheMainButtonAndRuns() throws Exception {
		// The previous root level is put back in finally, so the INFO level this check needs does
		// not carry over into other tests.
		Level level = LogManager.getRootLogger().getLevel();
		Configurator.setRootLevel(Level.INFO);
		try {
			// Made before any click, so the lines the clicks log can be read from it after the
			// event-thread block returns.
			StringWriter log = Log.createWriter();
			SwingUtilities.invokeAndWait(() -> {
				// built as the example builds its items: one icon each, no action of their own
				List<ButtonFactory> items = new ArrayList<>();
				for (String name : new String[] { "Open", "Import" }) {
					items.add(new ButtonFactory(new Messages(null, name), new Messages(null, name + " a scan"),
							name.toLowerCase(), 32, ItemState.ENABLED, true, JButton.class));
				}
				ActionBarPanel bar = new ActionBarPanel(items, true, new Dimension(48, 32));
				JFrame frame = new JFrame();
				frame.add(bar);
				frame.pack();
				frame.setVisible(true);
				assertEquals("Open a scan", bar.getMainButton().getToolTipText());
				// The icon description is the lower-cased name given to ButtonFactory, so it shows
				// which item the main button holds.
				assertEquals("open", ((ImageIcon) bar.getMainButton().getIcon()).getDescription());

				bar.getArrowButton().doClick();
				assertTrue(bar.getPopupMenu().isVisible());
				JMenuItem second = (JMenuItem) bar.getPopupMenu().getComponent(1);
				assertEquals("Import", second.getText());
				second.doClick();

				assertEquals("Import a scan", bar.getMainButton().getToolTipText());
				assertEquals("import", ((ImageIcon) bar.getMainButton().getIcon()).getDescription());
				frame.dispose();
			});
			// The missing "Open ran" shows that Open being the main button at first did not run
			// it.
			assertTrue(log.toString().contains("Import ran") && !log.toString().contains("Open ran"), log.toString());
		} finally {
			Configurator.setRootLevel(level);
		}
	}
}
