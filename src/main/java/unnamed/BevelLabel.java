/*
 * Draws a small bevel swatch behind an ordinary label, for an IconTreeCellRenderer owner. The
 * setters only store framed, pressed and fillColor, which take effect on the next paint. When
 * framed, paint draws either a sunken black-edged square or a raised light-gray one filled with
 * fillColor, then usually hands off to JLabel painting for the text or icon.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class BevelLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	private Color fillColor = Color.GRAY;
	private int width = 14;
	private int height = 14;
	private int originX = 0;
	private int originY = 0;
	private boolean framed = false;
	private boolean pressed = false;

	final IconTreeCellRenderer owner;

	public BevelLabel(IconTreeCellRenderer owner) {
		super();
		this.owner = owner;
	}

	public BevelLabel(IconTreeCellRenderer owner, ImageIcon icon) {
		super(icon);
		this.owner = owner;
	}

	public BevelLabel(IconTreeCellRenderer owner, String text, Color color, int originX, int w, int h) {
		super(text);
		this.owner = owner;
		fillColor = color;
		width = w;
		height = h;
		this.originX = originX;
		// Because originY is still 0 here, the size works out to (w + originX) by h; for example
		// originX 2, w 14, h 14 gives 16 by 14.
		setPreferredSize(new Dimension(width + originX, height - originY));
		setMinimumSize(getPreferredSize());
	}

	@Override
	public void paint(Graphics g) {
		Logger2[] activeIndex = ScaledIconTreeCellRenderer.getHkCache();
		// With the defaults (origin 0, size 14), the pressed look is a 15x15 black square with an
		// 11x11 fill at (2,2). The raised look is a 13x14 light-gray block at (1,0) with an 11x12
		// fill at (2,1).
		if (framed) {
			if (pressed) {
				g.setColor(Color.BLACK);
				g.fillRect(originX, originY, width + originX + 1, height + 1);
				g.setColor(fillColor);
				g.fillRect(originX + 2, originY + 2, width + originX - 3, height - 3);
				if (activeIndex == null) {
					return;
				}
			}
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(originX + 1, originY, width + originX - 1, height);
			g.setColor(fillColor);
			g.fillRect(originX + 2, originY + 1, width + originX - 3, height - 2);
			if (activeIndex == null) {
				return;
			}
		}
		super.paint(g);
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setFramed(boolean framed) {
		this.framed = framed;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}
}
