package unnamed;

/**
 * The extended menu of the main window's schedule: it opens an entity's group in the track editor
 * (its primary view) or the entity's schedule in the object editor (its secondary view).
 */
public class ExtendedMenu {

	/** Opens the track editor of the entity's group. */
	public TrackEditor openPrimary(MainWindow3 window, Entity entity) {
		Filter group = entity.getFilter() instanceof Filter ? (Filter) entity.getFilter() : null;
		TrackEditor editor = new TrackEditor(entity.getName(), window, group);
		window.getController().registerDialog(editor);
		editor.pack();
		editor.setVisible(true);
		return editor;
	}

	/** Opens the object editor on the entity's schedule (a new one when it has none). */
	public ObjectEditorFrame openSecondary(MainWindow3 window, Entity entity) {
		ObjectEditorFrame editor = new ObjectEditorFrame(window.getController(), entity.getSchedule());
		editor.pack();
		editor.setVisible(true);
		return editor;
	}
}
