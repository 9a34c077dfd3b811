package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Lets files be dropped onto a component: while files are dragged over it the component shows a
 * border, and the dropped files go to a listener.
 */
public class ActionBinder {

	/**
	 * Gets the files dropped onto a component.
	 */
	public interface Listener {

		/**
		 * @param files the dropped files
		 */
		void filesDropped(File[] files);
	}

	/** the border shown while files are dragged over a component, when no other is given */
	private static final Border DEFAULT_BORDER = BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(0f, 0f, 1f, 0.25f));

	private final Border dragBorder;

	private final Listener listener;

	/** the border of the component before the drag */
	private Border normalBorder;

	/**
	 * @param component the component that takes the files
	 * @param listener gets the dropped files
	 */
	public ActionBinder(Component component, Listener listener) {
		this(component, DEFAULT_BORDER, false, listener);
	}

	/**
	 * @param component the component that takes the files
	 * @param recursive whether the components in it take files too
	 * @param listener gets the dropped files
	 */
	public ActionBinder(Component component, boolean recursive, Listener listener) {
		this(component, DEFAULT_BORDER, recursive, listener);
	}

	/**
	 * @param component the component that takes the files
	 * @param dragBorder the border shown while files are dragged over the component
	 * @param listener gets the dropped files
	 */
	public ActionBinder(Component component, Border dragBorder, Listener listener) {
		this(component, dragBorder, false, listener);
	}

	/**
	 * @param component the component that takes the files
	 * @param dragBorder the border shown while files are dragged over the component
	 * @param recursive whether the components in it take files too
	 * @param listener gets the dropped files
	 */
	public ActionBinder(Component component, Border dragBorder, boolean recursive, Listener listener) {
		this.dragBorder = dragBorder;
		this.listener = listener;
		JComponent bordered = component instanceof JComponent ? (JComponent) component : null;
		bind(component, bordered, recursive);
	}

	private void bind(Component component, JComponent bordered, boolean recursive) {
		new DropTarget(component, new DropTargetAdapter() {
			@Override
			public void dragEnter(DropTargetDragEvent event) {
				if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					event.rejectDrag();
					return;
				}
				event.acceptDrag(DnDConstants.ACTION_COPY);
				if (bordered != null) {
					normalBorder = bordered.getBorder();
					bordered.setBorder(dragBorder);
				}
			}

			@Override
			public void dragExit(DropTargetEvent event) {
				restoreBorder(bordered);
			}

			@Override
			public void drop(DropTargetDropEvent event) {
				restoreBorder(bordered);
				if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
					event.rejectDrop();
					return;
				}
				event.acceptDrop(DnDConstants.ACTION_COPY);
				try {
					List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
					listener.filesDropped(files.toArray(new File[0]));
					event.dropComplete(true);
				} catch (UnsupportedFlavorException | IOException e) {
					Log.logger.error("Can't take the dropped files: " + e.getMessage());
					event.dropComplete(false);
				}
			}
		});
		if (recursive && component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				bind(child, bordered, true);
			}
		}
	}

	private void restoreBorder(JComponent bordered) {
		if (bordered != null && bordered.getBorder() == dragBorder) {
			bordered.setBorder(normalBorder);
		}
	}
}
