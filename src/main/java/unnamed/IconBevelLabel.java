/*
 * Paints a bevel swatch like BevelLabel for a StatusRenderer owner, and can add an inset white
 * highlight square over the bevel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class IconBevelLabel extends JLabel {
	private Color fillColor = Color.GRAY;
	private int width = 14;
	private int height = 14;
	private int originX = 0;
	private int originY = 0;
	private boolean framed = false;
	private boolean pressed = false;
	private boolean highlighted = false;

	final StatusRenderer owner;

	public IconBevelLabel(StatusRenderer owner, ImageIcon lineIcon) {
		super(lineIcon);
		this.owner = owner;
	}

	@Override
	public void paint(Graphics g) {
		String bkgKey = Context2.getContextName();
		if (framed) {
			// The labeled block lets a pressed paint skip the raised layers when the context name
			// is null, while still reaching the highlight step below.
			bevel: {
				if (pressed) {
					g.setColor(Color.BLACK);
					g.fillRect(originX, originY, width + originX + 1, height + 1);
					g.setColor(fillColor);
					g.fillRect(originX + 2, originY + 2, width + originX - 3, height - 3);
					if (bkgKey == null) {
						break bevel;
					}
				}
				g.setColor(Color.LIGHT_GRAY);
				g.fillRect(originX + 1, originY, width + originX - 1, height);
				g.setColor(fillColor);
				g.fillRect(originX + 2, originY + 1, width + originX - 3, height - 2);
			}
			// A framed label without the highlight stops here, so JLabel never draws its icon.
			if (!highlighted) {
				return;
			}
			// The highlight is inset by a quarter of each side plus one. With the default 14x14, i
			// and j are 4, which gives a 6x6 light-gray square at (4,4) and a 5x5 white one at
			// (5,5).
			int i = width / 4 + 1;
			int j = height / 4 + 1;
			g.setColor(Color.LIGHT_GRAY);
			g.fillRect(originX + i, originY + j, width + originX - 2 * i, height - 2 * j);
			g.setColor(Color.WHITE);
			g.fillRect(originX + i + 1, originY + j + 1, width + originX - (2 * i + 1), height - (2 * j + 1));
			if (bkgKey == null) {
				return;
			}
		}
		super.paint(g);
	}

	public void setPressed(boolean pushState) {
		pressed = pushState;
	}

	public void setFramed(boolean draw3D) {
		framed = draw3D;
	}

	public void setFillColor(Color color) {
		fillColor = color;
	}

	public void setHighlighted(boolean shineState) {
		highlighted = shineState;
	}
}
