package dialog;

import geometry.Vector3;
import geometry.Matrix4;
import geometry.Point3;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import unnamed.Messages;
import unnamed.ComponentUtil;
import unnamed.CloseListener;
import unnamed.LabeledBorder;
import unnamed.IconLoader;
import unnamed.Flags;
import unnamed.AngleConverter;
import unnamed.PropertyMap;
import unnamed.KeyHandler;
import unnamed.Logger2;
import unnamed.Projection;
import unnamed.ConnectionRegistry;
import unnamed.ImportDialog;
import unnamed.PositionTool;
import unnamed.ItemState;
import unnamed.FieldType;
import unnamed.Quantity;
import unnamed.LengthUnit;
import unnamed.Editor;
import unnamed.DialogMode;
import unnamed.AppContext;
import unnamed.AppContext4;
import unnamed.RotationUtils;
import unnamed.Converter;

/**
 * This dialog changes the position for an item or global.
 * - it can scale the model
 * - it can select the import and export format used for the position
 * 
 */
public class PositionDialog extends JDialog implements KeyHandler {

	private static final long serialVersionUID = -2448291289378697311L;

	/**
	 * a message key from the decoded strings
	 */
	private static final String resultKey;

	/**
	 * the position editor
	 */
	private PositionTool tool;

	/**
	 * the source type radio
	 */
	private JRadioButton sourceRadio;

	/**
	 * the x position value field
	 */
	private JTextField xField;

	/**
	 * the y position value field
	 */
	private JTextField yField;

	/**
	 * the z position value field
	 */
	private JTextField zField;

	/**
	 * the x position label
	 */
	private JLabel xLabel;

	/**
	 * the y position label
	 */
	private JLabel yLabel;

	/**
	 * the z position label
	 */
	private JLabel zLabel;

	/**
	 * the current start x position value
	 */
	private JTextField startXField;

	/**
	 * the current start y position value
	 */
	private JTextField startYField;

	/**
	 * the current start z position value
	 */
	private JTextField startZField;

	/**
	 * the unit scale mode
	 */
	private JRadioButton unitRadio;

	/**
	 * the simple scale mode
	 */
	private JRadioButton scaleRadio;

	/**
	 * the custom transformation mode
	 */
	private JRadioButton customRadio;

	/**
	 * label before the single scale field
	 */
	private JLabel scaleLabel;

	/**
	 * the scale field for fixed scaling
	 */
	private JTextField scaleField;

	/**
	 * label before the x scale factor field
	 */
	private JLabel scaleXLabel;

	/**
	 * the x scale factor field
	 */
	private JTextField scaleXField;

	/**
	 * label before the y scale factor field
	 */
	private JLabel scaleYLabel;

	/**
	 * the y scale factor field
	 */
	private JTextField scaleYField;

	/**
	 * the export source model type
	 */
	private JComboBox<Flags> exportSourceCombo;

	/**
	 * the import target model type
	 */
	private JComboBox<Flags> importTargetCombo;

	/**
	 * the unit used for the source model data
	 */
	private JComboBox<LengthUnit> fromUnitCombo;

	/**
	 * the unit used for the target model data
	 */
	private JComboBox<LengthUnit> toUnitCombo;

	/**
	 * the dialog result
	 */
	private int result = JOptionPane.CANCEL_OPTION;

	/**
	 * the from unit label
	 */
	private JLabel fromUnitLabel;

	/**
	 * the to unit label
	 */
	private JLabel toUnitLabel;

	/**
	 * the current editor
	 */
	private Editor editor;

	/**
	 * the current property map
	 */
	private PropertyMap current;

	/**
	 * the base property map
	 */
	private PropertyMap baseline;

	/**
	 * the connection registry
	 */
	private ConnectionRegistry model;

	/**
	 * the dialog mode
	 */
	private DialogMode mode;

	/**
	 * the escape action
	 */
	ActionListener escapeAction = event -> confirm();

	/**
	 * the reset button
	 */
	private JButton resetButton;

	/**
	 * the OK button
	 */
	private JButton okButton;

	/**
	 * the decoded string constants
	 */
	private static final String[] strings;

