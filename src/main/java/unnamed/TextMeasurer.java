/*
 * Measures string width and height using the font and render context read from a Graphics2D once,
 * at construction. Later font changes on that graphics object are not seen.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class TextMeasurer {

    private Font font;
    private FontRenderContext fontRenderContext;

    public TextMeasurer(Graphics2D graphics) {
        font = graphics.getFont();
        fontRenderContext = graphics.getFontRenderContext();
    }

    private Rectangle2D getBounds(String text) {
        return font.getStringBounds(text, fontRenderContext);
    }

    public double measureWidth(String text) {
        return getBounds(text).getWidth();
    }

    public double measureHeight(String text) {
        return getBounds(text).getHeight();
    }
}
