package g;

import java.awt.Color;
import java.awt.Paint;

import unnamed.EventType3;
import unnamed.Messages;

/** A button that stays in or out: each click turns it over; while it is in it shows its checked picture. */
public class ToggleButton extends Button {

	private final Icon2 checkedIcon;
	private boolean checked;

	/**
	 * @param icon         the picture while the button is out
	 * @param pressedIcon  the picture while it is held down
	 * @param checkedIcon  the picture while it is in
	 * @param background   the colour behind it
	 * @param tooltip      its tool tip
	 * @param pressEvent   the mouse event that holds it down
	 * @param releaseEvent the mouse event that clicks it
	 */
	public ToggleButton(Icon2 icon, Icon2 pressedIcon, Icon2 checkedIcon, Color background, Messages tooltip,
			EventType3 pressEvent, EventType3 releaseEvent) {
		super(icon, pressedIcon, background, tooltip, pressEvent, releaseEvent);
		this.checkedIcon = checkedIcon;
	}

	/** Whether the button is in. */
	public boolean isChecked() {
		return checked;
	}

	@Override
	public Paint getPaint() {
		return checked ? checkedIcon : super.getPaint();
	}

	/** Turns the button over, then runs its action. */
	@Override
	protected void click() {
		checked = !checked;
		super.click();
	}
}
