package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Hands the changes of an option's component (a colour chooser's choice) to the option
 * ({@link Option#applyChange(ChangeEvent3)}), which takes the new value into its settings.
 */
class ChangeHandler implements ChangeListener {

	private final Option<?> option;

	private final Object source;

	private final String name;

	private final Object component;

	/**
	 * @param option the option that takes the changes
	 * @param source what the changes are told to come from
	 * @param name the name of what changes
	 * @param component the component whose changes are handed on
	 */
	ChangeHandler(Option<?> option, Object source, String name, Object component) {
		this.option = option;
		this.source = source;
		this.name = name;
		this.component = component;
	}

	@Override
	public void stateChanged(ChangeEvent event) {
		if (component instanceof java.awt.Component && !((java.awt.Component) component).isEnabled()) {
			return;
		}
		option.applyChange(new ChangeEvent3(source, name));
	}
}
