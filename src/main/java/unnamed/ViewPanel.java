package unnamed;

import java.awt.Dimension;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JPanel;

/**
 * The panel of an {@link ImageImportDialog}'s fields: it is never smaller than its parts need, and
 * when a part is added to it or taken out while the dialog shows, the dialog's height is fitted to
 * the panel again.
 */
class ViewPanel extends JPanel implements ContainerListener {

	private static final long serialVersionUID = 1L;

	private final ImageImportDialog dialog;

	/**
	 * @param dialog the dialog that shows the panel
	 */
	ViewPanel(ImageImportDialog dialog) {
		this.dialog = dialog;
		addContainerListener(this);
	}

	/** The size set for the panel, made larger where its parts need more. */
	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (getLayout() != null) {
			Dimension needed = getLayout().minimumLayoutSize(this);
			size = new Dimension(Math.max(size.width, needed.width), Math.max(size.height, needed.height));
		}
		return size;
	}

	@Override
	public void componentAdded(ContainerEvent event) {
		if (dialog.isShowing())
			dialog.resizeToFit();
	}

	@Override
	public void componentRemoved(ContainerEvent event) {
		if (dialog.isShowing())
			dialog.resizeToFit();
	}
}
