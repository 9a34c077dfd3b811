package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of a track editor's keyframes ({@link TrackEditor}): one a row; one row is picked at a
 * time, since a click on a row acts on that keyframe alone.
 */
class KeyframeTable extends JTable {

	private static final long serialVersionUID = 1L;

	final TrackEditor owner;

	KeyframeTable(TrackEditor owner, TableModel model) {
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setFillsViewportHeight(true);
	}
}
