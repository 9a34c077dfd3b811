package unnamed;

import java.util.Set;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/**
 * Follows a selection: for the renaming window ({@link MainWindow5}) the selection of its table
 * (its remove button is updated), for the 3D view ({@link ViewerPanel}) its toggle action (the
 * action's text tells whether it is on).
 */
class SelectionListener implements ListSelectionListener, SelectableDockActionListener {

	private final MainWindow5 owner;
	private final ViewerPanel view;

	SelectionListener(MainWindow5 owner) {
		this.owner = owner;
		this.view = null;
	}

	SelectionListener(ViewerPanel view) {
		this.owner = null;
		this.view = view;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		owner.refreshSelectionState(owner.table.getTable());
	}

	@Override
	public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
		view.updateToggleText();
	}
}
