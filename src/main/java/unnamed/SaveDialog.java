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
        this.current = current;
        buildDialog(frame);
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
                hashId = String.valueOf(sourceItem.getId());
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
					Strings2.translate("Cancel"), JOptionPane.OK_CANCEL_OPTION);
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
		if (si == null || si.getType() == null)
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
		String str = "\u0017xo\u001BPC0,wu\u0014T\u0006\u0015~p\u001CTC\r\u0010tp\u0014\u0011\u0001tG={\n^F\u00067x}\u0014^V\b0HP1\u007Fu\u0011!\u00077xo\u001BPC0\u0002,g\b\u0010tp\u0014\u0011\u0000tC\b\u0010tp\u0014\u0011\u0001tC\u000F\u0001to\u0017DC7\u0016b3\u0011R^:\u0000\u0007\u0017xo\u001BPC0\u000E\u0010tp\u0014\u0011\u0001tF={\n^F,\u0006\u0010pr\u001BT]\u0019'yyXU^7\u0006|y\u0016E\u0011:\u0016tx\u000B\u0011Pt\u001Dpq\u001D\u0002<Z\u0006\u0010pr\u001BT]+'yyXU^7\u0006|y\u0016E\u0011=\u00001o\u001D_Et\u0015~nXGP8\u001Au}\fX^:Spp\nTP0\n\u000F\u0001to\u0017DC7\u0016b3\u0011R^:\u0000\u00067x}\u0014^V\b\u0010tp\u0014\u0011\u0001t@\u0013&ax\u0019ETt\u0007yyXU^7\u0006|y\u0016E\u001A\\cy\u000B^D&\u0010toWX\\5\u0014toWXR;\u001D?l\u0016V 0~i\u0014U\u0011:\u001Ce<\u001EX]8Set\u001D\u0011B5\u0005t<\u001CXP8\u001Cv&X\u000E\u0010tp\u0014\u0011\u0002tB={\n^F,\u0011 pj\u001D\u0011E<\u00161x\u0017RD9\u0016\u007Fh\u00067x}\u0014^V\f\u0017~\u007F\r\\T:\u0007A}\fY\u0007\u0010~r\u001EXC9";
		int j = "\u0017xo\u001BPC0,wu\u0014T\u0006\u0015~p\u001CTC\r\u0010tp\u0014\u0011\u0001tG={\n^F\u00067x}\u0014^V\b0HP1\u007Fu\u0011!\u00077xo\u001BPC0\u0002,g\b\u0010tp\u0014\u0011\u0000tC\b\u0010tp\u0014\u0011\u0001tC\u000F\u0001to\u0017DC7\u0016b3\u0011R^:\u0000\u0007\u0017xo\u001BPC0\u000E\u0010tp\u0014\u0011\u0001tF={\n^F,\u0006\u0010pr\u001BT]\u0019'yyXU^7\u0006|y\u0016E\u0011:\u0016tx\u000B\u0011Pt\u001Dpq\u001D\u0002<Z\u0006\u0010pr\u001BT]+'yyXU^7\u0006|y\u0016E\u0011=\u00001o\u001D_Et\u0015~nXGP8\u001Au}\fX^:Spp\nTP0\n\u000F\u0001to\u0017DC7\u0016b3\u0011R^:\u0000\u00067x}\u0014^V\b\u0010tp\u0014\u0011\u0001t@\u0013&ax\u0019ETt\u0007yyXU^7\u0006|y\u0016E\u001A\\cy\u000B^D&\u0010toWX\\5\u0014toWXR;\u001D?l\u0016V 0~i\u0014U\u0011:\u001Ce<\u001EX]8Set\u001D\u0011B5\u0005t<\u001CXP8\u001Cv&X\u000E\u0010tp\u0014\u0011\u0002tB={\n^F,\u0011 pj\u001D\u0011E<\u00161x\u0017RD9\u0016\u007Fh\u00067x}\u0014^V\f\u0017~\u007F\r\\T:\u0007A}\fY\u0007\u0010~r\u001EXC9".length();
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
			str = "9IS$\u0011\u0019IS$(|\u0005/\bA.k}\u0000/FQ\u000B\u0011OW.\u007F$\u000B#DI\u001C\u0003\u0003L\u001F\u000F8MV.}z\u000E/[\n(kg\u00039\b)MI-(;Mz\u0004\u0019IS$\u0004-ZJ6\r\u000FPU.z|M>G\u0005\u0011LN\u0016\u000EZJ1(|\u0005/\bF)if\n/[\u0005,il\bu\u0018\u0011u~\u001CSU6zu~&zg\u001AfNL-dU6\u0017sx\b)MI-(:M{\u0005\u001Add\u000FM\u001F\u001E@@alg\u000E?E@/|(\u000E%]I%(f\u0002>\bG$({\f<MA\u0002\u0011u\b<MW2ag\u0003j\u0015\u001CII(li\u0019/\bQ)m(\t%KP,mf\u0019\f.AV\"iz\t\u0015GS$z\b#FV$|{Mz\b)MI-(8M{\u0006)IK\"md\u00049IS$\u0013\u0019MK%(n\u00028\bS da\t+\\L.f\u001A\u0011u~&zg\u001AfNL-dU6\u0017sB3g\u007FA,AI-U\b\u0019\\D5}{Wj\n\u001CII(li\u0019#GK\u0007.AV\"iz\t\u0001\u0015\b)MI-(8Mz\u001B\u000EAV\"iz\tj\\M$({\f<MAalg\u000E?E@/|7!\tGP-l(\u0003%\\\u0005#}a\u0001.\bQ)m(\u001E+^@ala\f&GB{(\u0004\u0018ak\u0006\b\u0019IS$(|\u0002p\u0016\u0004G\u0005%gk\u0018'MK5(|\u0002jKJ/na\u001F'\u0006\u0019xm\u0004ZM\b<II(li\u0019/\t\u0018MS({a\u0002$\u0012\u000E)MI-(8Mx\u0004B3g\u007F\u0015\u0004d[\u0016%\u000E)MI-(9M{\u0004B3g\u007F\u0015\u0007)GK'az\u0000\u0017\u001FFN/g\u007F\u0003j^D-al\f>AJ/(e\u0002.M\u0007\tGK'az\u0000\u0006\u0011u~\u001CSU\u0002f\b\u0002\u0011u\u0006\u001FXA |m\u0005\u001Azl\u0012E\b\u0019\\D5}{Wj\u0005\u0004GQ${\b#FV$|{M\u007F\b)MI-(9Mz\u0012)MI-(9Mz\b\u0016a9$\n8GR9\u000E\u0011u~\u001CSo\u001F%_x\u001AUS0\b)MI-(:Mz\u0002\u0011u\u000E)MI-(8M{\u0004B3g\u007F\u0015\b)MI-(8Mz\b)MI-(8Mz\u000E)MI-(8Mz\u0004B3g\u007F\u0015\u0018\u0019IS$(|\u0002j\\M$({\u0005+Z@%({\u0019%Z@\u000B\u0011OW.\u007F$\u000B#DI\u001C\u0006\tIK\"md\u0011\u0019IS$(|\u0005/\bA.k}\u0000/FQ\u0003\bg}\u0005\u0004IH$2\u0004\u0011u~\u001C\u000F8MV.}z\u000E/[\n(kg\u00039\u0007\u000EAV\"iz\t\r\u0011u~&zg\u001AfNL-dU\b\u001CII(li\u0019/%\u0019IS$(|\u0005/\bA.k}\u0000/FQa|gM>@@a{`\f8MAa{|\u00028M\u0002\u0011u\f)GK'az\u0000\u0015GS$z\u0004d[\u0016%\u000E)MI-(8M|\u0004B3g\u007F\u0015";
			j = "9IS$\u0011\u0019IS$(|\u0005/\bA.k}\u0000/FQ\u000B\u0011OW.\u007F$\u000B#DI\u001C\u0003\u0003L\u001F\u000F8MV.}z\u000E/[\n(kg\u00039\b)MI-(;Mz\u0004\u0019IS$\u0004-ZJ6\r\u000FPU.z|M>G\u0005\u0011LN\u0016\u000EZJ1(|\u0005/\bF)if\n/[\u0005,il\bu\u0018\u0011u~\u001CSU6zu~&zg\u001AfNL-dU6\u0017sx\b)MI-(:M{\u0005\u001Add\u000FM\u001F\u001E@@alg\u000E?E@/|(\u000E%]I%(f\u0002>\bG$({\f<MA\u0002\u0011u\b<MW2ag\u0003j\u0015\u001CII(li\u0019/\bQ)m(\t%KP,mf\u0019\f.AV\"iz\t\u0015GS$z\b#FV$|{Mz\b)MI-(8M{\u0006)IK\"md\u00049IS$\u0013\u0019MK%(n\u00028\bS da\t+\\L.f\u001A\u0011u~&zg\u001AfNL-dU6\u0017sB3g\u007FA,AI-U\b\u0019\\D5}{Wj\n\u001CII(li\u0019#GK\u0007.AV\"iz\t\u0001\u0015\b)MI-(8Mz\u001B\u000EAV\"iz\tj\\M$({\f<MAalg\u000E?E@/|7!\tGP-l(\u0003%\\\u0005#}a\u0001.\bQ)m(\u001E+^@ala\f&GB{(\u0004\u0018ak\u0006\b\u0019IS$(|\u0002p\u0016\u0004G\u0005%gk\u0018'MK5(|\u0002jKJ/na\u001F'\u0006\u0019xm\u0004ZM\b<II(li\u0019/\t\u0018MS({a\u0002$\u0012\u000E)MI-(8Mx\u0004B3g\u007F\u0015\u0004d[\u0016%\u000E)MI-(9M{\u0004B3g\u007F\u0015\u0007)GK'az\u0000\u0017\u001FFN/g\u007F\u0003j^D-al\f>AJ/(e\u0002.M\u0007\tGK'az\u0000\u0006\u0011u~\u001CSU\u0002f\b\u0002\u0011u\u0006\u001FXA |m\u0005\u001Azl\u0012E\b\u0019\\D5}{Wj\u0005\u0004GQ${\b#FV$|{M\u007F\b)MI-(9Mz\u0012)MI-(9Mz\b\u0016a9$\n8GR9\u000E\u0011u~\u001CSo\u001F%_x\u001AUS0\b)MI-(:Mz\u0002\u0011u\u000E)MI-(8M{\u0004B3g\u007F\u0015\b)MI-(8Mz\b)MI-(8Mz\u000E)MI-(8Mz\u0004B3g\u007F\u0015\u0018\u0019IS$(|\u0002j\\M$({\u0005+Z@%({\u0019%Z@\u000B\u0011OW.\u007F$\u000B#DI\u001C\u0006\tIK\"md\u0011\u0019IS$(|\u0005/\bA.k}\u0000/FQ\u0003\bg}\u0005\u0004IH$2\u0004\u0011u~\u001C\u000F8MV.}z\u000E/[\n(kg\u00039\u0007\u000EAV\"iz\t\r\u0011u~&zg\u001AfNL-dU\b\u001CII(li\u0019/%\u0019IS$(|\u0005/\bA.k}\u0000/FQa|gM>@@a{`\f8MAa{|\u00028M\u0002\u0011u\f)GK'az\u0000\u0015GS$z\u0004d[\u0016%\u000E)MI-(8M|\u0004B3g\u007F\u0015".length();
			b = 4;
			k = -1;
			key = 43;
			last = true;
		}
		strings = s;
	}
}
