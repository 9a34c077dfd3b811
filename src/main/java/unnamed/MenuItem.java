package unnamed;

import support.NonNull;
import support.Nullable;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * The basic interface of an item in a context menu built by {@link ContextMenu}.
 */
public interface MenuItem {
    int DEFAULT_HEIGHT = 20;
    int PADDING = 4;

    /**
     * Get {@code true} if the item should be highlighted
     *
     * @return
     */
    boolean isBold();

    /**
     * Get {@code true} if the item is enabled
     *
     * @return
     */
    boolean isEnabled();

    default MenuItem enable() {
        return setEnabled(true);
    }

    default MenuItem disable() {
        return setEnabled(false);
    }

    //===========
    // Modifiers
    MenuItem setBold(boolean bold);

    /**
     * Set an {@link Icon} for the item
     *
     * @param icon
     *         Icon
     *
     * @return This instance, fluently configured
     */

    MenuItem setIcon(Icon icon);

    /**
     * Get a desired height for the item, if it is a component. Default is {@code 20}
     *
     * @return Height in pxs
     */
    default int getHeight() {
        return DEFAULT_HEIGHT;
    }

    /**
     * Set a desired height for the item. Ignored by default.
     *
     * @param height
     *         Height in px
     */
    default void setHeight(int height) {
    }

    /**
     * Inverse of {@link #setIcon(Icon)}
     *
     * @return {@link Icon} configured for this item
     */
    Icon getIcon();

    /**
     * Change, whether or not the item is enabled for interaction
     *
     * @param enabled {@code false} to keep it unresponsive to user interaction
     *
     * @return This instance fluently configured
     */
    MenuItem setEnabled(boolean enabled);

    /**
     * Associate a text with this item
     *
     * @param text
     *         Text to set
     *
     * @return This instance fluently configured.
     */
    MenuItem setText(Messages text);

    /**
     * Variation of {@link #setText(Messages)} where the {@link Messages} instance is created from the template
     * and its parameters
     *
     * @param template
     *         The string template
     * @param param
     *         Elements to put into the format
     *
     * @return This instance, fluently configured. See {@link #setText(Messages)}
     */
    default MenuItem setFormattedText(String template, Object... param) {
        return setText(new Messages(template, param));
    }

    /**
     * @return The text to be displayed by the menu item
     */
    @NonNull String getText();

    /**
     * Wrap the text into an {@link Expression}.
     *
     * @return This instance
     */
    MenuItem wrap();

    default JComponent createMenuItem() {
        return SwingMenuItems.toMenuItem(this);
    }

    /**
     * @return The action to run when this menu item is activated.
     */
    @NonNull Runnable getAction();

    /**
     * Differently to {@link #getAction()}, this may return {@code null}; the default implementation always does.
     *
     * @return The action, if any
     */
    default @Nullable Runnable getActionOrNull() {
        return null;
    }

    /**
     * Default component for the item: the menu item of {@link #createMenuItem()}, made non-opaque
     *
     * @param parent
     *         The menu to be creating in
     *
     * @return The component
     */
    default @NonNull JComponent createComponent(final ItemPopupMenu parent) {
        JComponent component = createMenuItem();
        component.setOpaque(false);
        return component;
    }

    /**
     * Get the badge for the menu item
     *
     * @return the menu item's badge or {@code null} if not set
     */
    @Nullable MenuOwner2 getBadge();

    /**
     * @param badge
     *
     * @return This instance, fluently configured
     */
    MenuItem setBadge(final @Nullable MenuOwner2 badge);

    /**
     * @return {@code true} for default open
     */
    default boolean isDefaultOpen() {
        return false;
    }

    /**
     * @return {@code true} to keep the menu open after selection
     */
    default boolean isKeepOpen() {
        return false;
    }
}