	public PositionDialog(Window owner, Editor initialEditor, ConnectionRegistry registry, DialogMode dialogMode) {
		super(owner, (dialogMode == DialogMode.FREE ? Dialog.ModalityType.MODELESS : Dialog.ModalityType.APPLICATION_MODAL));

		boolean doRestore = DialogMode.isStrict();

		// store the dialog mode
		this.mode = dialogMode;

		// set the window type
		if (this.mode == DialogMode.FREE) {
			this.setType(Window.Type.UTILITY);
		}

		// store the connection registry
		this.model = registry;

		// store the editor
		if (initialEditor != null) {
			this.editor = initialEditor;

			// store the current property map
			this.current = this.editor.getProperties();
			this.baseline = this.editor.getProperties();
		}

		// register the escape action
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.rootPane.registerKeyboardAction(this.escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// set the window properties
		String prefix = "";
		if ((initialEditor != null) && (initialEditor.getName() != null)) {
			prefix = initialEditor.getName() + PositionDialog.strings[20];
		}
		this.setTitle(prefix + Messages.format(PositionDialog.strings[4]));
		this.setResizable(false);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.addWindowListener(new CloseListener(this));

		// create the content panel
		JPanel contentPanel = new JPanel();

		// set content pane layout
		this.getContentPane().setLayout(new BorderLayout());

		// set the border
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.getContentPane().add(contentPanel, PositionDialog.strings[78]);
		contentPanel.setLayout(new MigLayout("", PositionDialog.strings[58], PositionDialog.strings[9]));

		// and add all panels
		contentPanel.add(this.createPositionPanel(), PositionDialog.strings[66]);
		contentPanel.add(this.createValuePanel(), PositionDialog.strings[11]);
		contentPanel.add(this.createStartPanel(), PositionDialog.strings[21]);
		contentPanel.add(this.createScalePanel(), PositionDialog.strings[60]);
		contentPanel.add(this.createTypePanel(), PositionDialog.strings[79]);

		// create the button panel
		JPanel buttonPanel = this.createButtonPanel();

		// add and enable the button panel
		this.getContentPane().add(buttonPanel, PositionDialog.strings[2]);

		// initialize the panels
		this.refresh();

		// pack the window
		this.pack();

		if (!doRestore) {
			Logger2.log("Position dialog opened");
		}
	}

	/**
	 * Creates the type panel
	 * 
	 * @return the panel
	 */
	private JPanel createTypePanel() {
		JPanel result = new JPanel();

		// create the panel
		JLabel label = new JLabel(PositionDialog.strings[7]);
		boolean strict = DialogMode.isStrict();
		label.setOpaque(true);
		boolean doRestore = strict;
		result.setBorder(new LabeledBorder(label, result, BorderFactory.createEtchedBorder()));
		result.setLayout(new MigLayout("", PositionDialog.strings[87], PositionDialog.strings[13]));
		result.add(new JLabel(Messages.format(PositionDialog.strings[48])), PositionDialog.strings[71]);

		// check if it is an export
		boolean exportMode = this.mode == DialogMode.EXPORT;

		// check if it is an import
		boolean importMode = this.mode == DialogMode.IMPORT;

		// add the export source model type
		this.exportSourceCombo = ImportDialog.createEmptyFormatCombo();
		this.exportSourceCombo.setEnabled(!exportMode);
		result.add(this.exportSourceCombo, PositionDialog.strings[34]);

		// add a label for the target model
		result.add(new JLabel(Messages.format(PositionDialog.strings[70])), PositionDialog.strings[38]);

		// add the target model type
		this.importTargetCombo = ImportDialog.createEmptyFormatCombo();
		this.importTargetCombo.setEnabled(!importMode);
		result.add(this.importTargetCombo, PositionDialog.strings[17]);

		// get and add the model type
		Flags type = this.model.getModelType();

		// check if we have a global type
		if (type != null) {
			// set the types
			this.setSourceType(type);
			this.setTargetType(type);

			if (doRestore) {
				return result;
			}
		}

		// disable both type combos
		this.exportSourceCombo.setEnabled(false);
		this.importTargetCombo.setEnabled(false);

		return result;
	}

	/**
	 * Creates the button panel
	 * 
	 * @return the panel
	 */
	private JPanel createButtonPanel() {
		JPanel result = new JPanel();

		// associate the button panel with a layout manager
		result.setLayout(new MigLayout("", PositionDialog.strings[57], PositionDialog.strings[62]));

		// create the OK button
		JButton okButton = new JButton(Messages.format(this.mode == DialogMode.FREE ? PositionDialog.strings[90] : PositionDialog.strings[18]));
		if (this.mode != DialogMode.FREE) {
			okButton.setIcon(IconLoader.load(PositionDialog.strings[1], PositionDialog.strings[54], 16));
		}

		// execute the selection when the button is pressed
		okButton.addActionListener(event -> this.confirm());
		result.add(okButton, PositionDialog.strings[32]);

		// create the reset button for free mode
		this.resetButton = new JButton(Messages.format(PositionDialog.strings[43]));
		this.resetButton.setIcon(IconLoader.load(PositionDialog.strings[46], PositionDialog.strings[61], 16));

		// execute the reset button
		this.resetButton.addActionListener(event -> this.applyChanges());
		this.resetButton.setVisible(this.mode == DialogMode.FREE);
		result.add(this.resetButton, PositionDialog.strings[86]);

		// create and add the apply button
		JButton applyButton = new JButton(Messages.format(PositionDialog.strings[65]));
		applyButton.setIcon(IconLoader.load(PositionDialog.strings[46], PositionDialog.strings[73], 24));
		applyButton.addActionListener(event -> this.onApply());
		result.add(applyButton, PositionDialog.strings[25]);
		applyButton.setVisible(this.mode == DialogMode.FREE);

		// create the OK button
		this.okButton = new JButton(Messages.format(this.mode == DialogMode.FREE ? PositionDialog.strings[49] : PositionDialog.strings[74]));
		this.okButton.setIcon(IconLoader.load(PositionDialog.strings[46], PositionDialog.strings[33], 16));

		// execute the selection when the button is pressed
		this.okButton.addActionListener(event -> {
			try {
				try {
					// set the result
					this.result = JOptionPane.OK_OPTION;

					// execute the transformation in free mode
					if (this.mode == DialogMode.FREE) {
						// set the position
						if (this.editor != null) {
							this.editor.transform(AngleConverter.getTransform(), this.current, true, false, true, false);
						}
					}
				} catch (Exception e1) {
					throw wrapException(e1);
				}
			} catch (Exception e1) {
				System.err.println(e1.getMessage());
			}

			// close the dialog
			this.dispose();
		});
		result.add(this.okButton, PositionDialog.strings[28]);

		// set the OK button as default
		this.getRootPane().setDefaultButton(this.okButton);

		// disable all buttons
		this.setButtonsEnabled(false);
		return result;
	}

	/**
	 * Creates the position panel
	 * 
	 * @return the panel
	 */
	private JPanel createPositionPanel() {
		JPanel retValue = new JPanel();

		// create the border
		String label = PositionDialog.strings[0];
		JLabel labelComponent = new JLabel(Messages.format(label));
		labelComponent.setOpaque(true);

		// add the tooltip
		retValue.setToolTipText(Messages.format(label + PositionDialog.strings[91]));

		// associate the panel with a layout manager
		retValue.setLayout(new MigLayout(PositionDialog.strings[53], PositionDialog.strings[41], PositionDialog.strings[69]));

		// check if the editor exists
		ItemState state = this.mode == DialogMode.FREE ? ItemState.ENABLED : ItemState.READ_ONLY;
		this.tool = new PositionTool(new Messages(label), true, FieldType.POSITION3, state, null);

		// preset the position
		this.loadPosition();

		// add the tool to the content
		retValue.add(this.tool, PositionDialog.strings[37]);
		return retValue;
	}

	/**
	 * the load position method
	 */
	private void loadPosition() {
		boolean strict = DialogMode.isStrict();

		// set the position tool to 0 in any dialog mode except free
		if (this.mode != DialogMode.FREE) {
			this.tool.setPoint(new Point3());
			if (strict) {
				return;
			}
		}

		// get the position from the editor
		Point3 position = this.editor == null ? new Point3() : this.editor.getItem().getPosition();

		// get the connection point value
		Point3 value = this.model.convertPoint(position.x, position.y, position.z, AppContext4.getInstance().getProjection());

		// copy the value
		this.tool.setPoint(value);
	}

	/**
	 * Creates the value panel
	 * 
	 * @return the panel
	 */
	private JPanel createValuePanel() {
		JPanel panel = new JPanel();

		// create the panel
		JLabel title = new JLabel(Messages.format(PositionDialog.strings[19]));
		title.setOpaque(true);
		panel.setBorder(new LabeledBorder(title, panel, BorderFactory.createEtchedBorder()));
		panel.setLayout(new MigLayout("", PositionDialog.strings[27], PositionDialog.strings[82]));

		// create the free radio button
		JRadioButton freeRadio = new JRadioButton(Messages.format(PositionDialog.strings[26]));
		freeRadio.addActionListener(e -> this.refresh());
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(freeRadio);
		freeRadio.setSelected(true);
		panel.add(freeRadio, PositionDialog.strings[59]);

		// create the source value radio button
		this.sourceRadio = new JRadioButton(Messages.format(PositionDialog.strings[83]));
		this.sourceRadio.addActionListener(e -> this.refresh());
		this.sourceRadio.setEnabled(this.mode == DialogMode.FREE);
		buttonGroup.add(this.sourceRadio);
		this.sourceRadio.setSelected(false);

		// add the source value radio button
		panel.add(this.sourceRadio, PositionDialog.strings[16]);

		// create the x row
		this.xLabel = new JLabel("");
		panel.add(this.xLabel, PositionDialog.strings[10]);
		this.xField = new JTextField("");
		panel.add(this.xField, PositionDialog.strings[8]);

		// create the y row
		this.yLabel = new JLabel("");
		panel.add(this.yLabel, PositionDialog.strings[24]);
		this.yField = new JTextField("");
		panel.add(this.yField, PositionDialog.strings[63]);

		// create the z row
		this.zLabel = new JLabel("");
		panel.add(this.zLabel, PositionDialog.strings[44]);
		this.zField = new JTextField("");
		panel.add(this.zField, PositionDialog.strings[52]);
		return panel;
	}

	/**
	 * Creates the start position panel
	 * 
	 * @return the panel
	 */
	private JPanel createStartPanel() {
		JPanel result = new JPanel();

		// create the panel
		JLabel label = new JLabel(Messages.format(PositionDialog.strings[30]));
		label.setOpaque(true);
		result.setBorder(new LabeledBorder(label, result, BorderFactory.createEtchedBorder()));
		result.setLayout(new MigLayout("", PositionDialog.strings[64], PositionDialog.strings[82]));

		// create the value label
		JLabel valueLabel = new JLabel(Messages.format(PositionDialog.strings[77]));
		valueLabel.setHorizontalAlignment(SwingConstants.CENTER);
		result.add(valueLabel, PositionDialog.strings[31]);

		// create the unit label
		JLabel unitLabel = new JLabel(PositionDialog.strings[36]);
		unitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		result.add(unitLabel, PositionDialog.strings[47]);

		// create the x row
		result.add(new JLabel("X:"), PositionDialog.strings[12]);
		this.startXField = new JTextField();
		this.startXField.setText("");
		result.add(this.startXField, PositionDialog.strings[89]);

		// create the y row
		result.add(new JLabel("Y:"), PositionDialog.strings[40]);
		this.startYField = new JTextField();
		this.startYField.setText("");
		result.add(this.startYField, PositionDialog.strings[85]);

		// create the z row
		result.add(new JLabel("Z:"), PositionDialog.strings[68]);
		this.startZField = new JTextField();
		this.startZField.setText("");
		result.add(this.startZField, PositionDialog.strings[50]);

		// check if the form must be disabled
		if (this.mode == DialogMode.EXPORT) {
			// disable the panel
			label.setEnabled(false);
			ComponentUtil.setEnabledRecursive(result, false);
		}

		return result;
	}

	/**
	 * Creates the scale panel
	 * 
	 * @return the panel
	 */
	private JPanel createScalePanel() {
		// create and add the panel
		JPanel panel = new JPanel();
		JLabel title = new JLabel(Messages.format(PositionDialog.strings[76]));
		title.setOpaque(true);
		panel.setBorder(new LabeledBorder(title, panel, BorderFactory.createEtchedBorder()));
		panel.setLayout(new MigLayout("", PositionDialog.strings[5], PositionDialog.strings[84]));

		// add and select the unit radio button
		ButtonGroup buttonGroup = new ButtonGroup();
		this.unitRadio = new JRadioButton(Messages.format(PositionDialog.strings[3]));
		this.unitRadio.addActionListener(event -> this.refresh());
		this.unitRadio.setSelected(true);
		panel.add(this.unitRadio, PositionDialog.strings[22]);
		buttonGroup.add(this.unitRadio);

		// add the scale radio button
		this.scaleRadio = new JRadioButton(Messages.format(PositionDialog.strings[88]));
		this.scaleRadio.addActionListener(event -> this.refresh());
		panel.add(this.scaleRadio, PositionDialog.strings[6]);
		buttonGroup.add(this.scaleRadio);

		// add the custom radio button
		this.customRadio = new JRadioButton(Messages.format(PositionDialog.strings[29]));
		this.customRadio.addActionListener(event -> this.refresh());
		panel.add(this.customRadio, PositionDialog.strings[6]);
		buttonGroup.add(this.customRadio);

		// add the scale label
		this.scaleLabel = new JLabel(Messages.format(PositionDialog.strings[35], ""));
		panel.add(this.scaleLabel, PositionDialog.strings[10]);

		// add the scale value field
		this.scaleField = new JTextField(PositionDialog.strings[75]);
		panel.add(this.scaleField, PositionDialog.strings[55]);

		// add the scale x label
		this.scaleXLabel = new JLabel(Messages.format(PositionDialog.strings[42], ""));
		panel.add(this.scaleXLabel, PositionDialog.strings[14]);

		// add the scale x field
		this.scaleXField = new JTextField(PositionDialog.strings[81]);
		panel.add(this.scaleXField, PositionDialog.strings[67]);

		// add the scale y label
		this.scaleYLabel = new JLabel(Messages.format(PositionDialog.strings[42], ""));
		panel.add(this.scaleYLabel, PositionDialog.strings[56]);

		// add the scale y field
		this.scaleYField = new JTextField(PositionDialog.strings[81]);
		panel.add(this.scaleYField, PositionDialog.strings[23]);

		// create the from unit label
		this.fromUnitLabel = new JLabel(Messages.format(PositionDialog.strings[51]));
		panel.add(this.fromUnitLabel, PositionDialog.strings[45]);

		// create the source unit combo
		this.fromUnitCombo = new JComboBox<>();
		this.fromUnitCombo.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
		this.fromUnitCombo.setSelectedItem(LengthUnit.METRE);
		this.fromUnitCombo.addActionListener(event -> this.updateScale());
		panel.add(this.fromUnitCombo, PositionDialog.strings[15]);

		// create the to unit label
		this.toUnitLabel = new JLabel(Messages.format(PositionDialog.strings[72]));
		panel.add(this.toUnitLabel, PositionDialog.strings[39]);

		// create the target unit combo
		this.toUnitCombo = new JComboBox<>();
		this.toUnitCombo.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
		this.toUnitCombo.setSelectedItem(LengthUnit.METRE);
		this.toUnitCombo.addActionListener(event -> this.updateScale());

		// enable the fields according to the mode
		this.fromUnitLabel.setEnabled(this.mode != DialogMode.EXPORT);
		this.fromUnitCombo.setEnabled(this.mode != DialogMode.EXPORT);
		this.toUnitLabel.setEnabled(this.mode != DialogMode.IMPORT);
		this.toUnitCombo.setEnabled(this.mode != DialogMode.IMPORT);

		// add the combo
		panel.add(this.toUnitCombo, PositionDialog.strings[80]);

		// check if the transform should be applied to a certain item
		if (this.mode != DialogMode.FREE) {
			// change the mode
			this.unitRadio.setEnabled(false);
			this.scaleRadio.setEnabled(false);
			this.customRadio.setSelected(true);

			// initialize the panel
			this.refresh();
		}

		return panel;
	}

	/**
	 * the updates the scale factor
	 */
	private void updateScale() {
		// get the selected from unit
		LengthUnit from = (LengthUnit) this.fromUnitCombo.getSelectedItem();

		// get the selected to unit
		LengthUnit to = (LengthUnit) this.toUnitCombo.getSelectedItem();

		// create a quantity
		Quantity quantity = new Quantity<>(from, 1.0).convertTo(to);

		// copy the value into the scaling value field
		this.scaleField.setText(Double.toString(quantity.doubleValue()));
	}

	/**
	 * Refreshes the values and enabling of the input components
	 */
	private void refresh() {
		boolean lenient = DialogMode.isLenient();

		// update the units fields
		boolean includePercent = this.sourceRadio.isSelected();
		String s = includePercent ? "d" : "";
		this.xLabel.setText(s + "X:");
		this.yLabel.setText(s + "Y:");
		this.zLabel.setText(s + "Z:");

		// update the ratio fields
		boolean scaleMode = this.scaleRadio.isSelected();
		boolean customMode = this.customRadio.isSelected();

		// enable the scale field according to the scale mode
		this.scaleField.setEnabled(!customMode);
		this.scaleLabel.setEnabled(!customMode);

		// show the x and y scale within the non uniform scaling
		this.scaleXField.setVisible(scaleMode);
		this.scaleXLabel.setVisible(scaleMode);
		this.scaleYField.setVisible(scaleMode);
		this.scaleYLabel.setVisible(scaleMode);

		// hide the unit selection according to the unit radio button selection
		this.fromUnitLabel.setVisible(customMode);
		this.fromUnitCombo.setVisible(customMode);
		this.toUnitLabel.setVisible(customMode);
		this.toUnitCombo.setVisible(customMode);

		// preset the unit values
		if (customMode) {
			this.updateScale();
		}

		// replace the scale label
		if (!scaleMode) {
			// update the scale label
			this.scaleLabel.setText(Messages.format(PositionDialog.strings[42], ""));
			if (!lenient) {
				return;
			}
		}

		// update the scale label
		this.scaleLabel.setText(Messages.format(PositionDialog.strings[42], ""));
	}

	/**
	 * (non-Javadoc)
	 *
	 * @param visible
	 *
	 * @see java.awt.Dialog#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible) {
		boolean lenient = DialogMode.isLenient();

		// check if the dialog should be shown
		if (visible) {
			// activate the special key handler
			AppContext.getInstance().addKeyHandler(this);

			// center the dialog
			this.setLocationRelativeTo(AppContext.getInstance().getMainFrame());

			if (lenient) {
				// remove the key handler
				AppContext.getInstance().removeKeyHandler(this);
			}
		} else {
			// deactivate the special key handler
			AppContext.getInstance().removeKeyHandler(this);
		}

		// let super handle the dialog
		super.setVisible(visible);
	}

	/**
	 * Returns the dialog result
	 * 
	 * @return the result
	 */
	public int getResult() {
		return this.result;
	}

	/**
	 * Handles the apply event
	 */
	protected void onApply() {
		this.apply(true);
	}

	/**
	 * Applies the stored changes
	 */
	protected void applyChanges() {
		try {

			Matrix4 matrix = new Matrix4();
			try {
				matrix.setIdentity();
				// execute the transformation
				if (this.editor != null) {
					this.editor.transform(matrix, this.baseline, true, false, true, true);
					// set the current state
					this.current = this.baseline;
				}
			} catch (Exception ex) {
				throw wrapException(ex);
			}

			// disable the buttons
			this.setButtonsEnabled(false);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return;
		}
	}

	/**
	 * Sets the enabled state of all required buttons
	 * 
	 * @param value the enabled state
	 */
	private void setButtonsEnabled(boolean value) {
		// set the reset button enabled state
		this.resetButton.setEnabled(value);

		// set the OK button in free mode
		if (this.mode == DialogMode.FREE) {
			this.okButton.setEnabled(value);
		}
	}

	/**
	 * Confirms the change
	 */
	protected void confirm() {
		// apply the changes
		this.applyChanges();

		// close the dialog
		this.dispose();
	}

	/**
	 * Cancels the operation and reverts the change
	 */
	protected void cancel() {
		this.apply(false);

		// close the dialog
		this.dispose();
	}

	/**
	 * Applies the currently selected settings
	 * 
	 * @param doApply the apply value
	 */
	private void apply(boolean doApply) {
		try {
			// set the result
			this.result = JOptionPane.OK_OPTION;
			if (this.editor == null) {
				return;
			}
			// create the current transformation
			Matrix4 transform = this.buildTransform();
			try {
				// execute the transformation
				this.editor.transform(transform, this.current, true, false, true, doApply);
				// set the current state
				this.current = this.editor.getProperties();
				// set the button enabled state
				this.setButtonsEnabled(doApply);
				// revert the change if no data was stored
				if (!doApply) {
					this.revert();
				}
			} catch (Exception ex) {
				throw wrapException(ex);
			}
			// load the position value into the panel
			if (this.sourceRadio.isSelected()) {
				// refresh the position from the document
				this.loadPosition();
			}
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return;
		}
	}

	/**
	 * Reverts the current change
	 */
	protected void revert() {
		// revert the change
		this.baseline = this.current;
		this.result = JOptionPane.OK_OPTION;

		// disable all buttons
		this.setButtonsEnabled(false);
	}

	/**
	 * Returns the current transformation
	 * 
	 * @return the transformation
	 */
	protected Matrix4 buildTransform() {
		// perform the transformation using the given method
		return RotationUtils.createTransform(this.sourceRadio.isSelected(), this.getPositionPanelValue(), this.getPosition(), this.getStartPosition(), this.getScaleVector(), this.model, this.getTargetType(), this.getSourceType());
	}

	/**
	 * Returns the current position panel value
	 * 
	 * @return the position
	 */
	protected Point3 getPositionPanelValue() {
		// return the point from the position panel
		return this.tool.getPoint();
	}

	/**
	 * Sets the position
	 * 
	 * @param value the value to set
	 */
	public void setPosition(Vector3 value) {
		// copy the position into the components
		this.xField.setText(Double.toString(value.x));
		this.yField.setText(Double.toString(value.y));
		this.zField.setText(Double.toString(value.z));
	}

	/**
	 * Returns the position
	 * 
	 * @return the value
	 */
	public Vector3 getPosition() {
		// create a storage for the result
		Vector3 result = new Vector3();

		// parse the returned values
		Double value = LengthUnit.parse(this.xField.getText());
		result.x = value == null ? 0 : value;
		value = LengthUnit.parse(this.yField.getText());
		result.y = value == null ? 0 : value;
		value = LengthUnit.parse(this.zField.getText());
		result.z = value == null ? 0 : value;

		return result;
	}

	/**
	 * Sets the start position
	 * 
	 * @param vector the position to set
	 */
	public void setStartPosition(Vector3 vector) {
		// copy the position into the components
		this.startXField.setText(Double.toString(vector.x));
		this.startYField.setText(Double.toString(vector.y));
		this.startZField.setText(Double.toString(vector.z));
	}

	/**
	 * Returns the transformation start position
	 * 
	 * @return the start value
	 */
	public Vector3 getStartPosition() {
		boolean strict = DialogMode.isStrict();

		// get the start position
		Vector3 result = new Vector3();
		boolean doRestore = strict;

		Double value = LengthUnit.parse(this.startXField.getText());
		result.x = value == null ? 0 : value;
		value = LengthUnit.parse(this.startYField.getText());
		result.y = value == null ? 0 : value;
		value = LengthUnit.parse(this.startZField.getText());
		result.z = value == null ? 0 : value;

		// update the strict flag
		if (Logger2.getInstance() != null) {
			DialogMode.setStrict(!doRestore);
		}

		return result;
	}

	/**
	 * Returns the export source type
	 * 
	 * @return the type
	 */
	public Flags getSourceType() {
		// return the selected type
		return (Flags) this.exportSourceCombo.getSelectedItem();
	}

	/**
	 * Returns the import target type
	 * 
	 * @return the target type
	 */
	public Flags getTargetType() {
		// return the selected type

		return (Flags) this.importTargetCombo.getSelectedItem();
	}

	/**
	 * Sets the type of the model that will be exported
	 * 
	 * @param value the ne value
	 */
	public void setSourceType(Flags value) {
		this.exportSourceCombo.setSelectedItem(value);
	}

	/**
	 * Sets the type of the model that will be imported as target
	 * 
	 * @param value the new value
	 */
	public void setTargetType(Flags value) {
		this.importTargetCombo.setSelectedItem(value);
	}

	/**
	 * Returns the from unit
	 * 
	 * @return the unit
	 */
	public LengthUnit getFromUnit() {
		// return the selected unit

		return (LengthUnit) this.fromUnitCombo.getSelectedItem();
	}

	/**
	 * Returns the to unit
	 * 
	 * @return the unit
	 */
	public LengthUnit getToUnit() {
		// return the selected unit

		return (LengthUnit) this.toUnitCombo.getSelectedItem();
	}

	/**
	 * Sets the from unit
	 * 
	 * @param value the value to set
	 */
	public void setFromUnit(LengthUnit value) {
		this.fromUnitCombo.setSelectedItem(value);
	}

	/**
	 * Sets the to unit
	 * 
	 * @param value the value to set
	 */
	public void setToUnit(LengthUnit value) {
		this.toUnitCombo.setSelectedItem(value);
	}

	/**
	 * Returns the transformation scales
	 * 
	 * @return the scale values
	 */
	private Vector3 getScaleVector() {
		// define the scale vector
		Double scaleValue = LengthUnit.parse(this.scaleField.getText());

		// parse the values
		scaleValue = scaleValue == null ? 1 : scaleValue;
		Double scaleX = !this.scaleRadio.isSelected() ? scaleValue : LengthUnit.parse(this.scaleXField.getText());
		scaleX = scaleX == null ? 1 : scaleX;
		Double scaleY = !this.scaleRadio.isSelected() ? scaleValue : LengthUnit.parse(this.scaleYField.getText());
		scaleY = scaleY == null ? 1 : scaleY;

		// convert the scales to the editor unit
		Projection projection = AppContext4.getInstance().getProjection();
		Vector3 value = new Vector3(scaleValue, scaleX, scaleY);
		Vector3 result = Converter.convert(value, projection, this.model);

		// convert negative scale values
		result.x = Math.abs(result.x);
		result.y = Math.abs(result.y);
		result.z = Math.abs(result.z);

		return result;
	}

	/* (non-Javadoc)
	 * @see KeyHandler#acceptKeyEvent(java.awt.event.KeyEvent)
	 */
	@Override
	public boolean acceptKeyEvent(KeyEvent event) {
		return this.isActive();
	}

	private static Exception wrapException(final Exception e) {
		return e;
	}

	// initialize the string array
	static {
		String[] decoded = new String[92];
		int count = 0;
		String data = "`%9?o\u000By^j%0;\u0016~Uj#\"~\u000F6Y$j\"s\u00076F#/!;Jn\u001Cj3z;\u0018?\u000FB/99n\u0010uU9e?x\rxC\u0005c%?\"s\re$#0t\u0010{\u00109)7w\u0007\u0012`%9?o\u000By^j+8\u007FBeS+&3\rk\u0017\u00111i\ra\u001C,#:w?\u000BC:+8;P:G8+&\n}%.3wBbI:/";
		int dataLength = "`%9?o\u000By^j%0;\u0016~Uj#\"~\u000F6Y$j\"s\u00076F#/!;Jn\u001Cj3z;\u0018?\u000FB/99n\u0010uU9e?x\rxC\u0005c%?\"s\re$#0t\u0010{\u00109)7w\u0007\u0012`%9?o\u000By^j+8\u007FBeS+&3\rk\u0017\u00111i\ra\u001C,#:w?\u000BC:+8;P:G8+&\n}%.3wBbI:/".length();
		char chunkLength = '*';
		int position = -1;
		int xorKey = 1;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();

			// decode the chunk with the rotating key
			int index = 0;
			do {
				int key;
				switch (index % 7) {
					case 0:
						key = 49;
						break;
					case 1:
						key = 75;
						break;
					case 2:
						key = 75;
						break;
					case 3:
						key = 87;
						break;
					case 4:
						key = 26;
						break;
					case 5:
						key = 99;
						break;
					default:
						key = 23;
						break;
				}
				chars[index] = (char) (chars[index] ^ (xorKey ^ key));
				index++;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}

			// continue with the second block
			data = "e\n\u0017\u0013Q|Sp\u0019\b\nY%#9r\r\u007F_#%\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u000Ea\u001D\u0014\b\t`\u00043T\u001F\u0016F'\\\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u0004Y%#9\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\ne\n\u0017\u0013Q|Sp\u0019\b\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\u000Ea\u001D\u0014\b\ta\u00043T\u001F\u0016F'\\\u0006A\u0019\u0016\u0007L<\u000FV\u0019\n\u0003L$\u0004r\u0017\u000B\r]9Kl\u0003\"UX\u000Ea\u001D\u0014\b\t`\u00040T\u001F\u0016F'\\\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\ne\n\u0017\u0013Q|Sp\u0019\b\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\ba\u001D\u0014\b\tc\u00042\u000BD\n\u001D\u0001\t&En\r\u001D\u0017\rY%#\u0003[?S.\u001E\u0011\bE\r\ba\u001D\u0014\b\td\u00042\rA\u0017\u0016\u0012L\"P\"\r\u0016\r]#\u000EQ\f\u0019\u0016]pTm\u000B\u0011\u0010@?J\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\ba\u001D\u0014\b\t`\u00042\u0002m\u0013\u000Ea\u001D\u0014\b\ta\u00042T\u001F\u0016F'\\\tQ\u001B\u0019\bL+\u0014\u007FB\u001D*\u0011\u0016D]8A\"\r\u0016\r]#\u0004m\u001EX\u0010A5\u0004r\n\u0017\u000EL3P+\u000Ea\u001D\u0014\b\t`\u00042T\u001F\u0016F'\\\ba\u001D\u0014\b\t`\u00043\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u000BY\u001F\n\u000B^|Bk\u0014\u00149\u0010Q\u001B\u0019\bLpBc\u001B\f\u000B[+\u0014\u007FB\u0005P\u001D\u000B\u0001]\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u000Fp\u001D\u000B\u000B\\\"Gg\u000BW\rJ?Jq\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\u000EG\u0000\b\u000B[$\u0004q\u0017\r\u0016J5\u001E\u000FC\b\b\bPpEl\u001CX\u0007E?Wg\ne\n\u0017\u0013Q|Sp\u0019\b\nD\n\u0017\t\t%Jk\fB\ne\n\u0017\u0013Q|Sp\u0019\b\bk\u0016\u000B\u0001]#\u00042\u0006a\u0019\u0016\u0007L<\ne\n\u0017\u0013Q|Sp\u0019\b\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u000EY%#\u0003[?S_#%?t\u000By\u000BY\u001F\n\u000B^|Bk\u0014\u00149\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\u000Ea\u001D\u0014\b\t`\u00041T\u001F\u0016F'\\\u0005p\u001D\u000B\u0001]\u0002Y%\ne\n\u0017\u0013Q|Sp\u0019\b\rY%#\u0003[?S.\u001E\u0011\bE\r\u0005C\b\b\bP\u000Ea\u001D\u0014\b\t`\u00042T\u001F\u0016F'\\\ne\n\u0017\u0013Q|Sp\u0019\b\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u0002Y%\u000EK\u0015\b\u000B[$\u0004v\u0019\n\u0003L$\u001E\ba\u001D\u0014\b\t`\u00042\bV\u0017X\u0011G9P8\u0005c\b\b\bP\u0002M3\u00033VH\u0005Q\u001B\u0019\bL\u001FU\u0010\u001D\u0016LpPj\u001DX\u0010[1Jq\u001E\u0017\u0016D1Pk\u0017\u0016DZ$Ep\f\u000B\u0006A\u001D\u0016\u0010L\"\u000Ea\u001D\u0014\b\t`\u00046T\u001F\u0016F'\\\ne\n\u0017\u0013Q|Sp\u0019\b\u00033VH\u0002Y%\u0016M\u001E\u001E\u0017L$\u0004d\n\u0017\t\t$LgX\u000B\u000B\\\"Gg\u0002Y%\ne\n\u0017\u0013Q|Sp\u0019\b\ba\u001D\u0014\b\tb\u00042\rY%#\u0003[?S.\u001E\u0011\bE\r\rQ\u001B\u0019\bLpF{X\u0019\u001C@#\ne\n\u0017\u0013Q|Sp\u0019\b\u0005A\u0014\u0017\u0017L\u001D.X\u0011\n\t$LgX\r\n@$W\"\u0017\u001ED]8A\"\b\n\u000BC5Gv";
			dataLength = "e\n\u0017\u0013Q|Sp\u0019\b\nY%#9r\r\u007F_#%\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u000Ea\u001D\u0014\b\t`\u00043T\u001F\u0016F'\\\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u0004Y%#9\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\ne\n\u0017\u0013Q|Sp\u0019\b\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\u000Ea\u001D\u0014\b\ta\u00043T\u001F\u0016F'\\\u0006A\u0019\u0016\u0007L<\u000FV\u0019\n\u0003L$\u0004r\u0017\u000B\r]9Kl\u0003\"UX\u000Ea\u001D\u0014\b\t`\u00040T\u001F\u0016F'\\\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\ne\n\u0017\u0013Q|Sp\u0019\b\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\ba\u001D\u0014\b\tc\u00042\u000BD\n\u001D\u0001\t&En\r\u001D\u0017\rY%#\u0003[?S.\u001E\u0011\bE\r\ba\u001D\u0014\b\td\u00042\rA\u0017\u0016\u0012L\"P\"\r\u0016\r]#\u000EQ\f\u0019\u0016]pTm\u000B\u0011\u0010@?J\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\ba\u001D\u0014\b\t`\u00042\u0002m\u0013\u000Ea\u001D\u0014\b\ta\u00042T\u001F\u0016F'\\\tQ\u001B\u0019\bL+\u0014\u007FB\u001D*\u0011\u0016D]8A\"\r\u0016\r]#\u0004m\u001EX\u0010A5\u0004r\n\u0017\u000EL3P+\u000Ea\u001D\u0014\b\t`\u00042T\u001F\u0016F'\\\ba\u001D\u0014\b\t`\u00043\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u000BY\u001F\n\u000B^|Bk\u0014\u00149\u0010Q\u001B\u0019\bLpBc\u001B\f\u000B[+\u0014\u007FB\u0005P\u001D\u000B\u0001]\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u000Fp\u001D\u000B\u000B\\\"Gg\u000BW\rJ?Jq\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\u000EG\u0000\b\u000B[$\u0004q\u0017\r\u0016J5\u001E\u000FC\b\b\bPpEl\u001CX\u0007E?Wg\ne\n\u0017\u0013Q|Sp\u0019\b\nD\n\u0017\t\t%Jk\fB\ne\n\u0017\u0013Q|Sp\u0019\b\bk\u0016\u000B\u0001]#\u00042\u0006a\u0019\u0016\u0007L<\ne\n\u0017\u0013Q|Sp\u0019\b\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u000EY%#\u0003[?S_#%?t\u000By\u000BY\u001F\n\u000B^|Bk\u0014\u00149\u000Bq\b\u0019\n\tb\bu\n\u0019\u0014\u000Ea\u001D\u0014\b\t`\u00041T\u001F\u0016F'\\\u0005p\u001D\u000B\u0001]\u0002Y%\ne\n\u0017\u0013Q|Sp\u0019\b\rY%#\u0003[?S.\u001E\u0011\bE\r\u0005C\b\b\bP\u000Ea\u001D\u0014\b\t`\u00042T\u001F\u0016F'\\\ne\n\u0017\u0013Q|Sp\u0019\b\fc\u0014\u0011\u0003G(\u0004p\u0011\u001F\f]\u0002Y%\u000EK\u0015\b\u000B[$\u0004v\u0019\n\u0003L$\u001E\ba\u001D\u0014\b\t`\u00042\bV\u0017X\u0011G9P8\u0005c\b\b\bP\u0002M3\u00033VH\u0005Q\u001B\u0019\bL\u001FU\u0010\u001D\u0016LpPj\u001DX\u0010[1Jq\u001E\u0017\u0016D1Pk\u0017\u0016DZ$Ep\f\u000B\u0006A\u001D\u0016\u0010L\"\u000Ea\u001D\u0014\b\t`\u00046T\u001F\u0016F'\\\ne\n\u0017\u0013Q|Sp\u0019\b\u00033VH\u0002Y%\u0016M\u001E\u001E\u0017L$\u0004d\n\u0017\t\t$LgX\u000B\u000B\\\"Gg\u0002Y%\ne\n\u0017\u0013Q|Sp\u0019\b\ba\u001D\u0014\b\tb\u00042\rY%#\u0003[?S.\u001E\u0011\bE\r\rQ\u001B\u0019\bLpF{X\u0019\u001C@#\ne\n\u0017\u0013Q|Sp\u0019\b\u0005A\u0014\u0017\u0017L\u001D.X\u0011\n\t$LgX\r\n@$W\"\u0017\u001ED]8A\"\b\n\u000BC5Gv".length();
			chunkLength = '\n';
			position = -1;
			xorKey = 51;
			lastBlock = true;
		}
		strings = decoded;
		resultKey = strings[42];
	}

}
