/*
 * Stores the text, icon, badge, enabled and bold states that every menu item shares, with each
 * setter returning the item so calls can be chained. Only setText also updates the attached Swing
 * item when one is present. getText turns a null text into an empty string, and wrap replaces the
 * current text with an Expression built from it.
 */
package unnamed;

import support.NonNull;
import support.Nullable;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Base implementation of {@link MenuItem} holding text, icon, badge and the enabled and bold states.
 */
abstract class AbstractMenuItem implements MenuItem {
    /**
     * Only read in setText; while it is null, text changes are simply stored.
     */
    protected JMenuItem menuItem;

    protected boolean enabled = true;
    protected boolean bold;
    protected MenuOwner2 badge;
    protected @Nullable Messages text;
    protected Icon icon;

    @Override
    public boolean isBold() {
        return bold;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public MenuItem setEnabled(final boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public MenuItem setBadge(final MenuOwner2 badge) {
        this.badge = badge;
        return this;
    }

    @Override
    public MenuOwner2 getBadge() {
        return badge;
    }

    @Override
    public final AbstractMenuItem setText(@Nullable final Messages text) {
        this.text = text;
        if (menuItem != null) {
            menuItem.setText(getText());
        }
        return this;
    }

    @Override
    public @NonNull String getText() {
        return text == null ? "" : text.toString();
    }

    @Override
    public MenuItem setIcon(final Icon icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }

    @Override
    public MenuItem wrap() {
        // Each call wraps whatever text is held, including null, so two calls nest one Expression
        // inside another.
        this.text = new Expression(text);
        return this;
    }

    @Override
    public MenuItem setBold(boolean bold) {
        this.bold = bold;
        return this;
    }
}
