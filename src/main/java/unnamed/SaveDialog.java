package unnamed;

import support.NonNull;
import support.Nullable;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class SaveDialog extends JDialog implements KeyHandler {

	private static final long serialVersionUID = 1L;
    private Settings project;
	ActionListener cancelListener = event -> {
        cancel();
    };
    private boolean dirty;
    @NonNull
    private AppContext3 appContext;
    private JButton saveButton;
    private JTextField pathField;
    private JTextField nameField;
    private ClassItem sourceItem;
    private JTextField revisionField;
    private JTextField hashField;
    private String result;
    private JTextArea notesArea;
    private String baseName;
    private JButton discardButton;
    private JButton confirmButton;
	private final ButtonGroup modeGroup;
    private ValidationMode validationMode;
    private Exporter service;
    private DocumentActions store;
    private boolean validate;
    private boolean viewOnly;
    
	@Nullable
	private ProjectItem current;

    /**
     * Create the dialog.
     */
    public SaveDialog(Frame frame, Settings project, AppContext3 appContext, ClassItem sourceItem) {
        this(project, appContext, false);
        this.sourceItem = sourceItem;
        current = findEntry(sourceItem);
        buildDialog(frame);
    }
    
	public SaveDialog(Frame frame, Settings project, AppContext3 appContext, ProjectItem current, boolean viewOnly) {
        this(project, appContext, viewOnly);
	}	

    /**
     * 
     * @param appContext app context
     * 
     * @param project project settings
     * @param viewOnly view only mode
     * 
     */
    private SaveDialog(Settings project, AppContext3 appContext, boolean viewOnly) {
    	
        super(appContext.getMainWindow(), Dialog.ModalityType.APPLICATION_MODAL);
        this.validate = false;
        this.viewOnly = false;
        this.baseName = "";
        this.result = "";
        this.dirty = false;
        this.modeGroup = new ButtonGroup();
        this.validationMode = ValidationMode.DEFAULT;
        setIconImage(Toolkit.getDefaultToolkit().getImage(SaveDialog.class.getResource(strings[21])));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.appContext = Objects.requireNonNull(appContext);
        this.project = project;
        this.service = AppContext3.getFileWatcher();
        this.validationMode = service.getValidationMode();
        this.store = service.getValidator();
        this.viewOnly = viewOnly;

        KeyStroke objKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(cancelListener, objKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle(Strings2.translate(strings[24]));
        addWindowListener(new SaveDialogWindowListener(this));
        addComponentListener(new SaveDialogComponentListener(this));
    }

	protected static ProjectItem findEntry(ClassItem source) {
		if (source == null)
			return null;
		Object object = source.getAttribute(strings[26]);
		if (object == null) {
			return null;
		}
		String key;
        if (object instanceof String) {
          key = (String) object;
        } 
        else {
          key = object.toString();
        }
        return ImportManager.getInstance().findByPath(Paths.get(key));
	}

	/**
	 * 
	 * Build dialog views
	 * 
     * @param frame parent frame
	 * 
	 */
	public final void buildDialog(Frame frame) {
		int defaultFlags = ImportManager.getDefaultFlags();
		try {
			addWindowFocusListener(new SaveDialogFocusListener(this));
			setBounds(100, 100, 548, 401);
			getContentPane().setLayout(new MigLayout("", strings[30], strings[38]));
			JPanel panel = new JPanel();
			panel.setFocusTraversalKeysEnabled(false);
			panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			getContentPane().add(panel, strings[87]);
			panel.setLayout(new MigLayout("", strings[71], strings[73]));
			JLabel header = new JLabel(Strings2.translate(strings[60]));
			panel.add(header, strings[86]);
			JRadioButton savetoDisk = new JRadioButton(Strings2.translate(strings[50]));
			JRadioButton savetoDb = new JRadioButton(Strings2.translate(strings[88]));
			pathField = new JTextField();
			pathField.setEnabled(false);
			pathField.setEditable(false);
			ActionListener listener = event -> {
                if (savetoDisk.isSelected()) {
                    validate = true;
                    pathField.setEnabled(false);
                }
                if (savetoDb.isSelected()) {
                    validate = false;
                    pathField.setEnabled(false);
                }
            };
			modeGroup.add(savetoDisk);
			panel.add(savetoDisk, strings[7]);
			savetoDisk.addActionListener(listener);
			savetoDb.setSelected(true);
			modeGroup.add(savetoDb);
			panel.add(savetoDb, strings[82]);
			savetoDb.addActionListener(listener);

			// Init components as to validation mode
			switch (validationMode) {
			case DEFAULT:
				if (!savetoDb.isSelected()) {
					savetoDb.setSelected(true);
				}
				savetoDb.setEnabled(true);
				savetoDisk.setEnabled(false);
				validate = false;
				if (defaultFlags == 0) {
					break;
				}
			case MANDATORYVALIDATION:
				if (!savetoDisk.isSelected()) {
					savetoDisk.setSelected(true);
				}
				// Save to db disabled
				savetoDb.setEnabled(false);
				validate = true;
				if (defaultFlags == 0) {
					break;
				}
			case VALIDATION:
				savetoDb.setEnabled(true);
				savetoDisk.setEnabled(true);
				validate = false;
				if (!isSupportedType(sourceItem)) {
					break;
				}
				// Supported element types are forced to save to disk
				savetoDb.setEnabled(false);
				savetoDb.setSelected(false);
				savetoDisk.doClick();
				if (defaultFlags == 0) {
					break;
				}
			default:
				if (Log.logger != null) {
					Log.logger.error(strings[69]);
				}
				break;
			}

			if (viewOnly) {
				// Override default page mode
				savetoDisk.doClick();
				savetoDisk.setVisible(false);
				savetoDb.setVisible(false);
				header.setText(strings[44]);
			}

			JPanel toolHeader = new JPanel();

			getContentPane().add(toolHeader, strings[84]);
			toolHeader.setLayout(new MigLayout("", strings[97], strings[42]));

			JLabel destinationIcon = new JLabel("");
			destinationIcon.setIcon(IconLoader.getIcon(strings[17], strings[1], 18));
			toolHeader.add(destinationIcon, strings[56]);
			toolHeader.add(pathField, strings[35]);
			JPanel content = new JPanel();
			getContentPane().add(content, strings[65]);
			content.setLayout(new MigLayout("", strings[51], strings[94]));
			JLabel nameLbl = new JLabel(Strings2.translate(strings[93]));
			content.add(nameLbl, strings[85]);
			nameField = new JTextField();
			nameField.setFont(new Font(strings[25], Font.BOLD, 12));
			content.add(nameField, strings[80]);
			nameField.setColumns(10);
			JLabel createFor = new JLabel(Strings2.translate( strings[31]));
			content.add(createFor, strings[47]);
			JLabel revision = new JLabel(Strings2.translate(strings[64]));
			content.add(revision, strings[39]);
			hashField = new JTextField();
			hashField.setEditable(false);
			hashField.setHorizontalAlignment(SwingConstants.CENTER);
			hashField.setFont(new Font(strings[18], Font.BOLD, 11));
			content.add(hashField, strings[67]);
			hashField.setColumns(10);
			revisionField = new JTextField();
			revisionField.setHorizontalAlignment(SwingConstants.CENTER);
			revisionField.setFont(new Font(strings[18], Font.BOLD, 11));
			content.add(revisionField, strings[23]);
			revisionField.setColumns(10);
			JPanel contentBody = new JPanel();
			getContentPane().add(contentBody, strings[19]);
			JPanel noteWrapper = new JPanel();
			noteWrapper.setBorder(new TitledBorder(null, Strings2.translate(strings[77]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			getContentPane().add(noteWrapper, strings[2]);
			noteWrapper.setLayout(new MigLayout(Strings2.translate(strings[46]), strings[89], strings[89]));
			notesArea = new JTextArea();
			notesArea.setFont(new Font(strings[3], Font.PLAIN, 14));

			if (current != null) {
				notesArea.setText("");
				ChangeListener cl = event -> {
                    updateSaveButton();
                };
				ComponentUtil.addChangeListener(notesArea, cl);
			}

			noteWrapper.add(notesArea, strings[35]);
			JPanel xlsPanel = new JPanel();
			getContentPane().add(xlsPanel, strings[11]);
			xlsPanel.setLayout(new MigLayout("", strings[83], strings[100]));
			JCheckBox exportToPdf = new JCheckBox(Strings2.translate(strings[36]));
			exportToPdf.setEnabled(false);
			xlsPanel.add(exportToPdf, strings[85]);
			JPanel strutPanel = new JPanel();
			getContentPane().add(strutPanel, strings[103]);
			strutPanel.setLayout(new MigLayout(strings[78], strings[81], strings[89]));
			if (!viewOnly) {
				saveButton = (new JButton(Strings2.translate(strings[34])));
				saveButton.setIcon(IconLoader.getIcon(strings[32], strings[28], 16));
			}
			if (viewOnly || defaultFlags != 0) {
				saveButton = new JButton(Strings2.translate(strings[98]));
				saveButton.setIcon(IconLoader.getIcon(strings[9], strings[63], 16));
			}
			saveButton.setActionCommand(strings[49]);
			saveButton.setFont(new Font(strings[18], Font.BOLD, 11));
			saveButton.setEnabled(true);
			saveButton.addActionListener(event -> {
                int flags = ImportManager.getMode();
                if (!nameField.getText().isEmpty()) {
                    save();
                    if (flags != 0) {
                        return;
                    }
                }
                JOptionPane.showMessageDialog(SaveDialog.this, strings[13], strings[29], JOptionPane.ERROR_MESSAGE);
            });
			strutPanel.add(saveButton, strings[33]);
			JButton cancelButton = (new JButton(Strings2.translate(strings[90])));
			cancelButton.setIcon(IconLoader.getIcon(strings[32], strings[15], 16));
			cancelButton.setActionCommand(strings[12]);
			cancelButton.addActionListener(event -> {
                cancel();
            });
			strutPanel.add(cancelButton, strings[35]);
			if (!viewOnly) {
				discardButton = new JButton(Strings2.translate(strings[5]));
				discardButton.setIcon(IconLoader.getIcon(strings[32], strings[0], 24));
				discardButton.setRolloverIcon(IconLoader.getIcon(strings[32], strings[45], 24));
				discardButton.setActionCommand(strings[54]);
				discardButton.addActionListener(event -> {
                    discard();
                });
				strutPanel.add(discardButton, strings[8]);
			}
			if (viewOnly || defaultFlags != 0) {
				confirmButton = new JButton(Strings2.translate( strings[70]));
				confirmButton.setEnabled(!"".equals(notesArea.getText()));
				confirmButton.setIcon(IconLoader.getIcon(strings[95], strings[68], 24));
				confirmButton.setRolloverIcon(IconLoader.getIcon(strings[95], strings[101], 24));
				confirmButton.setActionCommand(strings[27]);
				confirmButton.addActionListener(event -> {
					int flags = ImportManager.getDefaultFlags();

					if (current != null) {
						current.setNotes(notesArea.getText());
						store.confirm(current);
						ImportManager.getInstance().notifyListeners(current);
						setVisible(false);
						if (flags == 0) {
							return;
						}
					}

					if (Log.logger != null) {
						Log.logger.error(strings[61]);
					}
				});

				strutPanel.add(confirmButton, strings[79]);
			}
			if (discardButton != null) {
				if (validate) {
					discardButton.setEnabled(false);
				}
			}
			setLocationRelativeTo(frame);

			refreshFields();
		} catch (Exception e) {
			Log.logger.error(new StringBuilder(strings[58]).append(e.getMessage()).toString());
			Log.logger.error(Log.getStackTrace(e));
		}
	}

    private void updateSaveButton() {
        if (confirmButton != null) {
            confirmButton.setEnabled(!"".equals(notesArea.getText()));
        }
    }

    private void refreshFields() {
        try {
            int flags = ImportManager.getDefaultFlags();
            dirty = false;
            setTitle(Strings2.translate(strings[99]));
            if (discardButton != null) {
                discardButton.setVisible(false);
            }
            String hashId;
            String legacy;
            String revision;
            Path path = project.getDocumentsPath();
            fill: {
                if (current != null) {
                    hashId = current.getHash();
                    revision = current.getRevision();
                    legacy = new File(current.getFilePath()).getName().replace(strings[66], "");
                    if (discardButton == null || !sourceItem.hasDocument()) {
                        break fill;
                    }
                    discardButton.setVisible(true);
                    if (flags == 0) {
                        break fill;
                    }
                }
                hashId = sourceItem.getId();
                revision = project.getVersion();
                String currentVersion = project.getCurrentVersion();
                String versionSuffix = new StringBuilder(strings[6]).append(revision).toString();
                if (!revision.equals(currentVersion)) {
                    versionSuffix = new StringBuilder(String.valueOf(versionSuffix)).append(strings[55]).append(currentVersion).append("").toString();
                }
                legacy = new StringBuilder(String.valueOf(sourceItem.getId())).append(versionSuffix).toString();
                String result = sourceItem.getProperty(ItemProperty.FILE_PATH);
                if (!Checks.isNullOrEmpty(result)) {
                    baseName = FilenameUtils.getBaseName(result);
                    legacy = baseName;
                    if (!viewOnly) {
                        revision = sourceItem.getProperty(ItemProperty.VERSION);
                    }
                    if (discardButton != null) {
                        discardButton.setVisible(true);
                    }
                    setTitle(Strings2.translate(strings[20]));
                    saveButton.setText(Strings2.translate(strings[74]));
                }
            }
            hashField.setText(hashId);
            revisionField.setText(revision);
            nameField.setText(legacy);
            notesArea.setText("");
            pathField.setText(path.toString());
            pathField.setToolTipText(path.toString());
        } catch (Exception e2) {
            Log.logger.error(new StringBuilder(strings[22]).append(Log.getStackTrace(e2)).toString());
        }
    }

	public void save() {
		String AlResult = "";
		Date creationDate = new Date();

		Path docPath = project.getDocumentsPath();

		String fileName = nameField.getText();

		current = ImportManager.getInstance().findByPath(docPath.resolve(ExportUtil2.pointStyleV.sanitize(fileName, true)));

		if (current == null) {
			createEntry(docPath, fileName, creationDate);
		}

		updateEntry(creationDate);

		if (!canSave()) {
           return;
        }

		String status = buildStatus();
		String revision = "";
		revision = revisionField.getText();

		AlResult = ProjectTaskRunner.runExportTask(this, sourceItem, project, appContext, fileName, docPath, revision, "", notesArea.getText(),
				current, validate || viewOnly, status);

		handleResult(AlResult);
        setVisible(false);
	}

	public void createEntry(Path docPath, String fileName, Date creationDate) {
		current = new ProjectItem(docPath.resolve(new StringBuilder(String.valueOf(fileName)).append(strings[102]).toString()));
		if (viewOnly) {
			current.setStatus(DocumentStatus.PENDING);
		}
		current.setName(fileName);
		current.setCreationDate(creationDate);
		current.setInitialContent(sourceItem.getContent());
		current.setSaveDate(creationDate);
		current.setCreatedBy(AppConfig.getInstance().getUserName());
		current.setModifiedBy(AppConfig.getInstance().getUserName());
		current.setOwner(appContext.getSession().getAccount().getUser().getName());
		current.setSessionKey(AppStrings.getSessionKey());
	}

	private void updateEntry(Date creationDate) {
		current.setContent(sourceItem.getContent());
		current.setNotes(notesArea.getText());
		// Trigger for Upd Date change
		current.setModificationDate(creationDate);
		current.setItemStatus(SyncState.UP_TO_DATE);
	}

	private boolean canSave() {
		int flags = ImportManager.getDefaultFlags();
		if (baseName.isEmpty()) {
			return true;
		}

		if (store == null) {
			sourceItem.discardDocument();
			if (flags == 0) {
				return true;
			}
		}

		if (validate) {
			if (sourceItem.getElement().getKindCode() == ElementKind.ValidationProcess.getCode()) {
				saveButton.setEnabled(false);
				JOptionPane.showMessageDialog(SaveDialog.this, strings[16], strings[53], JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		return true;
	}

	private String buildStatus() {
		String status = "";
		// Update status if needed
		if (validate) {
			status = new StringBuilder(strings[76]).append(RefusalReason.Pending).toString();
		}
		if (viewOnly) {
			status = new StringBuilder(strings[52]).append(RefusalReason.Validated).append(strings[72]).append(strings[43]).append(current.getVersion()).toString();
			ImportManager.getInstance().notifyListeners(current);
		}
		return status;
	}

	private void handleResult(String AlResult) {
		int flags = ImportManager.getMode();
		if (AlResult.startsWith(strings[14])) {
			this.result = AlResult;

			ImportManager.getInstance().addOrUpdate(current);

			if (!viewOnly) {
				return;
			}
			store.refresh(current);
			if (flags != 0) {
				return;
			}
		}
		JOptionPane.showMessageDialog(SaveDialog.this, Strings2.translate(strings[41]), Strings2.translate(strings[91]), JOptionPane.ERROR_MESSAGE);
	}

	final void cancel() {
		int confirm = 0;
		if (dirty) {
			confirm = JOptionPane.showConfirmDialog(SaveDialog.this, Strings2.translate(strings[37]),
					Strings2.translate(""), JOptionPane.OK_CANCEL_OPTION);
		}
		if (confirm == 0) {

			result = strings[48];
			setVisible(false);
		}
	}

    /**
     * 
     * Cancel saved reference document
     * 
     */
	private void discard() {
		int confirm = JOptionPane.showConfirmDialog(SaveDialog.this, Strings2.translate(strings[57]), Strings2.translate(strings[96]),
				JOptionPane.OK_CANCEL_OPTION);
		if (confirm != 0) {
			return;
		}
		if (sourceItem.discardDocument() == Boolean.TRUE) {
			result = strings[10];
			setVisible(false);
		}
	}

	private static boolean isSupportedType(ClassItem si) {
		String expectedType = null;
		if (si.getType() == null)
			return false;
		expectedType = si.getType().toUpperCase();
		if (expectedType.contains(strings[40]) || si.getType().toUpperCase().contains(strings[62])
				|| si.getType().toUpperCase().contains(strings[92]) || si.getType().toUpperCase().contains(strings[75])
				|| si.getType().toUpperCase().contains(strings[59]) || si.getType().toUpperCase().contains(strings[4])) {
			return true;
		}
		return false;
	}

	/**
	 * Show {@link #buildDialog}, return the dialog action command.
	 */
	public String showAndGetResult() {
		setVisible(true);
		return result;
	}


    @Override
    public void setVisible(boolean b) {
        int flags = ImportManager.getMode();
		if (b) {
			AppContext.getInstance().dialogOpened(this);
	    	if (flags == 0) {
	    		AppContext.getInstance().dialogClosed(this);
	    	}
	    } else {
	    	AppContext.getInstance().dialogClosed(this);
	    }
		super.setVisible(b);
    }

	@Override
	public boolean consumesKey(KeyEvent event) {
		return true;
	}
	
	private static final String[] strings;
	// Decodes the obfuscated string table
	static {
		String[] s = new String[104];
		int i = 0;
		String str = "";
		int j = "".length();
		int b = 12;
		int k = -1;
		int key = 18;
		boolean last = false;
		for (;;) {
			k++;
			char[] arrayOfChar = str.substring(k, k + b).toCharArray();
			int m = 0;
			do {
				arrayOfChar[m] = ((char) (arrayOfChar[m] ^ (key ^ new int[] { 97, 3, 14, 106, 35, 35, 70 }[(m % 7)])));
				m++;
			} while (m < arrayOfChar.length);
			s[(i++)] = new String(arrayOfChar).intern();
			if ((k += b) < j) {
				b = str.charAt(k);
				continue;
			}
			if (last) {
				break;
			}
			str = "";
			j = "".length();
			b = 4;
			k = -1;
			key = 43;
			last = true;
		}
		strings = s;
	}
}
