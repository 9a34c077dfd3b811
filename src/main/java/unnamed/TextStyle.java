/*
 * Holds rendering settings, starting hidden with a zero count, an empty label, a plain form of the
 * tree renderer's label font and its default foreground.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

// options for rendering the text
public class TextStyle
{
	boolean visible;
	int count;
	String label;
	Font font;
	Color color;

	public TextStyle()
	{
		this.visible = false;
		this.count = 0;
		this.label = "";
		this.font = ItemTreeCellRenderer.labelFont.deriveFont(Font.PLAIN);
		this.color = ItemTreeCellRenderer.defaultForeground;
	}
}
