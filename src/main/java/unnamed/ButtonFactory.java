package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * Makes the icon buttons of the tool bars and panels.
 * <p>
 * The static methods make a button at once. Its icons are named either one by one (normal, rollover,
 * pressed and selected icon) or in a list (the normal icon first, then the selected or rollover icon,
 * then the rest), and loaded from a folder with {@link IconLoader#load(String, String, int)}.
 * <p>
 * An instance describes a button (texts, icons, size, state, kind) and makes it on demand, see
 * {@link #createButton()}.
 */
public class ButtonFactory {

	/** the text of the button */
	public Messages text;

	/** the label (and tooltip) of the button */
	public Messages label;

	/** the names of the icons: normal, selected (or rollover), rollover */
	public List<String> items;

	/** the size of the icons; 0 for a button without icon */
	public Integer count;

	private final String icon;

	private final ItemState state;

	private final boolean showText;

	private final Class<? extends AbstractButton> type;

	private final String command;

	private final KeyStroke accelerator;

	private Action action;

	/**
	 * @param text the text of the button
	 * @param label the label and tooltip of the button
	 * @param icon the name of the icon, or {@code null}
	 * @param items the names of the icons (normal, selected, rollover), or {@code null}
	 * @param count the size of the icons
	 * @param state whether the button is enabled, read only (disabled) or hidden
	 * @param showText whether the button shows its text beside the icon
	 * @param type the kind of button
	 * @param command the action command, or {@code null}
	 * @param accelerator the key of the button's menu item, or {@code null}
	 * @param action what the button does, or {@code null}
	 */
	public ButtonFactory(Messages text, Messages label, String icon, List<String> items, Integer count, ItemState state,
			Boolean showText, Class<? extends AbstractButton> type, String command, KeyStroke accelerator, Action action) {
		this.text = text;
		this.label = label;
		this.icon = icon;
		// A null list becomes an empty one, so createMenuItem can call items.isEmpty(). A given
		// list is kept as the same object, not copied.
		this.items = items == null ? new ArrayList<>() : items;
		this.count = count;
		this.state = state;
		// Unboxing: a null showText throws NullPointerException.
		this.showText = showText.booleanValue();
		this.type = type;
		this.command = command;
		this.accelerator = accelerator;
		this.action = action;
	}

	/**
	 * A button with its icons in a list; see the constructor with all values.
	 */
	public ButtonFactory(Messages text, Messages label, List<String> items, int count, ItemState state, boolean showText,
			Class<? extends AbstractButton> type, String command, KeyStroke accelerator, Action action) {
		this(text, label, null, items, count, state, showText, type, command, accelerator, action);
	}

	/**
	 * A button with its icons in a list; see the constructor with all values.
	 */
	public ButtonFactory(Messages text, Messages label, List<String> items, int count, ItemState state, boolean showText,
			Class<? extends AbstractButton> type) {
		this(text, label, null, items, count, state, showText, type, null, null, null);
	}

	/**
	 * A button with one icon; see the constructor with all values. Until it is given an action of its own
	 * ({@link #withAction(Action)}), what it does is log its text.
	 */
	public ButtonFactory(Messages text, Messages label, String icon, int count, ItemState state, boolean showText,
			Class<? extends AbstractButton> type) {
		this(text, label, icon, null, count, state, showText, type, null, null, null);
		// The lambda reads this.text when it runs, so a later withText changes what is logged.
		// withAction replaces this action.
		this.action = createAction(() -> Log.logger.info("{} ran", this.text));
	}

	/**
	 * @param caption the text of the button
	 * @return this description
	 */
	public ButtonFactory withText(String caption) {
		this.text = new Messages(null, caption);
		return this;
	}

	/**
	 * @param newAction what the button does
	 * @return this description
	 */
	public ButtonFactory withAction(Action newAction) {
		this.action = newAction;
		return this;
	}

	/**
	 * @return what the button does, or {@code null}
	 */
	public Action getAction() {
		return action;
	}

	/**
	 * @return a new button as described
	 */
	public AbstractButton build() {
		return createButton();
	}

	/**
	 * @return a new button as described
	 */
	public AbstractButton createButton() {
		AbstractButton button;
		try {
			// The type needs a no-argument constructor that can be called from here. Without one,
			// the reflective error comes out as an IllegalStateException.
			button = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Can't make a " + type.getName(), e);
		}
		// The action is set first. setAction copies the action's text, icon, tooltip, command and
		// enabled state onto the button, and the steps below then override whatever this
		// description sets.
		if (action != null) {
			button.setAction(action);
		}
		// Text shows when asked for, or when there is no icon (count null or not above 0), so an
		// icon-less button is never blank. Otherwise any text taken from the action is cleared
		// too.
		if (showText || count == null || count.intValue() <= 0) {
			button.setText(text == null ? "" : text.toString());
		} else {
			button.setText("");
		}
		// An empty or missing label leaves the tooltip as it is, which may be the one the action
		// gave.
		if (label != null && !label.toString().isEmpty()) {
			button.setToolTipText(label.toString());
		}
		if (command != null) {
			button.setActionCommand(command);
		}
		// A single icon name wins over the list. The list is read as normal, selected, rollover.
		if (count != null && count.intValue() > 0) {
			if (icon != null) {
				button.setIcon(IconLoader.load("", icon, count.intValue()));
			} else {
				setIcons(button, items, "", count.intValue());
			}
		}
		// Any state other than ENABLED disables the button, and only HIDDEN also hides it. A null
		// state keeps what the button or its action already had.
		if (state != null) {
			button.setEnabled(state == ItemState.ENABLED);
			button.setVisible(state != ItemState.HIDDEN);
		}
		return button;
	}

	/**
	 * @param menuAction what the menu item does
	 * @return a menu item with the text and icon of the button
	 */
	public JMenuItem createMenuItem(Action menuAction) {
		JMenuItem item = new JMenuItem(menuAction);
		// This is set after the constructor, so it overrides the name the action gives.
		item.setText(text == null ? "" : text.toString());
		int size = count == null ? 0 : count.intValue();
		// The menu item takes only one icon: the single icon, else the first name of the list. A
		// null count gives none.
		if (size > 0 && icon != null) {
			item.setIcon(IconLoader.load("", icon, size));
		} else if (size > 0 && !items.isEmpty()) {
			item.setIcon(IconLoader.load("", items.get(0), size));
		}
		if (accelerator != null) {
			item.setAccelerator(accelerator);
		}
		if (label != null && !label.toString().isEmpty()) {
			item.setToolTipText(label.toString());
		}
		return item;
	}

	// ---------------------------------------------------------------- lists of names

	/**
	 * @param names some names
	 * @return the names as a list
	 */
	public static List<String> listOf(String... names) {
		// The names are copied into an ArrayList, so the list can grow. Unlike Arrays.asList,
		// changing it does not write into the names array.
		return new ArrayList<>(Arrays.asList(names));
	}

	/** Same as {@link #listOf(String...)}. */
	public static List<String> list(String... names) {
		return listOf(names);
	}

	/** Same as {@link #listOf(String...)}. */
	public static List<String> toList(String... names) {
		return listOf(names);
	}

	/** Same as {@link #listOf(String...)}. */
	public static List<String> asList(String... names) {
		return listOf(names);
	}

	/** Same as {@link #listOf(String...)}. */
	public static List<String> iconList(String... names) {
		return listOf(names);
	}

	/** Same as {@link #listOf(String...)}. */
	public static List<String> createIconList(String... names) {
		return listOf(names);
	}

	/** Same as {@link #listOf(String...)}. */
	public static List<String> createIcons(String... names) {
		return listOf(names);
	}

	/** Same as {@link #listOf(String...)}. */
	public static List<String> joinLabels(String... names) {
		return listOf(names);
	}

	/**
	 * @param items some values; {@code null} ones are left out
	 * @return the values as texts, in a list
	 */
	public static List<String> joinItems(Object... items) {
		List<String> names = new ArrayList<>();
		// Null values are left out, so the list may be shorter than the arguments.
		for (Object item : items) {
			if (item != null) {
				names.add(item.toString());
			}
		}
		return names;
	}

	// ---------------------------------------------------------------- actions

	/**
	 * @param runnable what the action does
	 * @return an action without text that runs the runnable
	 */
	public static Action createAction(Runnable runnable) {
		// The action has no name or icon, so a button given it by setAction takes no text from it.
		return new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				runnable.run();
			}
		};
	}

	// ---------------------------------------------------------------- buttons with icons named one by one

	/**
	 * @param text the text of the button ({@code null}, a text or {@link Messages})
	 * @param icon the normal icon
	 * @param rolloverIcon the icon under the mouse
	 * @param pressedIcon the icon while pressed
	 * @param selectedIcon the icon while selected
	 * @param folder the folder of the icons
	 * @param command the action command, or {@code null}
	 * @param listener what the button does, or {@code null}
	 * @param tooltip the tooltip, or {@code null}
	 * @param size the size of the icons
	 * @return the button
	 */
	public static JButton createButton(Object text, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String command, ActionListener listener, Messages tooltip, int size) {
		return setUp(new JButton(), text, icon, rolloverIcon, pressedIcon, selectedIcon, folder, command, listener,
				tooltip, size);
	}

	/** Same as {@link #createButton(Object, String, String, String, String, String, String, ActionListener, Messages, int)}. */
	public static JButton create(Object text, String icon, String rolloverIcon, String pressedIcon, String selectedIcon,
			String folder, String command, ActionListener listener, Messages tooltip, int size) {
		return createButton(text, icon, rolloverIcon, pressedIcon, selectedIcon, folder, command, listener, tooltip, size);
	}

	/** Same as {@link #createButton(Object, String, String, String, String, String, String, ActionListener, Messages, int)}. */
	public static JButton a(Object text, String icon, String rolloverIcon, String pressedIcon, String selectedIcon,
			String folder, String command, ActionListener listener, Messages tooltip, int size) {
		return createButton(text, icon, rolloverIcon, pressedIcon, selectedIcon, folder, command, listener, tooltip, size);
	}

	/**
	 * A radio button; see
	 * {@link #createButton(Object, String, String, String, String, String, String, ActionListener, Messages, int)}.
	 */
	public static JRadioButton createRadioButton(Messages text, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String command, ActionListener listener, Messages tooltip, int size) {
		return setUp(new JRadioButton(), text, icon, rolloverIcon, pressedIcon, selectedIcon, folder, command, listener,
				tooltip, size);
	}

	/** Same as {@link #createRadioButton(Messages, String, String, String, String, String, String, ActionListener, Messages, int)}. */
	public static JRadioButton b(Messages text, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String command, ActionListener listener, Messages tooltip, int size) {
		return createRadioButton(text, icon, rolloverIcon, pressedIcon, selectedIcon, folder, command, listener, tooltip,
				size);
	}

	/** Same as {@link #createRadioButton(Messages, String, String, String, String, String, String, ActionListener, Messages, int)}. */
	public static JRadioButton createToggleButton(Messages text, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String command, ActionListener listener, Messages tooltip, int size) {
		return createRadioButton(text, icon, rolloverIcon, pressedIcon, selectedIcon, folder, command, listener, tooltip,
				size);
	}

	/**
	 * A plain button that switches its selected state each time it is pressed; see
	 * {@link #createButton(Object, String, String, String, String, String, String, ActionListener, Messages, int)}.
	 */
	public static JButton createToggleButton(String text, String icon, String rolloverIcon, String pressedIcon,
			String selectedIcon, String folder, String command, ActionListener listener, Messages tooltip, int size) {
		JButton button = new JButton();
		// A plain JButton keeps no selected state of its own, so this listener flips it on every
		// press. It is added before the caller's listener.
		button.addActionListener(e -> button.setSelected(!button.isSelected()));
		return setUp(button, text, icon, rolloverIcon, pressedIcon, selectedIcon, folder, command, listener, tooltip,
				size);
	}

	private static <B extends AbstractButton> B setUp(B button, Object text, String icon, String rolloverIcon,
			String pressedIcon, String selectedIcon, String folder, String command, ActionListener listener,
			Messages tooltip, int size) {
		// A null folder is read as "", as in every helper here.
		String dir = folder == null ? "" : folder;
		setText(button, text);
		// Every icon is set, so a missing name sets that icon to null rather than leaving it as it
		// was.
		button.setIcon(load(dir, icon, size));
		button.setRolloverIcon(load(dir, rolloverIcon, size));
		button.setPressedIcon(load(dir, pressedIcon, size));
		button.setSelectedIcon(load(dir, selectedIcon, size));
		return finish(button, command, listener, tooltip);
	}

	// ---------------------------------------------------------------- buttons with icons in a list

	/**
	 * @param text the text of the button, or {@code null}
	 * @param icons the names of the icons: normal, rollover, pressed, selected
	 * @param folder the folder of the icons
	 * @param command the action command, or {@code null}
	 * @param listener what the button does, or {@code null}
	 * @param tooltip the tooltip, or {@code null}
	 * @param size the size of the icons
	 * @return the button
	 */
	public static JButton createButton(Messages text, List<String> icons, String folder, String command,
			ActionListener listener, Messages tooltip, int size) {
		JButton button = new JButton();
		setText(button, text);
		String dir = folder == null ? "" : folder;
		// Here the list is read as normal, rollover, pressed, selected. setIcons reads its lists
		// as normal, selected, rollover.
		button.setIcon(load(dir, at(icons, 0), size));
		button.setRolloverIcon(load(dir, at(icons, 1), size));
		button.setPressedIcon(load(dir, at(icons, 2), size));
		button.setSelectedIcon(load(dir, at(icons, 3), size));
		return finish(button, command, listener, tooltip);
	}

	/** Same as {@link #createButton(Messages, List, String, String, ActionListener, Messages, int)}. */
	public static JButton button(Messages text, List<String> icons, String folder, String command,
			ActionListener listener, Messages tooltip, int size) {
		return createButton(text, icons, folder, command, listener, tooltip, size);
	}

	/**
	 * A toggle button; its icons are normal, selected, rollover; see
	 * {@link #createButton(Messages, List, String, String, ActionListener, Messages, int)}.
	 */
	public static JToggleButton createToggleButton(Messages text, List<String> icons, String folder, String command,
			ActionListener listener, Messages tooltip, int size) {
		JToggleButton button = new JToggleButton();
		setText(button, text);
		setIcons(button, icons, folder, size);
		return finish(button, command, listener, tooltip);
	}

	/** Same as {@link #createToggleButton(Messages, List, String, String, ActionListener, Messages, int)}. */
	public static JToggleButton toggle(Messages text, List<String> icons, String folder, String command,
			ActionListener listener, Messages tooltip, int size) {
		return createToggleButton(text, icons, folder, command, listener, tooltip, size);
	}

	/**
	 * A toggle button, selected or not; see
	 * {@link #createToggleButton(Messages, List, String, String, ActionListener, Messages, int)}.
	 */
	public static JToggleButton createToggleButton(Messages text, List<String> icons, String folder, Messages tooltip,
			int size, boolean selected) {
		JToggleButton button = createToggleButton(text, icons, folder, null, null, tooltip, size);
		button.setSelected(selected);
		return button;
	}

	/**
	 * A radio button; its icons are normal, selected, rollover; see
	 * {@link #createButton(Messages, List, String, String, ActionListener, Messages, int)}.
	 */
	public static JRadioButton createRadioButton(Messages text, List<String> icons, String folder, String command,
			ActionListener listener, Messages tooltip, int size) {
		JRadioButton button = new JRadioButton();
		setText(button, text);
		setIcons(button, icons, folder, size);
		return finish(button, command, listener, tooltip);
	}

	/**
	 * Same as {@link #createRadioButton(Messages, List, String, String, ActionListener, Messages, int)},
	 * the size first and the folder last.
	 */
	public static JRadioButton createRadioButton(Messages text, List<String> icons, int size, String command,
			ActionListener listener, Messages tooltip, String folder) {
		// Only the order of the parameters differs.
		return createRadioButton(text, icons, folder, command, listener, tooltip, size);
	}

	/** Same as {@link #createRadioButton(Messages, List, String, String, ActionListener, Messages, int)}. */
	public static JRadioButton c(Messages text, List<String> icons, String folder, String command,
			ActionListener listener, Messages tooltip, int size) {
		return createRadioButton(text, icons, folder, command, listener, tooltip, size);
	}

	/**
	 * A button with a text only.
	 * 
	 * @param text the text
	 * @param tooltip the tooltip, or {@code null}
	 * @param listener what the button does
	 * @return the button
	 */
	public static JButton create(Messages text, Messages tooltip, ActionListener listener) {
		JButton button = new JButton();
		setText(button, text);
		return finish(button, null, listener, tooltip);
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * Gives a selectable button its normal, selected and rollover icons (the first three of the list).
	 */
	private static void setIcons(AbstractButton button, List<String> icons, String folder, int size) {
		String dir = folder == null ? "" : folder;
		// The pressed icon is not set, and a fourth name is never read.
		button.setIcon(load(dir, at(icons, 0), size));
		button.setSelectedIcon(load(dir, at(icons, 1), size));
		button.setRolloverIcon(load(dir, at(icons, 2), size));
	}

	private static String at(List<String> names, int index) {
		// A null list, or an index past its end, gives null, which load turns into no icon.
		return names != null && index < names.size() ? names.get(index) : null;
	}

	/**
	 * @return the icon, or {@code null} without a name
	 */
	private static Icon load(String folder, String name, int size) {
		// Null or empty names give no icon without calling IconLoader.
		return name == null || name.isEmpty() ? null : IconLoader.load(folder, name, size);
	}

	private static void setText(AbstractButton button, Object text) {
		// A Messages or a String shows through toString. Null shows as an empty text.
		button.setText(text == null ? "" : text.toString());
	}

	private static <B extends AbstractButton> B finish(B button, String command, ActionListener listener,
			Messages tooltip) {
		if (command != null) {
			button.setActionCommand(command);
		}
		if (listener != null) {
			button.addActionListener(listener);
		}
		if (tooltip != null && !tooltip.toString().isEmpty()) {
			button.setToolTipText(tooltip.toString());
		}
		// Buttons from the static methods never take keyboard focus. Buttons from createButton()
		// skip this step and stay focusable.
		button.setFocusable(false);
		return button;
	}
}
