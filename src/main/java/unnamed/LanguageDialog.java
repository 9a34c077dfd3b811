package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for the language of the program: a choice of the languages offered, with the preferred
 * one selected. After the (modal) dialog closes, {@link #confirmed} tells whether the user
 * accepted and {@link #selectedLanguage} holds the chosen language's code.
 */
public class LanguageDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Whether the user accepted the choice. */
	public boolean confirmed;
	/** The code of the language chosen, null until the user accepts. */
	public String selectedLanguage;

	/**
	 * @param owner         the window the dialog belongs to, may be null
	 * @param title         the dialog's title, null for "Language"
	 * @param preferredCode the code of the language selected first
	 */
	public LanguageDialog(Window owner, String title, String preferredCode) {
		super(owner, title == null ? "Language" : title, ModalityType.APPLICATION_MODAL);
		LocaleComboBox languages = new LocaleComboBox();
		languages.selectItem(preferredCode);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			selectedLanguage = languages.getSelectedCode();
			confirmed = true;
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel content = new JPanel(new BorderLayout(8, 8));
		content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		content.add(new JLabel("Language of the program:"), BorderLayout.NORTH);
		content.add(languages, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}
}
