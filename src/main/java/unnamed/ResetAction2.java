package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The reset button of a property page: the groups of the pages made after it open as a page first
 * opens them ({@link PropertiesPage#resetGroups()}).
 */
class ResetAction2 extends AbstractAction {

	private final PropertiesPage page;

	/**
	 * @param page the page of the button
	 * @param name the button's text
	 */
	ResetAction2(PropertiesPage page, String name) {
		super(name);
		this.page = page;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PropertiesPage.resetGroups();
		Log.logger.debug("Reset the groups of " + page.getClass().getSimpleName());
	}
}
