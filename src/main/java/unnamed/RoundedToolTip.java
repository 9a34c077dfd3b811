package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class RoundedToolTip extends JToolTip {
	
	public RoundedToolTip() {
		super();
		setOpaque(false);		
	}
	
	@Override
	public void paintComponent(Graphics g) {
		Container parent = getParent();
		if (parent != null && parent instanceof JComponent) {
			JComponent comp = (JComponent) parent;
			if (comp.isOpaque()) {
				comp.setOpaque(false);
			}
		}
		Float widthInset = 4.0f;
		Float heightInset = 4.0f;
		Float arcWidth = 15.0f;
		Float arcHeight = 15.0f;
		
		RoundRectangle2D.Float r2D = new RoundRectangle2D.Float(widthInset, heightInset, getWidth() - 1 - (widthInset * 2), 
			getHeight() - 1 - (heightInset * 2), arcWidth, arcHeight);
		
		Graphics2D g2D = (Graphics2D) g;
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setColor(new Color(102, 162, 214));
		g2D.fill(r2D);
		g2D.setColor(new Color(0,0,0));
		g2D.setStroke(new BasicStroke(2f));
		g2D.draw(r2D);
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
		
		String text = this.getComponent().getToolTipText();
		
		if (text != null) {
			int ascent = g2D.getFontMetrics().getAscent();
			g.setColor(new Color(255,255,255));
			g.setFont(new Font(fontFamily, Font.BOLD, 12));
			g.drawString(text, 13, (this.getHeight() + ascent)/2);
		}
	}
	
	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension((int) size.getWidth()+50, (int) size.getHeight()+20);
	}

    private static final String fontFamily;
    static {
        char[] _charData = "Uol\u000Eaudoh".toCharArray();
        int i = 0;
        do {
                _charData[i] ^= 76 ^ (i % 7 == 0 ? 74
                    : i % 7 == 1 ? 66
                    : i % 7 == 2 ? 78
                    : i % 7 == 3 ? 49
                    : i % 7 == 4 ? 126
                    : i % 7 == 5 ? 92
                    : 90);
                i++;
        } while (i < _charData.length);
        fontFamily = new String(_charData).intern();
    }
}
