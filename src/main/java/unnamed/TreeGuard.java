package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.LocationHint;

/**
 * Gives the page list of the docking window ({@link MainWindow6}) its buttons: reading every page's
 * images once (which sets the markers not yet set in the middle of their images) and saving the
 * document's file.
 */
public class TreeGuard implements bibliothek.gui.dock.action.ActionGuard {

	private final Dockable dockable;
	private final DefaultDockActionSource source;

	public TreeGuard(Dockable dockable, Document2 document) {
		this.dockable = dockable;
		this.source = new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT));
		source.add(ActionGuard.button("All", "Read every page's images", document::prepareAll));
		source.add(ActionGuard.button("Save", "Save the document's file", () -> document.writeProject(document.filePath)));
	}

	@Override
	public boolean react(Dockable dockable) {
		return dockable == this.dockable;
	}

	@Override
	public DockActionSource getSource(Dockable dockable) {
		return source;
	}
}
