package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The action bar: its arrow opens the menu of all items; the item chosen there becomes the main button and runs. */
class ActionBarPanelTest {

	@Test
	void theItemChosenInTheMenuBecomesTheMainButtonAndRuns() throws Exception {
		List<String> ran = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			List<ButtonFactory> items = new ArrayList<>();
			for (String name : new String[] { "Open", "Import" }) {
				items.add(new ButtonFactory(new Messages(null, name), new Messages(null, name + " a scan"), "icon", 32,
						ItemState.ENABLED, true, JButton.class).withAction(ButtonFactory.createAction(() -> ran.add(name))));
			}
			ActionBarPanel bar = new ActionBarPanel(items, true, new Dimension(48, 32));
			JFrame frame = new JFrame();
			frame.add(bar);
			frame.pack();
			frame.setVisible(true);
			assertEquals("Open a scan", bar.getMainButton().getToolTipText());

			bar.getArrowButton().doClick();
			assertTrue(bar.getPopupMenu().isVisible());
			JMenuItem second = (JMenuItem) bar.getPopupMenu().getComponent(1);
			assertEquals("Import", second.getText());
			second.doClick();

			assertEquals("Import a scan", bar.getMainButton().getToolTipText());
			assertEquals(List.of("Import"), ran);
			frame.dispose();
		});
	}
}
