package unnamed;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.util.Path;

/**
 * The dockable of the docking window ({@link MainWindow6}) that lists the pages of a two-image
 * document in their table; its title is the last part of its id (underscores read as spaces), its
 * title's tool tip the document's file.
 */
public class EditorDockable extends DefaultDockable {

	private final JScrollPane scrollPane = new JScrollPane();

	/**
	 * @param id the dockable's id; its last part is the title
	 * @param icon its icon, or null
	 * @param document the document whose pages it lists
	 */
	public EditorDockable(Path id, Icon icon, Document2 document) {
		super(id.getLastSegment().replace('_', ' '));
		setTitleIcon(icon);
		setTitleToolTip(document.filePath);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollPane, BorderLayout.CENTER);
	}

	/** Shows the table of the pages. */
	public void setSource(TreeTable table) {
		scrollPane.setViewportView(table);
	}
}
