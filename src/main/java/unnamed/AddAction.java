package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The export button of a property page: it asks for a file and writes the page of the owner into
 * it as text ({@link PropertiesPage#describe(MenuOwner2)}).
 */
class AddAction extends AbstractAction {

	private final PropertiesPage page;
	private final MenuOwner2 owner;

	/**
	 * @param page  the page
	 * @param name  the button's text
	 * @param owner the owner whose page is written
	 */
	AddAction(PropertiesPage page, String name, MenuOwner2 owner) {
		super(name);
		this.page = page;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : null;
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			Files.write(chooser.getSelectedFile().toPath(), page.describe(owner).getBytes(StandardCharsets.UTF_8));
		} catch (IOException ex) {
			Log.logger.error("Cannot write " + chooser.getSelectedFile() + ": " + ex.getMessage());
			JOptionPane.showMessageDialog(parent, ex.getMessage(), owner.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
