/*
 * Before each test, opens ParameterFrame for the first entity of the main window that
 * ScheduleStarter builds and collects its sliders in layout order. Frame and window are disposed
 * after each test. The tests move sliders on the event thread and compare fields of the entity's
 * editor matrix, a geometry.Event, before and after. Attach is checked against the session's
 * manager both with and without a current item.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The parameter window of an entity: its sliders place the entity's scene object, Attach attaches it. */
class ParameterFrameTest {

	private MainWindow3 window;
	private Entity entity;
	private ParameterFrame frame;
	/**
	 * Sliders in layout order; the tests use index 0 for a shift, 2 for a turn and 6 for time.
	 */
	private List<JSlider> sliders;

	@BeforeEach
	void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window = ScheduleStarter.mainWindow();
			entity = ScheduleStarter.firstEntity(window);
			frame = new ParameterFrame(window, entity);
			frame.pack();
			frame.setVisible(true);
			sliders = SwingParts.components(frame.getContentPane()).stream().filter(c -> c instanceof JSlider)
					.map(JSlider.class::cast).collect(Collectors.toList());
		});
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.dispose();
			window.dispose();
		});
	}

	/**
	 * Fetched anew on each call, so every check reads the editor's current matrix.
	 */
	private geometry.Event matrix() {
		return entity.getEditor().getMatrix();
	}

	@Test
	void theSlidersShiftAndTurnTheObjectFromItsStartAndResetBringsItBack() throws Exception {
		assertEquals(7, sliders.size());
		// Built from the matrix before any slider moves, so shifts can be measured from it.
		geometry.Event start = new geometry.Event(matrix());
		SwingUtilities.invokeAndWait(() -> {
			sliders.get(0).setValue(4);
			sliders.get(2).setValue(90);
		});
		// Slider 0 at 4 raises m13 by 4.
		assertEquals(start.m13 + 4, matrix().m13, 1e-6);
		// a quarter turn about the vertical: the x axis points along y
		assertEquals(1, matrix().m10, 1e-6);
		// At 6 the result is start plus 6, not plus 10: each value is taken from the start rather
		// than added to the last one.
		SwingUtilities.invokeAndWait(() -> sliders.get(0).setValue(6));
		assertEquals(start.m13 + 6, matrix().m13, 1e-6);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(frame.getContentPane(), "Reset").doClick());
		assertEquals(start.m13, matrix().m13, 1e-6);
		// m00 back at 1 shows the quarter turn was undone as well.
		assertEquals(1, matrix().m00, 1e-6);
	}

	@Test
	void theTimeSliderPlaysTheEntitysMoves() throws Exception {
		geometry.Event start = new geometry.Event(matrix());
		// up 1 m in the first 3 s
		SwingUtilities.invokeAndWait(() -> sliders.get(6).setValue(3));
		// The rise of 1 shows in m23.
		assertEquals(start.m23 + 1, matrix().m23, 1e-6);
	}

	@Test
	void attachAttachesTheObjectToThePickedItemOnlyWhenOneIsPicked() throws Exception {
		Session3 session = window.getController();
		SwingUtilities.invokeAndWait(() -> SwingParts.button(frame.getContentPane(), "Attach").doClick());
		// No current item has been set yet, so Attach records no attachment.
		assertNull(session.getManager().getAttachment(entity.getEditor()));
		// The second item of the first folder becomes the current item.
		Object other = session.getFolders().get(0).getItems().get(1);
		session.setCurrentItem(other);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(frame.getContentPane(), "Attach").doClick());
		assertSame(other, session.getManager().getAttachment(entity.getEditor()));
		// with nothing picked, Attach leaves the object where it is
		session.setCurrentItem(null);
		SwingUtilities.invokeAndWait(() -> SwingParts.button(frame.getContentPane(), "Attach").doClick());
		assertSame(other, session.getManager().getAttachment(entity.getEditor()));
	}
}
