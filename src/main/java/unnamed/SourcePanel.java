package unnamed;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.util.Path;

/**
 * The dockable that lists the pages of a project in their table; its title's tool tip is the
 * project's file.
 */
public class SourcePanel extends DefaultDockable {

	private final JScrollPane scrollPane = new JScrollPane();

	/**
	 * @param id the dockable's id; its last part is the title
	 * @param icon its icon, or null
	 * @param project the project whose pages it lists
	 */
	public SourcePanel(Path id, Icon icon, PageProject project) {
		super(id.getLastSegment());
		setTitleIcon(icon);
		setTitleToolTip(project.filePath);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollPane, BorderLayout.CENTER);
	}

	/** Shows the table of the pages. */
	public void setTable(TreeTable table) {
		scrollPane.setViewportView(table);
	}
}
