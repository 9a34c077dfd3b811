package unnamed;

/**
 * Starts the object editor (see {@link ObjectEditorFrame#main}) on a new scene of the session of a
 * new application, whose objects are two meshes ("Object 1" and "Object 2"). Its Save and Cancel, or
 * closing it, end the program.
 */
class ObjectEditorStarter implements Runnable {

	@Override
	public void run() {
		Session3 session = new Session3(new AppContext3());
		for (int i = 1; i <= 2; i++) {
			Mesh object = new Mesh(null);
			object.setName("Object " + i);
			session.register(object);
		}
		ScheduleStarter.show(new ObjectEditorFrame(session, null));
	}
}
