package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse on the logo a panorama view shows in its corner: pointing at it highlights it, a
 * click resets the view (and tells the listener so, by the command {@code reset}).
 */
public class OverlayMouseListener extends MouseAdapter {

	/** The command a click sends to the listener. */
	public static final String RESET_COMMAND = "reset";

	private final ColumnConfig view;
	private final ActionListener listener;
	private final AppContext app;

	/**
	 * @param view     the view the logo is in
	 * @param listener told of each click
	 * @param app      the application, whose listeners get the view reset; may be null
	 */
	public OverlayMouseListener(ColumnConfig view, ActionListener listener, AppContext app) {
		this.view = view;
		this.listener = listener;
		this.app = app;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		view.updateImageUrl(true);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		view.updateImageUrl(false);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		view.resetView();
		if (listener != null)
			listener.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, RESET_COMMAND));
		if (app != null)
			app.post(view);
	}
}
