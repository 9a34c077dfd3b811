/*
 * Frame that shows a ColumnConfig panel, set to fixed 1200 by 700 bounds at the screen origin and
 * titled from the project's current settings entry; it starts hidden and frees its resources when
 * closed.
 */
package unnamed;

import javax.swing.JFrame;

public class MainWindow4 extends JFrame {

	private static final long serialVersionUID = 1L;

	ColumnConfig project = null;

	public ColumnConfig getProject() {
		return project;
	}

	public MainWindow4(ColumnConfig project) {

		this.project = project;
		add(this.project);
		// X Y width height
		int location[] = new int[2];
		location[0] = 0;
		location[1] = 0;
		int width = 1200;
		int height = 700;
		float scale = 4.0F;
		setBounds(location[0], location[1], width , height);
		String title = "";
		// With no current entry the title stays empty instead of dereferencing null.
		if ( this.project.getSettings().getCurrent() != null ) {
			title = this.project.getSettings().getCurrent().getDetails().getTitle();
		}
		setTitle(title);

		// Nowe okno domyślnie jest niewidzialne
		setVisible(false);

		// Zamknięcie okna zwalnia jego zasoby
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new FrameCloseListener(this));

	}
}
