/*
 * A button with no margin, focus painting or filled content area, whose icon comes from a
 * classpath resource at a given width, plus a rollover icon from the same resource 20% wider.
 */
package unnamed;

import java.awt.Insets;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A button with a scaled icon that grows on rollover.
 */
public class IconButton extends JButton
{
	private static final long serialVersionUID = 1L;

	public IconButton(final String text)
	{
		super(text);
	}

	public IconButton(final String text, final String imgName, final int width, final String tooltip)
	{
		super(text);
		
		URL u=this.getClass().getClassLoader().getResource(imgName);

		this.setIcon(IconLoader3.load(u, width));
		
		// A width of 20 gives a rollover icon width of (int)(20 * 1.2) = 24.
		this.setRolloverIcon(IconLoader3.load(u, (int) (width * 1.2)));
		
		this.setHorizontalAlignment(SwingConstants.CENTER);
		this.setVerticalAlignment(SwingConstants.CENTER);
		this.setToolTipText(tooltip);
		this.setMargin(new Insets(0, 0, 0, 0));
		this.setBorder(MainWindow5.paddingBorder);
		this.setFocusPainted(false);
		this.setOpaque(true);
		this.setContentAreaFilled(false);
	}
}
