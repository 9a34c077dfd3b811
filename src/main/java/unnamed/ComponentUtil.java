package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Helpers for Swing components: enabling whole panels, listening to text changes, borders, colours
 * and layouts that the windows share.
 */
public final class ComponentUtil {

	/** the foreground colours of the highlight levels 1 (note), 2 (warning) and 3 (error) */
	private static final Color[] HIGHLIGHT_COLORS = { new Color(0, 90, 200), new Color(200, 110, 0),
			new Color(200, 0, 0) };

	/**
	 * Only static helpers are offered, so no instance is ever made.
	 */
	private ComponentUtil() {
	}

	// ---------------------------------------------------------------- enabling

	/**
	 * Enables or disables a component and everything in it.
	 * 
	 * @param container the component
	 * @param enabled whether it is enabled
	 * @param except a kind of component that is left as it is (with its content), or {@code null}
	 */
	public static void setEnabled(Container container, boolean enabled, Class<? extends Component> except) {
		// A component of the excepted kind is skipped whole: neither it nor anything inside it
		// changes state.
		if (except != null && except.isInstance(container)) {
			return;
		}
		// The container is set first, then its children. The kind check above is what stops nested
		// containers of the excepted kind.
		container.setEnabled(enabled);
		setChildrenEnabled(container, enabled, except);
	}

	private static void setChildrenEnabled(Container container, boolean enabled, Class<? extends Component> except) {
		// Child containers go back through setEnabled, so an excepted container deeper down also
		// keeps its whole subtree. Plain components are only checked against the kind.
		for (Component child : container.getComponents()) {
			if (child instanceof Container) {
				setEnabled((Container) child, enabled, except);
			} else if (except == null || !except.isInstance(child)) {
				child.setEnabled(enabled);
			}
		}
	}

	/**
	 * Enables or disables a component and everything in it.
	 */
	public static void setEnabled(Container container, boolean enabled) {
		setEnabled(container, enabled, null);
	}

	/**
	 * Enables or disables a component and everything in it.
	 */
	public static void setEnabledRecursive(Container container, boolean enabled) {
		setEnabled(container, enabled, null);
	}

	/**
	 * Enables or disables a component and everything in it.
	 */
	public static void setEnabledRecursively(Container container, boolean enabled) {
		setEnabled(container, enabled, null);
	}

	/**
	 * Enables or disables a component and everything in it.
	 */
	public static void setEnabledAll(Container container, boolean enabled) {
		setEnabled(container, enabled, null);
	}

	/**
	 * Enables or disables a component and everything in it.
	 */
	public static void setAllEnabled(Container container, boolean enabled) {
		setEnabled(container, enabled, null);
	}

	/**
	 * Enables or disables a component and everything in it.
	 */
	public static void setPanelEnabled(Container container, boolean enabled) {
		setEnabled(container, enabled, null);
	}

	/**
	 * Enables or disables everything in a component, but not the component itself.
	 */
	public static void setChildrenEnabled(Container container, boolean enabled) {
		// Only the children change. The container keeps its state, and no kind is excepted.
		setChildrenEnabled(container, enabled, null);
	}

	// ---------------------------------------------------------------- text changes

	/**
	 * Tells a listener of every change of a text component's text. The event comes on the event
	 * thread once the document has finished its change, so the listener may set the text itself.
	 * 
	 * @param field the text component
	 * @param listener gets an event from the component after each change
	 */
	public static void addChangeListener(JTextComponent field, ChangeListener listener) {
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				changed();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				changed();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				// Attribute changes reach this method only from styled documents. Plain text
				// fields don't send it.
				changed();
			}

