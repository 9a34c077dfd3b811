package unnamed;

/**
 * Opens the editor of a schedule of moves: the session editor on the schedule.
 */
public final class ScheduleEditor {

	private ScheduleEditor() {
	}

	/**
	 * @param session the session of the schedule
	 * @param schedule the schedule (a new one when null)
	 * @return the editor opened
	 */
	public static SessionEditor open(Session3 session, Choice2 schedule) {
		SessionEditor editor = new SessionEditor(session, schedule);
		editor.pack();
		editor.setVisible(true);
		return editor;
	}
}
