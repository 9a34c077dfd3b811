package unnamed;

import support.NonNull;
import support.Nullable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Menu item that displays an icon and text and runs its action through an {@link ActionListener}.
 */
public abstract class ActionMenuItem extends AbstractMenuItem implements ActionListener {

    protected @NonNull
    Runnable action = SwingMenuItems.NO_OP;

    public ActionMenuItem(final @Nullable Messages text,
            final boolean bold, final Icon icon,
            final Runnable action) {
        this.setText(text);
        this.bold = bold;
        this.icon = icon;
        this.action = action;
    }

    @Override
    public @Nullable Runnable getActionOrNull() {
        return action;
    }

    @Override
    public Runnable getAction() {
        return action == null ? SwingMenuItems.NO_OP : action;
    }

    /**
     * Runs the action of this item, see {@link #getAction()}.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        getAction().run();
    }

    @Override
    public JComponent createMenuItem() {
        final JComponent result = SwingMenuItems.toMenuItem(this);
        ((JMenuItem) result).addActionListener(this);
        return result;
    }

}
