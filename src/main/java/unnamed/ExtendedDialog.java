package unnamed;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * The extended window of a links window ({@link UnitSettingsPanel}): it takes the shape of the
 * entity into the columns of the schedule windows, for the main view or the other one, in the name
 * of the links window.
 */
public class ExtendedDialog extends BasePanel {

	private static final long serialVersionUID = 1L;

	/** The links window it belongs to. */
	final UnitSettingsPanel owner;
	/** What gives the editor whose shape is taken in: the entity. */
	final PageView94 editorProvider;
	/** The columns the shape is taken into. */
	final ColumnRegistry registry;

	public ExtendedDialog(UnitSettingsPanel owner, String title, MainWindow3 repository, Entity item) {
		super(title, repository, item);
		this.owner = owner;
		this.editorProvider = item;
		this.registry = owner.columnRegistry;
	}

	/** The one the shapes are taken in for: the links window of the dialog. */
	public static Object resolveOwner(ExtendedDialog dialog) {
		return dialog.owner != null ? dialog.owner : dialog;
	}

	@Override
	protected void initEntryControls() {
		entryPanel.add(new JLabel(item != null ? item.getName() : ""), "cell 0 0");
		JButton main = new JButton("Take into the main view");
		main.addActionListener(new ExtendedDialogAddListener(this));
		entryPanel.add(main, "cell 0 1");
		JButton other = new JButton("Take into the other view");
		other.addActionListener(new ExtendedDialogAddAltListener(this));
		entryPanel.add(other, "cell 1 1");
	}
}
