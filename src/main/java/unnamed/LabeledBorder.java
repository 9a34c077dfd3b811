package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A border with a component for its title: the component (an opaque label) is drawn at the top
 * left, over the line of the border drawn around the panel, as a titled border draws its text.
 */
public class LabeledBorder implements Border {

	/** how far the title stands in from the left edge */
	private static final int OFFSET = 5;

	private final Component title;

	private final JComponent container;

	private final Border border;

	/**
	 * @param title the component drawn as the title
	 * @param container the panel that has the border
	 * @param border the border drawn around the panel
	 */
	public LabeledBorder(Component title, JComponent container, Border border) {
		this.title = title;
		this.container = container;
		this.border = border;
	}

	@Override
	public boolean isBorderOpaque() {
		return true;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Insets borderInsets = border.getBorderInsets(c);
		Insets insets = getBorderInsets(c);
		// the line runs through the middle of the title
		int shift = (insets.top - borderInsets.top) / 2;
		border.paintBorder(c, g, x, y + shift, width, height - shift);
		Dimension size = title.getPreferredSize();
		SwingUtilities.paintComponent(g, title, (Container) container, x + OFFSET, y, Math.min(size.width, width - 2 * OFFSET),
				size.height);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		Insets insets = (Insets) border.getBorderInsets(c).clone();
		insets.top = Math.max(insets.top, title.getPreferredSize().height);
		return insets;
	}
}
