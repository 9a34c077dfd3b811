package unnamed;

/**
 * Starts the object editor (see {@link ObjectEditorFrame#main}) on a new scene of the session of a
 * new application, whose objects are two boxes ("Box 1" and "Box 2"). Its Save and Cancel, or
 * closing it, end the program.
 */
class ObjectEditorStarter implements Runnable {

	@Override
	public void run() {
		Session3 session = new Session3(new AppContext3());
		for (int i = 1; i <= 2; i++) {
			BoxShape box = new BoxShape();
			box.setName("Box " + i);
			session.register(box);
		}
		ScheduleStarter.show(new ObjectEditorFrame(session, null));
	}
}