			private void changed() {
				// The call is deferred because a listener that changed the text inside the
				// document event would make the document throw IllegalStateException. One change
				// such as setText may arrive as a removal and an insertion, so the listener can
				// run twice. Both calls run after the change ends and see the final text.
				SwingUtilities.invokeLater(() -> listener.stateChanged(new ChangeEvent(field)));
			}
		});
	}

	/**
	 * Same as {@link #addChangeListener(JTextComponent, ChangeListener)}.
	 */
	public static void onChange(JTextComponent field, ChangeListener listener) {
		addChangeListener(field, listener);
	}

	/**
	 * Same as {@link #addChangeListener(JTextComponent, ChangeListener)}.
	 */
	public static void attachChangeListener(JTextComponent field, ChangeListener listener) {
		addChangeListener(field, listener);
	}

	// ---------------------------------------------------------------- labels, buttons and menus

	/**
	 * Makes a label open a folder (or file) with the desktop's program for it when clicked.
	 * 
	 * @param owner the window over which a failure is reported
	 * @param label the label
	 * @param path the folder or file
	 */
	public static void bindPath(Component owner, JLabel label, Path path) {
		label.setToolTipText(path.toString());
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					// getDesktop throws UnsupportedOperationException where the platform has no
					// desktop support. open throws IllegalArgumentException for a missing file and
					// IOException when no program can open it.
					Desktop.getDesktop().open(path.toFile());
				} catch (IOException | UnsupportedOperationException | IllegalArgumentException ex) {
					Log.logger.error("Can't open " + path + ": " + ex.getMessage());
					// The failure is both logged and shown, with the path as the dialog's title.
					JOptionPane.showMessageDialog(owner, ex.getMessage(), path.toString(), JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	/**
	 * Shows a value as the tooltip of a label whose text may be cut off.
	 * 
	 * @param owner the window of the label
	 * @param label the label
	 * @param value the value, shown as text
	 */
	public static void applyTooltip(Component owner, JComponent label, Object value) {
		// A null value clears the tooltip instead of showing "null".
		label.setToolTipText(value == null ? null : value.toString());
	}

	/**
	 * Gives a button its text, icon and tooltip.
	 * 
	 * @param text the text (or an empty text)
	 * @param iconName the name of the icon (see {@link IconLoader#loadIcon(String, int)})
	 * @param size the size of the icon
	 * @param tooltip the tooltip
	 * @param button the button
	 */
	public static void configureButton(String text, String iconName, int size, String tooltip, AbstractButton button) {
		button.setText(text);
		button.setIcon(IconLoader.loadIcon(iconName, size));
		button.setToolTipText(tooltip);
	}

	/**
	 * Lets a component and everything in it open a popup menu.
	 */
	public static void attachPopupMenu(JComponent component, JPopupMenu menu) {
		component.setComponentPopupMenu(menu);
		// Only the direct children inherit the menu. A deeper component inherits it only if its
		// own parent also passes it on.
		for (Component child : component.getComponents()) {
			if (child instanceof JComponent) {
				((JComponent) child).setInheritsPopupMenu(true);
			}
		}
	}

	/**
	 * Repaints all windows on screen (not those disposed already), after colours or the look and feel changed.
	 */
	public static void refresh() {
		for (Window window : Window.getWindows()) {
			// getWindows still lists disposed windows, so they are skipped here.
			if (!window.isDisplayable())
				continue;
			// This reinstalls every component's UI, so the new look-and-feel defaults take effect
			// before the repaint.
			SwingUtilities.updateComponentTreeUI(window);
			window.repaint();
		}
	}

	// ---------------------------------------------------------------- colours and borders

	/**
	 * Colours the text of a component by how much it needs attention.
	 * 
	 * @param component the component
	 * @param level 0 (normal), 1 (note), 2 (warning) or 3 (error)
	 */
	public static void setHighlightLevel(JComponent component, int level) {
		// Level 0 or below takes the look and feel's label colour, so it follows theme changes.
		if (level <= 0) {
			component.setForeground(UIManager.getColor("Label.foreground"));
		} else {
			// Levels above 3 are clamped to the error colour. For example, level 5 gives min(5, 3)
			// - 1 = index 2.
			component.setForeground(HIGHLIGHT_COLORS[Math.min(level, HIGHLIGHT_COLORS.length) - 1]);
		}
	}

	/**
	 * @return the colour of link texts
	 */
	public static Color getLinkColor() {
		Color color = UIManager.getColor("Component.linkColor");
		// The note colour is used when the look and feel defines no link colour.
		return color != null ? color : HIGHLIGHT_COLORS[0];
	}

	/**
	 * @return the colour of menu texts
	 */
	public static Color getMenuForeground() {
		Color color = UIManager.getColor("MenuItem.foreground");
		return color != null ? color : Color.BLACK;
	}

	/**
	 * @return the opposite colour, with the same alpha
	 */
	public static Color complementOf(Color color) {
		// Each channel is mirrored at 255, so (200, 110, 0) becomes (55, 145, 255).
		return new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue(), color.getAlpha());
	}

	/**
	 * @param color the colour of the line
	 * @param title the title shown on the line
	 * @return a line border with a title, to mark a component that takes dropped files
	 */
	public static Border createHighlightBorder(Color color, String title) {
		// Justification and position 0 are TitledBorder's defaults. A null font takes the look and
		// feel's title font, and the title is drawn in the line's colour.
		return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color, 2), title, 0, 0, null, color);
	}

	/**
	 * Same as {@link #createHighlightBorder(Color, String)}.
	 */
	public static Border highlight(Color color, String title) {
		return createHighlightBorder(color, title);
	}

	/**
	 * Same as {@link #createHighlightBorder(Color, String)}.
	 */
	public static Border createBorder(Color color, String title) {
		return createHighlightBorder(color, title);
	}

	/**
	 * Same as {@link #createHighlightBorder(Color, String)}.
	 */
	public static Border titleWith(Color color, String title) {
		return createHighlightBorder(color, title);
	}

	// ---------------------------------------------------------------- layouts

	/**
	 * @param x the column
	 * @param y the row
	 * @return constraints for a grid bag cell: labels (column 0) keep their size, the other columns
	 *         take the width left
	 */
	public static GridBagConstraints gridConstraints(int x, int y) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = x;
		constraints.gridy = y;
		// Column 0 holds labels: they are left-aligned at their preferred width with weight 0. All
		// extra width goes to the other columns, shared equally through their weight of 1.
		constraints.anchor = x == 0 ? GridBagConstraints.WEST : GridBagConstraints.CENTER;
		constraints.fill = x == 0 ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
		constraints.weightx = x == 0 ? 0 : 1;
		// There are 2 pixels round every cell, so neighbouring cells sit 4 pixels apart.
		constraints.insets = new Insets(2, 2, 2, 2);
		return constraints;
	}

	/**
	 * @return the layout of a property row: a label and a growing editor
	 */
	public static LayoutBuilder plainLayout() {
		return new LayoutBuilder("insets 0", "[][grow,fill]", "[]");
	}

	/**
	 * @return the layout of the colour rows: a label, the colour and its buttons
	 */
	public static LayoutBuilder colorLayout() {
		return new LayoutBuilder("insets 0", "[][grow,fill][]", "[]");
	}

	/**
	 * @return the layout of the visibility rows: a label and check boxes
	 */
	public static LayoutBuilder visibilityLayout() {
		return new LayoutBuilder("insets 0, wrap 1", "[grow,fill]", "[]");
	}
}
