/*
 * Holds a required AppContext and offers static factories for TextMenuItems. The createMenuItem
 * overloads load a 16-pixel icon only when an icon name is given, then hand off to
 * createMenuItemWithIcon. That method builds the item with bool2 as the second constructor
 * argument and applies bool1 through setEnabled. The String and Messages overloads differ only in
 * the text type.
 */
package unnamed;

import support.NonNull;

import java.util.List;
import java.util.Objects;

import javax.swing.ImageIcon;

/**
 * Holds the application context and offers static helpers for creating menu items.
 */
public class MenuFactory {
    private @NonNull AppContext context;

    protected @NonNull AppContext getContext() {
        return context;
    }

    public MenuFactory(final @NonNull AppContext context) {
        // A null context fails here with a NullPointerException, so getContext never returns null.
        this.context = Objects.requireNonNull(context);
    }

    @Deprecated
    public static TextMenuItem createMenuItem(final String text, final String s1, final boolean bool1, final boolean bool2, final Runnable r) {
        ImageIcon g = null;
        // A null or empty name skips loading, and the item is then built with a null icon.
        if (s1 != null && !s1.equals("")) {
            g = IconLoader.load("", s1, 16);
        }
        return createMenuItemWithIcon(text, g, bool1, bool2, r);
    }

    /** Same as {@link #createMenuItem(String, String, boolean, boolean, Runnable)}. */
    public static TextMenuItem create(final String text, final String s1, final boolean bool1, final boolean bool2, final Runnable r) {
        // Delegates to the deprecated String overload, so it behaves exactly like it.
        return createMenuItem(text, s1, bool1, bool2, r);
    }

    public static TextMenuItem createMenuItem(final Messages text, final String s1, final boolean bool1, final boolean bool2, final Runnable r) {
        ImageIcon g = null;
        if (s1 != null && !s1.equals("")) {
            g = IconLoader.load("", s1, 16);
        }
        return createMenuItemWithIcon(text, g, bool1, bool2, r);
    }

    @Deprecated
    public static TextMenuItem createMenuItemWithIcon(final String text, final ImageIcon image, final boolean bool1, final boolean bool2, final Runnable r) {
        final TextMenuItem item = new TextMenuItem(text, bool2, image, r);
        // bool1 decides the enabled state; false leaves the item shown but unresponsive.
        item.setEnabled(bool1);
        return item;
    }

    public static TextMenuItem createMenuItemWithIcon(final Messages text, final ImageIcon image, final boolean bool1, final boolean bool2, final Runnable r) {
        final TextMenuItem item = new TextMenuItem(text, bool2, image, r);
        item.setEnabled(bool1);
        return item;
    }

    /**
     * Adds to and returns the same list so calls can be chained; the list must accept additions.
     */
    public static List<MenuItem> appendSeparator(final List<MenuItem> menuItems) {
        menuItems.add(new SeparatorItem());
        return menuItems;
    }
}
