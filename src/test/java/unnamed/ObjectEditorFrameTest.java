/*
 * Builds a session with two registered meshes and opens ObjectEditorFrame on it with no scene. It
 * adds three moves through the form and then saves. The moves appear as rows of the frame's table
 * and, after Save, as the balances of the one scene the session then holds, with each duration
 * converted to milliseconds.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The object editor on a new scene: the moves added are listed, and Save keeps the scene's schedule in the session. */
class ObjectEditorFrameTest {

	/**
	 * Stays null if a test fails before building the frame, which close checks for.
	 */
	private ObjectEditorFrame frame;

	@AfterEach
	void close() throws Exception {
		if (frame != null)
			SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	@SuppressWarnings("unchecked")
	void theMovesAddedAreSavedAsTheScenesSchedule() throws Exception {
		Session3 session = new Session3(new AppContext3());
		for (int i = 1; i <= 2; i++) {
			// Each mesh gets a distinct name, Object 1 and Object 2, and is built with a null
			// argument.
			Mesh object = new Mesh(null);
			object.setName("Object " + i);
			session.register(object);
		}
		SwingUtilities.invokeAndWait(() -> {
			frame = new ObjectEditorFrame(session, null);
			List<JTextField> fields = SwingParts.components(frame.getContentPane()).stream()
					.filter(c -> c instanceof JTextField).map(JTextField.class::cast).collect(Collectors.toList());
			// The unit box is the combo box with exactly one item for each TimeUnit2 value.
			JComboBox<Object> units = SwingParts.components(frame.getContentPane()).stream()
					.filter(c -> c instanceof JComboBox).map(c -> (JComboBox<Object>) c)
					.filter(b -> b.getItemCount() == TimeUnit2.values().length).findFirst().get();
			fields.get(0).setText("Crane scene");
			// A duration of 2 in SECONDS is saved below as 2,000 ms.
			fields.get(1).setText("2");
			units.setSelectedItem(TimeUnit2.SECONDS);
			fields.get(2).setText("lift");
			SwingParts.button(frame.getContentPane(), "Add move").doClick();
			// A duration of 1.5 in MINUTES is 1.5 x 60,000 = 90,000 ms.
			fields.get(1).setText("1.5");
			units.setSelectedItem(TimeUnit2.MINUTES);
			fields.get(2).setText("turn");
			SwingParts.button(frame.getContentPane(), "Add move").doClick();
			// an empty duration, as the field starts, is no time
			fields.get(1).setText("");
			SwingParts.button(frame.getContentPane(), "Add move").doClick();
		});
		SwingUtilities.invokeAndWait(() -> { }); // the tree table rebuilds its columns later on the event thread
		JTable table = SwingParts.find(frame.getContentPane(), JTable.class);
		assertEquals(3, table.getRowCount());
		// Column 7 of the second row holds the name typed for the second move.
		assertEquals("turn", table.getValueAt(1, 7));
		SwingUtilities.invokeAndWait(() -> SwingParts.button(frame.getContentPane(), "Save").doClick());

		// Save leaves exactly one scene in the session.
		assertEquals(1, session.getScenes().size());
		Choice2 scene = session.getScenes().get(0);
		assertEquals("Crane scene", scene.getName());
		assertEquals(3, scene.getBalances().size());
		assertEquals(2_000L, scene.getBalances().get(0).getDuration());
		assertEquals(90_000L, scene.getBalances().get(1).getDuration());
		// The third move, added with an empty duration, lasts 0 ms.
		assertEquals(0L, scene.getBalances().get(2).getDuration());
		// Save also hides the frame.
		assertFalse(frame.isVisible());
	}
}
