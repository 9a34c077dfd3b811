package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.LocationHint;

/**
 * Gives the image view of the docking window ({@link MainWindow6}) its buttons: the previous page,
 * the next page, and (when enabled) saving the tagged pages' markers to the document's output file.
 */
public class LayoutGuard implements bibliothek.gui.dock.action.ActionGuard {

	private final Dockable dockable;
	private final DefaultDockActionSource source;

	/**
	 * @param dockable the dockable that gets the buttons
	 * @param document the document whose pages it turns
	 * @param saving whether the markers can be saved
	 */
	public LayoutGuard(Dockable dockable, Document2 document, boolean saving) {
		this.dockable = dockable;
		this.source = new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT));
		source.add(ActionGuard.button("<", "Previous page", () -> turn(document, -1)));
		source.add(ActionGuard.button(">", "Next page", () -> turn(document, 1)));
		if (saving) {
			source.add(ActionGuard.button("Save", "Save the tagged pages' markers to the output file",
					() -> document.writeOutput(document.outputPath)));
		}
	}

	/** Shows the page that is the given number of places after the one shown, if there is one. */
	private static void turn(Document2 document, int places) {
		int index = document.entries.indexOf(document.support) + places;
		if (index >= 0 && index < document.entries.size()) {
			document.show(document.entries.get(index), true);
		}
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
