package unnamed;

import support.NonNull;
import support.Nullable;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

/**
 * Edit dialogo.
 */
public class EditDialog extends JDialog implements FileChangeListener {
	
	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 2627537664082565699L;

	/**
	 * Packed UI strings.
	 */
	private static final String[] strings;

	static {
		String[] unpacked = new String[35];
		int count = unpack("Q\u0014F+\b\"\u0004\u0002\u0006Q\u0010D$M~\b[\u0012E)[=\u0016\u0006 q\u001E_+L2J]\u0005\n(XwJ\u0012\u0005B\"\bw@[\u0005\n#AsH]\u0016\u0010g\u000Bi\u0016X(_>B[\u001DF\u001A\nw\u0015C3\b{PW\u001CY(w\u0015C3\bfLWQD&EwW\u0012\u0010D#\bqK_\u001CO)\\a\u0004]\u0017\n3@w\u0004[\u0005O*[\u0012{\u0005O*[2KTQ^/M2WZ\u0010Z\"\u0006`\u0014G(^w\bQ\u0014F+\b \u0004\u0002\b[\u001FY\"\\a\u0004\u0002\u0012Q\u0014F+\b\"\u0004\u0001Q\u0019g\u0019>C@\u001E]?\bQ\u0014F+\b#\u0004\u0002\u0006q\u0010D$M~\ni\u0016X(_O\u007Fo*w\u0003s\u0015N\fiC\u001AwXj\bU\u0003E0u", 8, 52, unpacked, 0);
		unpack("f\b[;We\u0006P\u0004W8Ng\bK\u000FI2Lq\u0014\u0017\u0007k\u0015_:K8\u0014\u0014y\u0006H8O_o\u0013Q\n'@_o\u0013Q\n'@_\u0005k\u0015_:\u0018\fA\u0004V;\u00182\u0014\u0010A\tw\t\u0002m*\bK\u0002U9K-\u0005\u0014\u0003C\u0005^\rA\u0004V;\u00182\u0014\u0012M]%Wu\u000EA\u0004V;\u00183\u0014\u0012M]%WuL\u0002M\n\u000EA\u0004V;\u00180\u0014\u0012M]%WuL\u0012A\u0004V;\u00182\u0014\u0012M]%Wu\u0018R\u0014I?\u0006y\u0006H8O_\fy<a0JmC\u007F:g\fe\u0011A\u0004V;\u00182\u0014\u0013A\tw\t.SP\u000EM", 6, 36, unpacked, count);
		strings = unpacked;
	}

	private final JPanel contentPanel = new JPanel();

	private JPanel tablePanel;

	private JLabel titleLabel;

	private JButton addButton;
	private JButton removeButton;

	private JLabel statusLabel;
	
	private Item selectedItem;

	private ColumnHandler project;

	private ItemTable itemTable;

	ActionListener escapeListener = e -> cancel();
	private JButton okButton;
	private JButton cancelButton;
	private JPanel buttonPanel;

	private boolean confirmed = false;


	/**
	 * Unpacks XOR-masked strings; the first entry has the given length,
	 * every further entry is preceded by a char holding its length.
	 *
	 * @param packed the packed strings
	 * @param firstLength the length of the first entry
	 * @param key the key of this block
	 * @param target the array receiving the strings
	 * @param index the first index to fill
	 * @return the next free index
	 */
	private static int unpack(String packed, int firstLength, int key, String[] target, int index) {
		final int[] mask = {6, 69, 30, 115, 28, 38, 16};
		int position = 0;
		int length = firstLength;
		while (true) {
			char[] chars = packed.substring(position, position + length).toCharArray();
			int j = 0;
			do {
				chars[j] ^= key ^ mask[j % 7];
				j++;
			} while (j < chars.length);
			target[index++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				return index;
			}
			length = packed.charAt(position);
			position++;
		}
	}

