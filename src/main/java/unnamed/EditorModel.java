package unnamed;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The editor of a view's picture: a dialog that shows the picture of the view it is opened on,
 * and lists the files that the picture was saved to from it. Changes made one after another are
 * bracketed by {@link #beginUpdate()} and {@link #endUpdate()}, so that the picture is drawn
 * again once, at the end.
 */
public class EditorModel extends JDialog {

	private static final long serialVersionUID = 1L;

	/** The loggers that trace the editors, null when none is set. */
	private static Logger2[] flags;

	/** The transform from the picture to the panel that shows it, as last drawn. */
	AffineTransform viewTransform = new AffineTransform();

	/** Whether an item is being picked. */
	boolean selecting;

	/** The panel that shows the picture. */
	final ImagePanel view;

	/** The items drawn over the picture, in the order they are picked in. */
	final List<ViewItem> items = new ArrayList<>();

	/** The item picked, or null. */
	ViewItem selected;

	private final AppContext3 windows;
	private final List<Path> files = new ArrayList<>();
	private final DefaultListModel<String> fileList = new DefaultListModel<>();
	private int updates;
	private Choice2 choice;

	/**
	 * @param owner   the window the editor belongs to (none when it is not a window)
	 * @param source  the view whose picture is edited: a component is drawn into the picture
	 * @param context the application the editor is opened in: when it keeps the list of open
	 *                windows, the editor is on it while it is shown
	 */
	public EditorModel(Object owner, Object source, Object context) {
		super(owner instanceof Window ? (Window) owner : null);
		windows = context instanceof AppContext3 ? (AppContext3) context : null;
		view = new InteractiveCanvas(this, pictureOf(source), "Picture", "No picture of the view");
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(view, BorderLayout.CENTER);
		getContentPane().add(new JScrollPane(new JList<>(fileList)), BorderLayout.SOUTH);
		setSize(800, 600);
	}

	/**
	 * The picture of the view: a component as it is shown, read off the screen while it shows (a 3D
	 * view's canvas draws outside Swing's painting), else drawn; null for anything else or an empty one.
	 */
	private static BufferedImage pictureOf(Object source) {
		if (!(source instanceof Component))
			return null;
		Component component = (Component) source;
		if (component.getWidth() <= 0 || component.getHeight() <= 0)
			return null;
		if (component.isShowing())
			try {
				return new Robot().createScreenCapture(new Rectangle(component.getLocationOnScreen(), component.getSize()));
			} catch (AWTException e) {
				// the screen can't be read here: the view is drawn as Swing paints it
			}
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		component.paint(graphics);
		graphics.dispose();
		return image;
	}

	/** The loggers that trace the editors, null when none is set. */
	public static Logger2[] getFlags() {
		return flags;
	}

	/** Same as {@link #getFlags()}. */
	public static Logger2[] loadTables() {
		return flags;
	}

	/** Keeps a file the picture was saved to; {@link #refresh()} lists it. */
	public void addFile(Path file) {
		files.add(file);
	}

	/** Lists the files the picture was saved to, and draws the picture again unless an update is under way. */
	public void refresh() {
		fileList.clear();
		for (Path file : files)
			fileList.addElement(file.toString());
		if (updates == 0)
			repaintAll();
	}

	/** Starts a run of changes: the picture is not drawn again until it ends. */
	public void beginUpdate() {
		updates++;
	}

	/** Ends a run of changes; at the end of the outermost one the picture is drawn again. */
	public void endUpdate() {
		if (updates > 0 && --updates == 0)
			repaintAll();
	}

	@Override
	public void setVisible(boolean visible) {
		if (windows != null) {
			if (visible)
				windows.addWindow(this);
			else
				windows.removeWindow(this);
		}
		super.setVisible(visible);
	}

	/** The choice the editor is set to, null for none. */
	public Choice2 current() {
		return choice;
	}

	/**
	 * Sets the editor to a choice; choosing the one it is set to again clears it. The picture is drawn
	 * again unless an update is under way.
	 *
	 * @param choice the choice
	 */
	public void select(Choice2 choice) {
		this.choice = this.choice == choice ? null : choice;
		if (updates == 0)
			repaintAll();
	}

	/**
	 * Sets the editor to the choice that the picked item needs (unlike {@link #select(Choice2)}, the
	 * same choice again keeps it). The picture is drawn again unless an update is under way.
	 *
	 * @param choice the choice, null for none
	 */
	public void applyState(Choice2 choice) {
		this.choice = choice;
		if (updates == 0)
			repaintAll();
	}

	/** No item is picked any more. */
	public void clearSelection() {
		selected = null;
		selecting = false;
	}

	/** Draws the picture again. */
	public void repaintAll() {
		view.revalidate();
		view.repaint();
	}
}
