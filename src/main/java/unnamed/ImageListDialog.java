package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

/** The list of images added to an item */
public class ImageListDialog extends JDialog implements ListSelectionListener,
		Identifiable, KeyHandler, ViewListener {

	private ImagePanel preview;
	/** The list of image file names */
	private JList<String> pathList;

	private JSplitPane splitPane;
	private boolean dropTargetActive;
	private JScrollPane listScroll;
	/** The source of the image paths */
	PathSource source;
	private String title = "";

	private JToolBar toolBar;
	private JButton addButton;
	private JButton removeButton;
	private JButton loadButton;
	/** the list model */
	private DefaultListModel<String> listModel;
	static final FileNameExtensionFilter imageFilter;
	private final DropTarget dropTarget = new FileDropListener(this);
	private JLabel statusLabel;
	private static final String[] strings;
	static {
		// decodes the packed string table: a first block with key 46, then a second one with key 106
		String[] decoded = new String[34];
		int count = 0;
		String packed = "\u001F\u0014\u000B;aV\u0004\u00031\u0010\f\u00034\u0014\u001A\n1\u000B\u0005+(LS$\u0018\u001A\u0005\u0018\u0016\u0018(l\u0019\u0004\u001C\u00073r\t\u0004\"\u0011\u000F|w\tH3\u001A\u001E9`LM;\u0018\r9\u0006?\u001A\u00052wC\u0006\u001F\u0014\u000B;a\u001F\u000F?\u0014\u000B;a\u001F\u000B?\u001A\u00052*\u001CJ1!\u001F\u0014\u000B;a\u001F\u0004~\u0013\u001A;(LN&\u001C\rp$\u001CJ1UJ;m\n\bv\u001B\u0007,-\b\r\u001E\u00183s1\u007F\u000B\u00040\u0010\u00060\u0003<\t\r\u00037\u001D\u000E\u0017\u0015\u0018\u00042k\u0018\u0004$\u001C\u000B8$\u0018L3Y\u00031e\u000BAlY\u0001x\b\u0018\u0016J5i\rC3";
		int packedLength = packed.length();
		char pieceLength = 7;
		int offset = -1;
		decode: while (true) {
			int key = 46;
			offset++;
			String piece = packed.substring(offset, offset + pieceLength);
			int stage = -1;
			while (true) {
				char[] chars = piece.toCharArray();
				int charCount = chars.length;
				for (int index = 0; charCount > index; index++) {
					chars[index] = (char) (chars[index]
							^ (key ^ (index % 7 == 0 ? 'x'
									: index % 7 == 1 ? 'W' : index % 7 == 2 ? 'D'
											: index % 7 == 3 ? 'r'
													: index % 7 == 4 ? '*'
															: index % 7 == 5 ? 'B' : '\n')));
				}
				String value = new String(chars).intern();
				switch (stage) {
				case 0:
					decoded[count++] = value;
					offset += pieceLength;
					if (offset < packedLength) {
						pieceLength = packed.charAt(offset);
						break;
					}
					break decode;
				default:
					decoded[count++] = value;
					offset += pieceLength;
					if (offset < packedLength) {
						pieceLength = packed.charAt(offset);
						continue decode;
					}
					packed = "[PO\u007F%[@}[\u000Eq4M\r(\u001D\nSYJ8)E\u0001uX]\u0003sYJ\u0006IZ\\w7u\u0004xMK\u007F\u0007sYJ60F\u0007\u0005uOAo8\u0006{^Av3\u0007\u0003SYJ\u0017AUAo`\\\bw\u001D]},M\u0003fXJ8)E\u0001uX\u0007\\R\u000E~)D\u0005\u0006{^Av3\u0007\u0003bSI\n`XCw6MNbSI\nSYJ8)E\u0001uX]\baUAonX\u000Eu\u0012Q\\@v/\\@`XO|`A\rsZK8";
					packedLength = packed.length();
					pieceLength = 16;
					offset = -1;
					break;
				}
				key = 106;
				offset++;
				piece = packed.substring(offset, offset + pieceLength);
				stage = 0;
			}
		}
		strings = decoded;
		imageFilter = new FileNameExtensionFilter(strings[9], strings[12],
				strings[21], strings[29], strings[1], strings[2]);
	}

	/**
	 * setter for title
	 * 
	 * @param target
	 *            name appended to the title, or empty for the default title
	 */
	public void updateTitle(final String target) {
		if (target.equals("")) {
			title = Messages.get(strings[7], "");
			setTitle(title);
			return;
		}
		title = Messages.get(strings[17], "") + target;
		setTitle(title);
	}

	public ImageListDialog(Window owner) {
		super(owner, ModalityType.MODELESS);

		setIconImage(Toolkit
				.getDefaultToolkit()
				.getImage(
						ResourceLocator
								.findBaseResource(strings[8])));
		toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);
		addButton = createAddButton();
		removeButton = createRemoveButton();
		loadButton = createLoadButton();
		if (addButton != null)
			toolBar.add(addButton);
		if (removeButton != null)
			toolBar.add(removeButton);
		if (loadButton != null)
			toolBar.add(loadButton);
		listModel = new DefaultListModel<String>();
		pathList = new JList<String>(listModel);
		pathList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pathList.setSelectedIndex(0);
		pathList.addListSelectionListener(this);
		listScroll = new JScrollPane(pathList);

		preview = new ImagePanel(null, "", "");

		JPanel previewPanel = new JPanel();
		previewPanel.setLayout(new MigLayout(strings[11], strings[20],
				strings[10]));
		previewPanel.add(preview, strings[3]);
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listScroll,
				previewPanel);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(150);
		listScroll.setMinimumSize(new Dimension(100, 50));
		preview.setMinimumSize(new Dimension(100, 200));

		statusLabel = new JLabel(strings[16]);
		previewPanel.add(statusLabel, strings[23]);
		splitPane.setPreferredSize(new Dimension(700, 500));
		updateTitle("");
		getContentPane().add(strings[4], toolBar);
		getContentPane().add(splitPane);
		pack();

		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	/**
	 * creates the add button
	 * 
	 * @return the add button
	 */
	private JButton createAddButton() {
		return createButton(new Messages(strings[18]),
				(event) -> {
					openFileChooser(
							Messages.get(strings[31]),
							strings[15], strings[19]);
				});
	}

	/**
	 * creates a button
	 * 
	 * @param tooltip
	 * @param listener
	 * @return the button
	 */
	private JButton createButton(final Messages tooltip, final ActionListener listener) {
		final JButton button = ButtonFactory.createButton(Messages.bundle,
				ButtonFactory.asList(new String[] { strings[22] }), strings[24], "", null,
				tooltip, 32);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * creates the remove button
	 * 
	 * @return the remove button
	 */
	private JButton createRemoveButton() {
		final JButton button = ButtonFactory.createButton(Messages.bundle,
				ButtonFactory.asList(new String[] { strings[30] }), strings[6], "", null,
				new Messages(strings[5]), 32);
		button.addActionListener((event) -> removeSelected());
		return button;
	}

	/** removes the selected image from the list */
	private void removeSelected() {
		if (pathList != null && pathList.getSelectedIndex() != -1 && source != null) {
			int i = pathList.getSelectedIndex();
			source.removeImage(i, true);
			refresh(i);
		}
	}

	/**
	 * creates the load button
	 * 
	 * @return the load button
	 */
	private JButton createLoadButton() {
		final JButton button = ButtonFactory.createButton(Messages.bundle,
				ButtonFactory.asList(new String[] { strings[32] }), strings[28], "", null,
				new Messages(strings[26]), 32);
		button.addActionListener((event) -> {
			if (source == null || pathList.getSelectedIndex() == -1) {
				return;
			}
			Path path = (Path) source.getImagePaths().get(pathList
					.getSelectedIndex());

			preview.setImage(source.loadImage(path));
		});
		return button;
	}

	/**
	 * configures and shows a filechooser
	 * 
	 * @param title
	 *            the dialog title
	 * @param path
	 *            the starting directory
	 * @param command
	 *            the action to run on the chosen files
	 */
	private void openFileChooser(final String title, final String path,
			final String command) {

		final AppFileChooser fc = new AppFileChooser();
		fc.setCurrentDirectory(new File(path));
		fc.setDialogTitle(title);
		fc.setMultiSelectionEnabled(true);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		fc.addChoosableFileFilter(imageFilter);

		if (fc.showDialog(this, Messages.get(strings[25])) == JFileChooser.APPROVE_OPTION) {
			final List<File> files = Arrays.asList(fc.getSelectedFiles());
			if (command.equals(strings[13])) {
				for (int index = 0; index < files.size(); index++) {
					source.addImage(files.get(index).toPath(), false,
							true);
					refresh(source.getImagePaths().size() - 1);
				}
			}
		}
	}

	/**
	 * shows the preview of the image at the given index of the list
	 * 
	 * @param actual
	 *            the index, or -1 to clear the preview
	 */
	private void showPreview(final int actual) {
		if (source != null && actual != -1) {
			final Path imagePath = (Path) source.getImagePaths().get(actual);
			if (!Checks.isEmptyPath(imagePath)) {
				statusLabel.setVisible(true);
				BufferedImage image = source.loadImage(imagePath);
				if (image == null) {
					Log.logger.error(strings[33] + imagePath);
					String s = strings[14] + imagePath;
					statusLabel.setText(s);
					statusLabel.setToolTipText(s);
					return;
				}
				String s = strings[0] + imagePath;
				statusLabel.setText(s);
				statusLabel.setToolTipText(s);
				preview.setImage(image);
				return;
			}
			String s = strings[27];
			statusLabel.setText(s);
			statusLabel.setToolTipText(s);
			preview.setImage((BufferedImage) null);
			return;
		}
		preview.setImage((BufferedImage) null);
		statusLabel.setVisible(false);
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		showPreview(pathList.getSelectedIndex());
	}

	/**
	 * @param active
	 *            the dropTargetActive to set
	 */
	private void setDropTargetActive(final boolean active) {
		if (active != dropTargetActive) {
			dropTargetActive = active;
			if (active) {
				getContentPane().setDropTarget(dropTarget);
			} else {
				getContentPane().setDropTarget(null);
			}
		}
	}

	/**
	 * fills in the list with image paths
	 * 
	 * @param actual
	 *            the index to select, or -1 to keep the current selection
	 */
	final void refresh(final int actual) {
		listModel.removeAllElements();
		List<Path> paths = null;
		int s = actual;
		if (s == -1)
			s = pathList.getSelectedIndex();
		if (source != null) {
			paths = source.getImagePaths();
		}
		if (Checks.isEmpty(paths)) {
			showPreview(-1);
			return;
		}
		for (final Path p : paths) {
			final String t = p.getFileName().toString();
			listModel.addElement(t);
		}
		s = s >= paths.size() ? 0 : s;
		pathList.setSelectedIndex(s);
		showPreview(s);
	}

	/** clears the dialog */
	private void clear() {
		source = null;
		refresh(-1);
		updateTitle("");
	}

	public void onSourceRemoved(final ColumnHandler old) {
		if (source == old) {
			clear();
		}
	}

	@Override
	public boolean handleKey(final KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_DOWN:
			break;
		case KeyEvent.VK_DELETE:
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				removeSelected();
			}
			break;
		default:
			break;
		}
		return true;
	}

	public void show(final PathSource imageSource) {
		if (!isVisible()) {
			setVisible(true);
		}
		clear();
		source = imageSource;
		refresh(0);
		updateTitle(source.getName());
		toFront();
	}

	@Override
	public void setVisible(final boolean visible) {
		if (visible) {
			AppContext.getInstance().addKeyHandler((KeyHandler) this);
		} else {
			AppContext.getInstance().removeKeyHandler((KeyHandler) this);
		}
		super.setVisible(visible);
	}

	@Override
	public void onModelEvent(ModelEvent event) {
		switch (event.getType()) {
		case ITEM_DELETED:
			clear();
			break;
		default:
			break;
		}

	}

	@Override
	public void onViewEvent(ViewEvent event) {
		switch (event.getType()) {
		case SELECTION_CHANGED:
			if (event.getSelection() instanceof PathSource) {
				setDropTargetActive(true);
				addButton.setEnabled(true);
				removeButton.setEnabled(true);
			} else {
				setDropTargetActive(false);
				addButton.setEnabled(false);
				removeButton.setEnabled(false);
				updateTitle("");
				if (isVisible()) {
					clear();
				}
			}
			break;
		default:
			break;
		}
	}
}
