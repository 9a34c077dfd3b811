package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A {@link FlowLayout} whose preferred size follows the rows it wraps its components into: a panel
 * narrower than its components grows in height instead of cutting the last ones off.
 */
public class WrapLayout extends FlowLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * @param align the alignment of the rows ({@link FlowLayout#LEFT}, {@link FlowLayout#CENTER}...)
	 */
	public WrapLayout(int align) {
		super(align);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	/** The size of the rows the components wrap into at the container's width (unbounded while it has none). */
	private Dimension layoutSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int maxWidth = target.getWidth() > 0 ? target.getWidth() - insets.left - insets.right - 2 * getHgap()
					: Integer.MAX_VALUE;
			int width = 0, height = 0, rowWidth = 0, rowHeight = 0;
			for (Component component : target.getComponents()) {
				if (!component.isVisible())
					continue;
				Dimension size = preferred ? component.getPreferredSize() : component.getMinimumSize();
				if (rowWidth > 0 && rowWidth + getHgap() + size.width > maxWidth) {
					width = Math.max(width, rowWidth);
					height += rowHeight + getVgap();
					rowWidth = 0;
					rowHeight = 0;
				}
				rowWidth += (rowWidth > 0 ? getHgap() : 0) + size.width;
				rowHeight = Math.max(rowHeight, size.height);
			}
			width = Math.max(width, rowWidth);
			height += rowHeight;
			return new Dimension(width + insets.left + insets.right + 2 * getHgap(),
					height + insets.top + insets.bottom + 2 * getVgap());
		}
	}
}
