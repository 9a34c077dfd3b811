/*
 * Before each test, opens PlacementDialog on the first entity of the main window and collects its
 * text fields and check boxes in layout order; both windows are disposed after each test. One test
 * fills the position fields and the first parameter row, presses OK and reads back the entity's
 * start matrix, offset and first parameter. The other empties a field and checks that no uncaught
 * exception reaches the default handler.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The placement window of an entity: OK takes the start, the offset and the parameters into the entity. */
class PlacementDialogTest {

	private MainWindow3 window;
	private Entity entity;
	private PlacementDialog dialog;
	private List<JTextField> fields;
	private List<JCheckBox> boxes;

	@BeforeEach
	void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window = ScheduleStarter.mainWindow();
			entity = ScheduleStarter.firstEntity(window);
			dialog = new PlacementDialog(window, entity);
			dialog.pack();
			dialog.setVisible(true);
			List<java.awt.Component> parts = SwingParts.components(dialog.getContentPane());
			fields = parts.stream().filter(c -> c instanceof JTextField).map(JTextField.class::cast)
					.collect(Collectors.toList());
			boxes = parts.stream().filter(c -> c instanceof JCheckBox).map(JCheckBox.class::cast)
					.collect(Collectors.toList());
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dialog.dispose();
			window.dispose();
		});
	}

	@Test
	void okTakesTheStartTheOffsetAndTheParametersIntoTheEntity() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Fields 0 to 2 hold the start, 1, 2, 3, and fields 3 to 5 a second position, 4, 6, 3.
			// The offset checked below is the second position less the start: 4 - 1 = 3, 6 - 2 =
			// 4, 3 - 3 = 0.
			String[] positions = { "1", "2", "3", "4", "6", "3" };
			for (int i = 0; i < positions.length; i++) {
				fields.get(i).setText(positions[i]);
			}
			// the first parameter row: used, min, max, ticks, shown
			boxes.get(0).setSelected(false);
			// Field 7 is the row's max, set to 20.
			fields.get(7).setText("20");
			// a text that is no number leaves the tick spacing as it was
			fields.get(8).setText("five");
			SwingParts.button(dialog.getContentPane(), "OK").doClick();
		});
		geometry.Event start = entity.getStartEvent();
		// The start position is read from m03, m13 and m23.
		assertEquals(1, start.m03, 1e-6);
		assertEquals(2, start.m13, 1e-6);
		assertEquals(3, start.m23, 1e-6);
		geometry.Options offset = entity.getPosition();
		assertEquals(3, offset.x, 1e-6);
		assertEquals(4, offset.y, 1e-6);
		assertEquals(0, offset.z, 1e-6);
		ParamSpec y = entity.getParams().first;
		assertFalse(y.enabled);
		assertEquals(20, y.max, 1e-9);
		// 5 is the tick spacing the row held before the text five was entered.
		assertEquals(5, y.tickSpacing, 1e-9);
		assertFalse(dialog.isVisible());
	}

	@Test
	void aPositionFieldEmptiedIsNotReadAsANumber() throws Exception {
		// Exceptions thrown on the event thread reach the default uncaught handler, so swapping in
		// one that collects them lets the test see them.
		List<Throwable> thrown = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		try {
			// Empties field 3, the first field of the second position.
			SwingUtilities.invokeAndWait(() -> fields.get(3).setText(""));
			// the fields tell their changes on the event thread once the change is done
			SwingUtilities.invokeAndWait(() -> { });
		} finally {
			// The earlier handler is restored even if a wait fails, so later tests are unaffected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(List.of(), thrown);
	}
}
