/*
 * Drives the session editor through its Swing components on the event thread, as a user would. The
 * starter opens the editor, helpers find the text fields and combo boxes by their order under the
 * content pane, and a button click stores the session. One test checks the stored moves' converted
 * offsets, angle and durations, and that the editor then hides. The other answers No to the
 * empty-session question and checks that nothing is stored. The editor field is shared between
 * each test and the cleanup that disposes it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The session editor, opened as its starter opens it: moves are added to a new session, which Add session keeps. */
class SessionEditorTest {

	/**
	 * Set by open once the editor window shows; it stays null if a test fails before that, which
	 * close checks.
	 */
	private SessionEditor editor;

	@AfterEach
	void close() throws Exception {
		// The window is disposed on the event thread, as Swing requires.
		if (editor != null)
			SwingUtilities.invokeAndWait(editor::dispose);
	}

	@Test
	void addedMovesAreKeptInTheNewSessionOfTheProject() throws Exception {
		open();
		SwingUtilities.invokeAndWait(() -> {
			addMove("1", "2", "3", "90", "Z", "2", TimeUnit2.SECONDS, "first");
			// The first move lasts 2 seconds (2000 ms) and this one 1 minute (60000 ms); both
			// figures are checked below.
			addMove("0", "0", "1.5", "0", "X", "1", TimeUnit2.MINUTES, "second");
			fields().get(0).setText("Survey walk");
		});
		// Read after invokeAndWait has returned, so both Add move clicks have already made their
		// rows.
		JTable table = SwingParts.find(editor.getContentPane(), JTable.class);
		assertEquals(2, table.getRowCount());
		// Row 1 is the second move; column 6 is its duration, one minute formatted from 60000 ms.
		assertEquals(Converter2.format(60_000L), table.getValueAt(1, 6));
		SwingUtilities.invokeAndWait(() -> SwingParts.button(editor.getContentPane(), "Add session").doClick());

		List<Choice2> sessions = editor.getProject().getSessions();
		assertEquals(1, sessions.size());
		Choice2 session = sessions.get(0);
		assertEquals("Survey walk", session.getName());
		assertEquals(2, session.getNodes().size());
		Balance first = session.getNodes().get(0);
		// the user's (x, y, z) is the scene's (x, z, -y)
		assertEquals(1.0, first.getOffset().x, 1e-6);
		assertEquals(3.0, first.getOffset().y, 1e-6);
		assertEquals(-2.0, first.getOffset().z, 1e-6);
		// The 90 degrees typed in are stored as radians.
		assertEquals(Math.PI / 2, first.getAngle(), 1e-6);
		assertEquals(2_000L, first.getDuration());
		// The session lasts as long as its moves together: 2000 + 60000 = 62000 ms.
		assertEquals(62_000L, session.getDuration());
		assertTrue(!editor.isVisible());
	}

	@Test
	void aSessionWithoutMovesIsNotKeptWhenTheUserSaysNo() throws Exception {
		open();
		// invokeLater, not invokeAndWait, because the click opens a modal question; waiting on it
		// would block this thread, which must answer it.
		SwingUtilities.invokeLater(() -> SwingParts.button(editor.getContentPane(), "Add session").doClick());
		JOptionPane question = SwingParts.shown(JOptionPane.class);
		assertEquals("The session has no moves yet. Save it all the same?", question.getMessage());
		SwingUtilities.invokeAndWait(() -> SwingParts.button(question, "No").doClick());
		// Checks only once the question has closed, so the handling of No has finished first.
		SwingParts.await(() -> !question.isShowing(), "the question to close");
		assertEquals(0, editor.getProject().getSessions().size());
		assertTrue(editor.isVisible());
	}

	private void open() throws Exception {
		// The starter runs on the event thread; shown then polls the open windows until the editor
		// appears.
		SwingUtilities.invokeAndWait(new SessionEditorStarter());
		editor = SwingParts.shown(SessionEditor.class);
	}

	/**
	 * Text fields in depth-first order: index 0 is the session name, and 1 to 6 are the move's x,
	 * y, z, degrees, duration and note, as addMove fills them.
	 */
	private List<JTextField> fields() {
		return SwingParts.components(editor.getContentPane()).stream().filter(c -> c instanceof JTextField)
				.map(JTextField.class::cast).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private void addMove(String x, String y, String z, String degrees, String axis, String duration, TimeUnit2 unit,
			String note) {
		List<JTextField> f = fields();
		f.get(1).setText(x);
		f.get(2).setText(y);
		f.get(3).setText(z);
		f.get(4).setText(degrees);
		f.get(5).setText(duration);
		f.get(6).setText(note);
		// Combo boxes in the same order: the first is the axis, the second the time unit.
		List<JComboBox<Object>> boxes = SwingParts.components(editor.getContentPane()).stream()
				.filter(c -> c instanceof JComboBox).map(c -> (JComboBox<Object>) c).collect(Collectors.toList());
		boxes.get(0).setSelectedItem(axis);
		boxes.get(1).setSelectedItem(unit);
		// Callers run this inside invokeAndWait, so every field is set on the event thread before
		// the click.
		SwingParts.button(editor.getContentPane(), "Add move").doClick();
	}
}
