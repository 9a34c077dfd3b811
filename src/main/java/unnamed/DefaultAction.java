package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The action of a row that does what another action does; without one (null) it is disabled.
 */
public class DefaultAction extends AbstractAction {

	private final Action target;

	/**
	 * @param target the action run, may be null
	 */
	public DefaultAction(Action target) {
		super(target != null ? (String) target.getValue(Action.NAME) : null);
		this.target = target;
		setEnabled(target != null && target.isEnabled());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (target != null) {
			target.actionPerformed(e);
		}
	}
}
