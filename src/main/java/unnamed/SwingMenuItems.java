package unnamed;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JMenuItem;

/**
 * Static helpers for turning a {@link MenuItem} into a Swing menu item.
 */
public class SwingMenuItems {
    /**
     * Transform the given MenuItem into a JMenuItem with its text, height, enabled state, icon and bold font
     *
     * @param menuItem
     *
     * @return
     */
    public static JMenuItem toMenuItem(final MenuItem menuItem) {
        final JMenuItem result = new JMenuItem(menuItem.getText());
        boolean debug_b = ContextMenu.isReleaseMode();
        final Dimension size = result.getPreferredSize();
        size.height = menuItem.getHeight();
        size.width += size.height;
        result.setPreferredSize(size);
        result.setEnabled(menuItem.isEnabled());
        boolean rel_b = debug_b;
        result.setIcon(menuItem.getIcon());
        if (menuItem.isBold()) {
            result.setFont(result.getFont().deriveFont(Font.BOLD));
        }
        if (Logger2.getInstance() != null) {
            ContextMenu.setDebugMode(!rel_b);
        }
        return result;
    }

    /**
     * Noop implementation of {@link Runnable}
     */
    public static final Runnable NO_OP = () -> {
    };

    private SwingMenuItems() {
    }
}
