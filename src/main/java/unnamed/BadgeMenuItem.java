/*
 * Keeps its badge in badge2 and overrides getBadge and setBadge to use that field instead of the
 * inherited one. It reports keepOpen through isKeepOpen. Its component is built by the parent
 * popup menu.
 */
package unnamed;

import support.NonNull;
import support.Nullable;

import javax.swing.JComponent;

/**
 * Menu item carrying a badge, created as a component by the parent popup menu.
 */
public class BadgeMenuItem extends ActionMenuItem {

    public boolean keepOpen;
    public @Nullable
    MenuOwner2 badge2;

    @Override
    public boolean isKeepOpen() {
        return keepOpen;
    }

    public BadgeMenuItem setKeepOpen(final boolean keepOpen) {
        this.keepOpen = keepOpen;
        return this;
    }

    @Override
    public MenuOwner2 getBadge() {
        return badge2;
    }

    @Override
    public BadgeMenuItem setBadge(final @Nullable MenuOwner2 badge) {
        this.badge2 = badge;
        return this;
    }

    public BadgeMenuItem(final @NonNull MenuOwner2 badge, final @Nullable Messages text,
            final @Nullable Runnable action, final boolean keepOpen) {
        // Bold is always false and the icon null; keepOpen and the badge are set only after the
        // superclass constructor has run.
        super(text, false, null, action);
        this.keepOpen = keepOpen;
        this.badge2 = badge;
    }

    @Override
    public JComponent createComponent(final ItemPopupMenu parent) {
        // Passes the raw action, which may be null, instead of getAction(), which would substitute
        // NO_OP.
        JComponent result = parent.createItem(getText(), icon, getActionOrNull());
        result.setOpaque(false);
        return result;
    }
}
