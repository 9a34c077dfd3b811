package g;

import java.awt.Color;
import java.awt.Paint;
import java.util.function.Consumer;

import unnamed.ButtonEvent;
import unnamed.EventType3;
import unnamed.Messages;

/**
 * A button drawn over a view: its picture while it is up and while it is held down, the colour
 * behind it, its tool tip, and what it does when it is clicked ({@link #setAction}). It reacts to
 * the mouse events of its mask: it is held down by the first and clicked by the second.
 */
public class Button extends Widget {

	Paint icon;
	Paint pressedIcon;
	final Color background;
	Messages tooltip;
	final EventType3 pressEvent;
	final EventType3 releaseEvent;
	private final int size;
	private boolean pressed;
	private Consumer<ButtonEvent> action;

	/**
	 * @param icon         the picture while the button is up
	 * @param pressedIcon  the picture while it is held down
	 * @param background   the colour behind it
	 * @param tooltip      its tool tip
	 * @param pressEvent   the mouse event that holds it down
	 * @param releaseEvent the mouse event that clicks it
	 */
	public Button(Icon2 icon, Icon2 pressedIcon, Color background, Messages tooltip, EventType3 pressEvent,
			EventType3 releaseEvent) {
		this.icon = icon;
		this.pressedIcon = pressedIcon;
		this.background = background;
		this.tooltip = tooltip;
		this.pressEvent = pressEvent;
		this.releaseEvent = releaseEvent;
		this.size = Math.max(icon.getWidth(), icon.getHeight());
	}

	/**
	 * A square button whose pictures are set later ({@link ButtonFactory#setOnIcon}), held down when
	 * the mouse is pressed and clicked when it is released.
	 *
	 * @param size    its width and height
	 * @param tooltip its tool tip
	 */
	public Button(int size, Messages tooltip) {
		this.background = Color.DARK_GRAY;
		this.tooltip = tooltip;
		this.pressEvent = EventType3.EVT_TYPE_MOUSE_PRESSED;
		this.releaseEvent = EventType3.EVT_TYPE_MOUSE_RELEASED;
		this.size = size;
	}

	/** What the button does when it is clicked. */
	public void setAction(Consumer<ButtonEvent> action) {
		this.action = action;
	}

	public void setTooltip(Messages tooltip) {
		this.tooltip = tooltip;
	}

	/** The picture the button shows now: the held-down one while it is held down. */
	public Paint getPaint() {
		return pressed && pressedIcon != null ? pressedIcon : icon;
	}

	/**
	 * Hands the button a mouse event: the press event holds it down, the release event that follows
	 * clicks it (runs its action); other events leave it as it is.
	 *
	 * @return whether the button was clicked
	 */
	public boolean handle(EventType3 event) {
		if (event == pressEvent) {
			pressed = true;
			return false;
		}
		if (event == releaseEvent && pressed) {
			pressed = false;
			click();
			return true;
		}
		return false;
	}

	/** Runs the button's action. */
	protected void click() {
		if (action != null) {
			action.accept(new ButtonEvent(this));
		}
	}

	@Override
	public int getWidth() {
		return size;
	}

	@Override
	public int getHeight() {
		return size;
	}
}