	/**
	 * Tells if OK was selected to confirm change.
	 *
	 * @return true if confirmed to applu changes, false otherwise.
	 */
	public boolean isConfirmed() {
		return confirmed;
	}
	
	
	/**
	 * Launches the dialog on the event dispatch thread.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new EditDialogStarter());
	}

	/**
	 * Construct edit dialogo.
	 *
	 * @param project the project
	 * @param owner the window
	 */
	public EditDialog(final @NonNull ColumnHandler project, @Nullable Window owner) {
		super(owner, ModalityType.APPLICATION_MODAL);
		Flag[] flags = Columns.flags();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(Strings.translate(strings[5]));
		try {
			this.project = project;

			// Bind escape key to close the dialog.
			KeyStroke escapeKey = KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0);
			getRootPane().registerKeyboardAction(escapeListener, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

			setSize(666, 418);
			getContentPane().setLayout(new MigLayout(strings[19], strings[4], strings[32]));
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, strings[27]);
			contentPanel.setLayout(new MigLayout(strings[10], strings[14], strings[33]));
			
			{
				titleLabel = new JLabel(Strings.translate(strings[7]));
				titleLabel.setFont(new Font(strings[17], Font.BOLD, 12));
				contentPanel.add(titleLabel, strings[0]);
			}
			
	
			
			{	
				removeButton = new JButton(Strings.translate(strings[8]));
				removeButton.addActionListener(e -> {
					final int selectedRow = itemTable.getTable().getSelectedRow();
					if (project.getItemState(itemTable.getTable().convertRowIndexToModel(selectedRow))==ItemState.ENABLED) {
						itemTable.getEditModel().removeItem(selectedRow);
					}
					updateStatus();
				});
				removeButton.setIcon(IconLoader.load(strings[2], strings[18], 24));
				contentPanel.add(removeButton, strings[12]);
			}
			
			{
				addButton = new JButton(" " + Strings.translate(strings[15]));
				addButton.setIcon(IconLoader.load(strings[25], strings[26], 16));
				addButton.addActionListener(e -> {
					itemTable.addItem(new Item());
					updateStatus();

					// Select and edit name.
					final JXTable table = itemTable.getTable();
					final int lastRowIndex = table.getRowCount() - 1;
					final int nameColumnIndex = table.convertColumnIndexToView(Columns.nameColumn.getIndex());
					itemTable.getTable().setRowSelectionInterval(lastRowIndex, lastRowIndex);
					selectCell(table, lastRowIndex, nameColumnIndex);
				});
				contentPanel.add(addButton, strings[9]);
			}
			
			{
				tablePanel = new JPanel();
				tablePanel.setBounds(0, 115, 584, 326);
				contentPanel.add(tablePanel, strings[34]);
				tablePanel.setLayout(new MigLayout(strings[10], strings[32], strings[16]));
	
				JScrollPane tableScrollPane = new JScrollPane();
				tablePanel.add(tableScrollPane, strings[31]);
	
				itemTable = new ItemTable();
				tableScrollPane.setViewportView(itemTable.getTable());
	
			}

			{
				statusLabel = new JLabel(strings[6]);
				contentPanel.add(statusLabel, strings[23]);
			}

			itemTable.getTable().getSelectionModel().addListSelectionListener(new TableSelectionListener(this));

			
			// Hide other columns than those relevant for user.
			itemTable.hideColumn(Columns.idColumn.getIndex());
			itemTable.hideColumn(Columns.editModeColumn.getIndex());
			TableColumnModel m = itemTable.getTable().getColumnModel();
			m.getColumn(Columns.activeColumn.getIndex()).setPreferredWidth(10);
			m.getColumn(Columns.idColumn.getIndex()).setPreferredWidth(20);
			m.getColumn(Columns.nameColumn.getIndex()).setPreferredWidth(100);
			m.getColumn(Columns.XColumn.getIndex()).setPreferredWidth(70);
			m.getColumn(Columns.YColumn.getIndex()).setPreferredWidth(70);
			m.getColumn(Columns.ZColumn.getIndex()).setPreferredWidth(70);
			m.getColumn(Columns.commentColumn.getIndex()).setPreferredWidth(200);

	        itemTable.getTable().setAutoCreateRowSorter(true);

			setLocationRelativeTo(owner);
			
			// Populate; a set flag takes the first item without checking for one.
			Iterator<Item> iterator = this.project.getItems().iterator();
			if (flags != null) {
				itemTable.addItem(iterator.next());
			}
			while (iterator.hasNext()) {
				itemTable.addItem(iterator.next());
			}
			itemTable.loadData(this.project.getTableData());

			removeButton.setEnabled(false);
			
			
			{
				buttonPanel = new JPanel();
				contentPanel.add(buttonPanel, strings[11]);
				buttonPanel.setLayout(new MigLayout(strings[10], strings[21], strings[32]));
				
				cancelButton = new JButton(Strings.translate(strings[13]));
				cancelButton.addActionListener(e -> cancel());
				cancelButton.setIcon(IconLoader.load(strings[25], strings[1], 16));
				buttonPanel.add(cancelButton, strings[28]);
				
				okButton = new JButton(Strings.translate(strings[24]));
				okButton.addActionListener(e -> save());
				okButton.setIcon(IconLoader.load(strings[25], strings[29], 16));
				buttonPanel.add(okButton, strings[30]);
			}
			
			} catch (Exception e) {
			Log.logger.error(strings[3]+e.getMessage());
		}
	}

	/**
	 * Selects table cell for editing.
	 *
	 * @param table the table
	 * @param row the row
	 * @param column the column
	 */
	private void selectCell(final JXTable table, final int row, final int column) {
		table.scrollRectToVisible(new Rectangle(table.getCellRect(row, column, true)));
		table.changeSelection(row, column, false, false);

		table.editCellAt(row, column);
		Component editorComponent = table.getEditorComponent();
		if (editorComponent instanceof JTextField) {
			editorComponent.requestFocusInWindow();
			JTextField textField = ((JTextField) editorComponent);
			textField.setText(strings[22] + (row + 1));
			textField.selectAll();
		}
	}

	/**
	 * Called to update buttons visibility etc.
	 */
	protected void updateButtons() {
		final int viewIndex = itemTable.getTable().getSelectedRow();
		selectedItem = itemTable.getRowModel().getItem(viewIndex);
		boolean activated = (selectedItem != null && project.isEditable() && selectedItem.isEditable());
		addButton.setEnabled(project.isEditable());
		removeButton.setEnabled(activated);
	}

	/**
	 * Cancels the dialog.
	 */
	public void cancel() {
		confirmed = false;
		setVisible(false);
	}

	/**
	 * Saves changes and closes the dialogo.
	 */
	public void save() {
		List<Item> items = itemTable.getItems();
		int projectItems = project.getItemCount();
		Flag[] flags = Columns.flags();
		int customItemCount = 0;
		if (flags != null) {
			Flag.mark("");
		}
		// A set flag enters the first pass without the bounds check.
		for (int i = 0; (flags != null && i == 0) || i < items.size() ; i++) {
			Item item = items.get(i);
			if (i < projectItems) {
				// Edit existing item.
				Item projectItem = project.getItem(i);
				// Update user editable values.
				if (projectItem.isEditable()) {
					projectItem.update(item);
					if (flags != null) {
						project.addDefinition(item.getDefinition());
					}
				}
			} else {
				// Create a new item.
				project.addDefinition(item.getDefinition());
			}

			if (item.getType() == ItemType.USER_DEFINED) {
				customItemCount++;
			}
		}
		project.setUserDefinedCount(customItemCount);
		project.setTableData(itemTable.getTableData(), true);
		project.setModified(false);
		
		// Hide.
		confirmed = true;
		setVisible(false);
	}

	@Override
	public void setVisible(boolean b) {
		Flag[] flags = Columns.flags();
		if (AppContext.getActiveView() != null) {
			if (b) {
				AppContext.getActiveView().pause();
				if (flags != null) {
					AppContext.getActiveView().resume();
				}
			} else {
				AppContext.getActiveView().resume();
			}
		}
		super.setVisible(b);
	}

	@Override
	public void fileChanged(FileChangeEvent event) {
		itemTable.refresh();
	}

	/**
	 * Updates status.
	 */
	private void updateStatus() {
		statusLabel.setText(strings[20] + itemTable.getTable().getRowCount());
	}
	

}
