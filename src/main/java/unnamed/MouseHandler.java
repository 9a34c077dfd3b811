package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JLabel;

import geometry.Clip;

/**
 * Sets the heading of the panorama that an {@link ImageImportDialog} imports from its preview: a
 * click puts the heading marker onto the clicked column, and the marker, clicked or dragged there,
 * gives the heading as the column's share of a full turn (the middle column faces half a turn, as
 * the dialog starts). The heading shown in the dialog's options (the label beside "Heading",
 * when it shows one) is brought up to date, in degrees.
 */
class MouseHandler extends MouseAdapter {

	private final ImageImportDialog dialog;

	/** the width of the preview that the dialog shows of the image, in pixels */
	private final int shownWidth;

	/** where the marker was when the mouse was pressed */
	private Clip pressedAt;

	/**
	 * @param dialog the dialog
	 * @param image  the image imported, of which the dialog shows a preview
	 */
	MouseHandler(ImageImportDialog dialog, BufferedImage image) {
		this.dialog = dialog;
		this.shownWidth = ImageIo.toPreview(image).getWidth();
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (dialog.imageView == null || !(event.getSource() instanceof ImagePanel))
			return;
		try {
			Point2D pixel = ((ImagePanel) event.getSource()).getViewTransform().inverseTransform(event.getPoint(), null);
			float x = (float) Math.max(0, Math.min(shownWidth - 1, pixel.getX()));
			dialog.imageView.setPosition(new Clip(x, (float) pixel.getY()));
			((ImagePanel) event.getSource()).repaint();
		} catch (NoninvertibleTransformException e) {
			return;
		}
		takeHeading();
	}

	@Override
	public void mousePressed(MouseEvent event) {
		pressedAt = dialog.imageView != null ? dialog.imageView.getPosition() : null;
	}

	/** A marker dragged to another place (the panel moves it) gives the heading. */
	@Override
	public void mouseReleased(MouseEvent event) {
		if (dialog.imageView != null && dialog.imageView.getPosition() != null && !dialog.imageView.getPosition().equals(pressedAt))
			takeHeading();
	}

	/** The heading of the marker's column, in radians, becomes the dialog's. */
	private void takeHeading() {
		if (dialog.imageView == null || dialog.imageView.getPosition() == null)
			return;
		dialog.pi = 2 * Math.PI * dialog.imageView.getPosition().x / shownWidth;
		if (dialog.optionsPanel.getComponentCount() > 1 && dialog.optionsPanel.getComponent(1) instanceof JLabel) {
			JLabel shown = (JLabel) dialog.optionsPanel.getComponent(1);
			if (!shown.getText().isEmpty()) {
				DecimalFormat format = new DecimalFormat("0.00");
				shown.setText(format.format(Math.toDegrees(dialog.pi)) + "\u00b0");
			}
		}
		dialog.validateInput();
	}
}
