package unnamed;

import support.NonNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Provides the GUI (graphical user interface) for editing application settings.
 */
public class PreferencesDialog extends JDialog implements KeyHandler {

	/** The last tab index that was selected. */
	private static int lastTabIndex;

	/**
	 * Generated serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	// ================================================================================
	// Model
	// ================================================================================

	@NonNull
	private LicenseSession session;

	// ================================================================================
	// GUI
	// ================================================================================

	private JPanel contentPanel;

	private JTabbedPane tabs;
	private JPanel generalPanel;
	private JRadioButton manualRadio;
	private JRadioButton automaticRadio;
	private JRadioButton offRadio;
	private JPanel radioPanel;
	private JPanel automaticPanel;
	private JPanel groupPanel;
	private JPanel viewPanel;
	private JPanel heightPanel;
	private JPanel extraPanel;

	private JPanel manualPanel;

	private FontComboBox modelCombo;
	private JCheckBox alignBox;
	private JCheckBox enableBox;
	private JComboBox<Object> typeCombo;

	private JSlider heightSlider;
	private JSlider slopeSlider;
	private JSlider widthSlider;
	private JSlider depthSlider;
	private JSlider spacingSlider;

	private JSlider thicknessSlider;
	private JSlider strengthSlider;

	private JSlider ceilingSlider;
	private JSlider floorSlider;
	private JSlider minDistanceSlider;
	private JSlider maxDistanceSlider;
	private JSlider lengthSlider;

	JSlider scaleSlider;
	private JSlider secondarySlider;
	private JSlider tertiarySlider;

	JSlider opacitySlider;

	JSlider maxLevelSlider;
	JSlider minLevelSlider;

	/**
	 * Flag to indicate that a model change event was triggered by one of the
	 * following:
	 * <ul>
	 * <li>Form initialization</li>
	 * <li>Update from the slider</li>
	 * </ul>
	 * This avoids recursion between the slider and the model.
	 */
	private boolean updating = false;

	// ================================================================================
	// Events
	// ================================================================================

	private ActionListener closeListener = (ActionEvent event) -> {
		dispose();
	};
	/**
	 * The render settings panel.
	 */
	private RenderSettingsPanel renderPanel;
	private JLabel infoLabel;

	private static int selectedMode;

	@Override
	public void doLayout() {
		setMinimumSize(new Dimension(430, 450));
		super.doLayout();
	}

	/**
	 * Returns the model.
	 * 
	 * @return The model.
	 */
	@NonNull
	private AppContext3 getModel() {
		return session.getModel();
	}

	// ================================================================================
	// Construction
	// ================================================================================

	/**
	 * Creates the form.
	 *
	 * @param parent The top level frame.
	 * @param licenseSession The session.
	 */
	public PreferencesDialog(JFrame parent, @NonNull LicenseSession licenseSession) {
		super(parent);

		this.session = Objects.requireNonNull(licenseSession, strings[125]);

		this.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);

		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(closeListener, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);

		try {
			setSize(437, 500);
			setLocationRelativeTo(licenseSession.getFrame());
			setTitle(Strings2.translate(strings[159]));
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setResizable(true);

			{
				this.contentPanel = new JPanel();
				this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
				this.contentPanel.setLayout(new BorderLayout(0, 0));
				this.setContentPane(this.contentPanel);
			}
			JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
			tabbedPane.setBorder(null);
			tabs = tabbedPane;
			contentPanel.add(tabbedPane, strings[122]);
			{
				manualRadio = new JRadioButton(Strings2.translate(strings[91]));
				automaticRadio = new JRadioButton(Strings2.translate(strings[88]));
				offRadio = new JRadioButton(Strings2.translate(strings[29]));
				radioPanel = new JPanel();
				radioPanel.setBorder(null);
			}
			buildGeneralTab();
			buildViewTab();

			if (!CheckStep.TOUCH_SCREEN.isEnabled()) {
				addView3DTab();
				addCloudTab();
				addObjectTab();
				addPocTab();
			}

			addExtraTab();

			tabs.addChangeListener(this::onTabChanged);

			this.updateVisibility();
			this.refreshControls();
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}
	}

	public static JColorChooser createColorChooser() {
		JColorChooser colorChooser = new JColorChooser();
		colorChooser.setPreviewPanel(new JPanel());

		for (AbstractColorChooserPanel panel : colorChooser
				.getChooserPanels()) {
			String displayName = panel.getDisplayName();
			if (displayName.equals(strings[3])) {
				colorChooser.removeChooserPanel(panel);
			} else if (displayName.equals(strings[10])) {
				colorChooser.removeChooserPanel(panel);
			} else if (displayName.equals(strings[40])) {
				colorChooser.removeChooserPanel(panel);
			} else if (displayName.equals(strings[4])) {
				colorChooser.removeChooserPanel(panel);
			} else if (displayName.equals(strings[166])) {
				colorChooser.removeChooserPanel(panel);
			}
		}
		return colorChooser;
	}

	private void buildGeneralTab() {
		generalPanel = new JPanel();
		generalPanel.setBorder(null);
		tabs.addTab(Strings2.translate(strings[64]), null, generalPanel, null);
		generalPanel.setLayout(new MigLayout(strings[93], strings[18], strings[134]));
		{
			groupPanel = new JPanel();
			groupPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null),
					Strings2.translate(strings[78]), TitledBorder.LEADING, TitledBorder.TOP, null));
			generalPanel.add(groupPanel, strings[0]);
			groupPanel.setLayout(new MigLayout("", strings[110], strings[118]));
			{
				groupPanel.add(radioPanel, strings[7]);
				ButtonGroup group = new ButtonGroup();
				radioPanel.setLayout(new MigLayout(strings[80], strings[43], strings[124]));
				radioPanel.add(manualRadio, strings[155]);
				manualRadio.setSelected(true);
				group.add(manualRadio);
				radioPanel.add(automaticRadio, strings[112]);
				group.add(automaticRadio);
				radioPanel.add(offRadio, strings[150]);
				group.add(offRadio);
			}
			
			{
				manualPanel = new JPanel();
				groupPanel.add(manualPanel, strings[87]);
				manualPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
				manualPanel.setLayout(new MigLayout("", strings[81], strings[167]));
				JLabel lblHeight = new JLabel(Strings2.translate(strings[24]));
				manualPanel.add(lblHeight, strings[171]);
				lblHeight.setToolTipText(Strings2.translate(strings[144]));
				heightSlider = new JSlider(20, 250);
				heightSlider.addChangeListener(new OptionChangeForwarder(this));
				SliderLabels.setLabels(heightSlider, (Integer i) -> {
					return new Quantity(LengthUnit.CENTIMETER, i).format(0);
				});
				manualPanel.add(heightSlider, strings[47]);
			}
			
			{
				JLabel lblSlope = new JLabel(Strings2.translate(strings[127]));
				manualPanel.add(lblSlope, strings[53]);
				lblSlope.setToolTipText(Strings2.translate(strings[26]));
				slopeSlider = new JSlider(0, 30);
				slopeSlider.addChangeListener(new RefreshListener2(this));
				SliderLabels.setLabels(slopeSlider, (Integer i) -> {
					return i + strings[74];
				});
				manualPanel.add(slopeSlider, strings[5]);
			}
			
			{
				JLabel lblPages = new JLabel(Strings2.translate(strings[45]));
				manualPanel.add(lblPages, strings[108]);
				typeCombo = new JComboBox<Object>();
				manualPanel.add(typeCombo, strings[170]);
				typeCombo.addItem(Strings2.translate(strings[72]));
				typeCombo.addItem(Strings2.translate(strings[117]));
				typeCombo.addActionListener(event -> {
					applyPanelChanges();
				});
			}
			{
				heightPanel = new JPanel();
				groupPanel.add(heightPanel, strings[77]);
				heightPanel.setBorder(null);
				heightPanel.setLayout(new MigLayout("", strings[136], strings[132]));
				JCheckBox deepBox0 = new JCheckBox(Strings2.translate(strings[160]));
				deepBox0.setEnabled(false);
				heightPanel.add(deepBox0, strings[129]);
				JCheckBox deepBox = new JCheckBox(Strings2.translate(strings[22]));
				deepBox.setEnabled(true);
				deepBox.setSelected(Viewer3D.isGlobalEnabled());
				heightPanel.add(deepBox, strings[51]);
				deepBox.addActionListener(e -> {
					Viewer3D.setGlobalEnabled(deepBox.isSelected());
				});
				{
					JLabel lblUpper = new JLabel(Strings2.translate(strings[128]));
					lblUpper.setToolTipText(Strings2.translate(strings[17]));
					heightPanel.add(lblUpper, strings[15]);
					ceilingSlider = new JSlider(10, 300);
					ceilingSlider.addChangeListener(new CeilingSliderListener(this));
					SliderLabels.setLabels(ceilingSlider, (Integer i) -> {
						return new Quantity(LengthUnit.METRE, i * 0.1f).format(1);
					});
					heightPanel.add(ceilingSlider, strings[54]);
				}
				{
					JLabel lblLower = new JLabel(Strings2.translate(strings[14]));
					lblLower.setToolTipText(Strings2.translate(strings[151]));
					heightPanel.add(lblLower, strings[148]);
					floorSlider = new JSlider(0, 40);
					floorSlider.addChangeListener(new FloorSliderListener(this));
					SliderLabels.setLabels(floorSlider, (Integer i) -> {
						return new Quantity(LengthUnit.METRE, i).format(1);
					});
					heightPanel.add(floorSlider, strings[164]);
				}
			}
			{
				automaticPanel = new JPanel();
				automaticPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
				groupPanel.add(automaticPanel, strings[161]);
				automaticPanel.setLayout(new MigLayout("", strings[8], strings[107]));
				{
					JLabel lblModel = new JLabel(Strings2.translate(strings[158]));
					lblModel.setToolTipText(Strings2.translate(strings[67]));
					automaticPanel.add(lblModel, strings[120]);
					modelCombo = new FontComboBox();
					modelCombo.setEditable(false);
					modelCombo.setFontName(strings[147]);
					modelCombo.setSelectedIndex(0);
					modelCombo.setFont(new Font(strings[28], Font.BOLD, 12));
					modelCombo.addActionListener(event -> {
						applyPanelChanges();
					});
					automaticPanel.add(modelCombo, strings[79]);
				}
				enableBox = new JCheckBox(Strings2.translate(strings[20]));
				enableBox.addChangeListener(new EnableBoxListener(this));
				automaticPanel.add(enableBox, strings[49]);
				alignBox = new JCheckBox(Strings2.translate(strings[130]));
				alignBox.setHorizontalAlignment(JCheckBox.TRAILING);
				alignBox.addChangeListener(new AlignBoxListener(this));
				automaticPanel.add(alignBox, strings[153]);
				final JCheckBox deepBox = new JCheckBox(Strings2.translate(strings[34]));
				automaticPanel.add(deepBox, strings[76]);
				deepBox.setVisible(false);
				{
					JLabel lblGaps = new JLabel(Strings2.translate(strings[55]));
					lblGaps.setToolTipText(Strings2.translate(strings[113]));
					automaticPanel.add(lblGaps, strings[53]);
					thicknessSlider = new JSlider(1, 100);
					thicknessSlider.addChangeListener(new ThicknessSliderListener(this));
					SliderLabels.setLabels(thicknessSlider, (Integer i) -> {
						return new Quantity(LengthUnit.CENTIMETER, 10 * i).format(0);
					});
					automaticPanel.add(thicknessSlider, strings[56]);
				}
				{
					strengthSlider = new JSlider(1, 30);
					strengthSlider.addChangeListener(new StrengthSliderListener(this));
					SliderLabels.setLabels(strengthSlider, (Integer i) -> {
						return i + strings[143];
					});
					automaticPanel.add(strengthSlider, strings[95]);
				}
				{
					final JSlider deepSlider9 = new JSlider(1, 10);
					SliderLabels.setDefaultLabels(deepSlider9);
					automaticPanel.add(deepSlider9, strings[1]);
					deepSlider9.setVisible(false);
				}
				offRadio.addActionListener(event -> {
					updateVisibility();
					applyPanelChanges();
				});
				automaticRadio.addActionListener(event -> {
					updateVisibility();
					applyPanelChanges();
				});
				manualRadio.addActionListener(event -> {
					updateVisibility();
					applyPanelChanges();
				});
			}
		}
		{
			viewPanel = new JPanel();
			viewPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null),
					Strings2.translate(strings[33]), TitledBorder.LEADING, TitledBorder.TOP, null));
			generalPanel.add(viewPanel, strings[38]);
			viewPanel.setLayout(new MigLayout("", strings[114], strings[121]));
			{
				JLabel lblPlanogram = new JLabel(Strings2.translate(strings[73]));
				lblPlanogram.setToolTipText(Strings2.translate(strings[69]));
				viewPanel.add(lblPlanogram, strings[53]);

				{
					JLabel lblWidth = new JLabel(Strings2.translate(strings[70]));
					lblWidth.setHorizontalAlignment(SwingConstants.LEFT);
					viewPanel.add(lblWidth, strings[171]);
					lblWidth.setToolTipText(Strings2.translate(strings[97]));
					widthSlider = new JSlider(20, 250);
					SliderLabels.setLabels(widthSlider, (Integer i) -> {
						return new Quantity(LengthUnit.CENTIMETER, i).format(0);
					});
					viewPanel.add(widthSlider, strings[47]);
					widthSlider.addChangeListener(new WidthSliderListener(this));
				}
				{
					depthSlider = new JSlider(1, 10);
					SliderLabels.setDefaultLabels(depthSlider);
					viewPanel.add(depthSlider, strings[37]);
					depthSlider.addChangeListener(new OptionChangeForwarderB(this));
				}

				{
					JLabel lblLineSpacing = new JLabel(Strings2.translate(strings[44]));
					lblLineSpacing.setToolTipText(Strings2.translate(strings[116]));
					viewPanel.add(lblLineSpacing, strings[120]);
					{
						spacingSlider = new JSlider(1, 10);
						SliderLabels.setDefaultLabels(spacingSlider);
						spacingSlider.addChangeListener(new OptionChangeForwarderC(this));
						viewPanel.add(spacingSlider, strings[57]);
					}
				}
			}
		}
		generalPanel.setBounds(0, 0, 425, 500);
	}

	/**
	 * Creates the view tab.
	 */
	private void buildViewTab() {
		JPanel innerPanelC = new JPanel();
		tabs.addTab(Strings2.translate(strings[157]), null, innerPanelC, null);

		{
			String layoutConstraints = strings[126];
			String columnConstraints = strings[61];
			String rowConstraints = strings[154];
			innerPanelC.setLayout(new MigLayout(layoutConstraints, columnConstraints, rowConstraints));

			innerPanelC.add(new JPanel(), strings[19]);
		}
		{
			final JPanel innerPanelA = new JPanel();
			innerPanelC.add(innerPanelA, strings[68]);
			innerPanelA.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null),
					Strings2.translate(strings[36]), TitledBorder.LEADING, TitledBorder.TOP, null));

			String layoutConstraints = "";
			String columnConstraints = strings[104];
			String rowConstraints = strings[84];
			innerPanelA.setLayout(new MigLayout(layoutConstraints, columnConstraints, rowConstraints));

			JLabel maxLevelLabel = new JLabel(Strings2.translate(strings[156]));
			maxLevelLabel.setToolTipText(Strings2.translate(strings[98]));
			innerPanelA.add(maxLevelLabel, strings[65]);

			final JLabel maxLevelText = new JLabel(Strings2.translate(strings[133]));
			maxLevelText.setToolTipText(Strings2.translate(strings[140]));
			maxLevelText.setHorizontalAlignment(SwingConstants.LEFT);
			innerPanelA.add(maxLevelText, strings[13]);
			{
				final int maxValue = AppSettings.getActiveLimit();
				maxLevelSlider = new JSlider(1, maxValue);
				SliderLabels.setLabels(maxLevelSlider, (Integer i) -> {
					return new Quantity(LengthUnit.METRE, i).format(0);
				});
				maxLevelSlider.addChangeListener(new HourSliderListener(this));
				innerPanelA.add(maxLevelSlider, strings[71]);
			}
			{
				final int maxValue = AppSettings.getActiveStep();
				minLevelSlider = new JSlider(1, maxValue);
				SliderLabels.setLabels(minLevelSlider, (Integer i) -> {
					return new Quantity(LengthUnit.METRE, i).format(0);
				});
				minLevelSlider.addChangeListener(new MinuteSliderListener(this));
				innerPanelA.add(minLevelSlider, strings[25]);
			}
		}
		{
			final JPanel innerPanelB = new JPanel();
			innerPanelC.add(innerPanelB, strings[48]);

			String layoutConstraints = "";
			String columnConstraints = strings[89];
			String rowConstraints = strings[85];
			innerPanelB.setLayout(new MigLayout(layoutConstraints, columnConstraints, rowConstraints));
			{
				AreaDisplayMode radioLevel = AreaDisplayMode.DEFAULT;

				final PropertyMap panel = this.getModel().getProperties();
				if (panel != null) {
					radioLevel = ColumnConfig.parseAreaDisplayMode(panel.getOrDefault(strings[165],
							AreaDisplayMode.DEFAULT.toString()));
				}

				boolean siteContext = false;
				final Context3 context = AppContext4.getContext();
				if (context.getSite() != null) {
					siteContext = context.getSite().hasLocalAreas();
				}
				if (!siteContext && (
						radioLevel == AreaDisplayMode.DISPLAY_ATTACHED_SITE_LOCAL_AREAS
								|| radioLevel == AreaDisplayMode.DISPLAY_NEAREST_SITE_LOCAL_AREAS)) {
					radioLevel = AreaDisplayMode.DEFAULT;
				}

				String targetText = Strings2.translate(strings[6]);
				JRadioButton[] buttons = new JRadioButton[4];
				final JLabel topLabel = new JLabel(targetText);
				innerPanelB.add(topLabel, strings[31]);
				if (!siteContext) {
					topLabel.setText(Strings2.translate(strings[94]));
				}

				{
					JRadioButton radioButton = new JRadioButton(Strings2.translate(strings[135]));
					innerPanelB.add(radioButton, strings[106]);
					radioButton.setEnabled(true);
					buttons[0] = radioButton;
				}
				{
					JRadioButton radioButton = new JRadioButton(Strings2.translate(strings[30]));
					innerPanelB.add(radioButton, strings[101]);
					radioButton.setEnabled(true);
					buttons[1] = radioButton;
				}
				{
					JRadioButton radioButton = new JRadioButton(Strings2.translate(strings[162]));
					innerPanelB.add(radioButton, strings[145]);
					radioButton.setEnabled(siteContext);
					buttons[2] = radioButton;
				}
				{
					JRadioButton radioButton = new JRadioButton(Strings2.translate(strings[99]));
					innerPanelB.add(radioButton, strings[96]);
					radioButton.setEnabled(siteContext);
					buttons[3] = radioButton;
				}
				ButtonGroup group = new ButtonGroup();
				group.add(buttons[0]);
				group.add(buttons[1]);
				group.add(buttons[2]);
				group.add(buttons[3]);
				if (radioLevel.getLevel() > 0) {
					buttons[radioLevel.getLevel() - 1].setSelected(true);
				}
			}
		}
		{
			final JPanel innerSegmentation = new JPanel();
			innerSegmentation.setLayout(null);
			innerSegmentation.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
					Strings2.translate(strings[100]), TitledBorder.LEADING, TitledBorder.TOP, null));
			innerPanelC.add(innerSegmentation, strings[39]);
			innerSegmentation.setVisible(false);
			{
				final JLabel maxLabel = new JLabel(Strings2.translate(strings[46]));
				maxLabel.setToolTipText(Strings2.translate(strings[9]));
				maxLabel.setBounds(10, 77, 64, 14);
				innerSegmentation.add(maxLabel);
			}
			{
				final FontComboBox minCombo = new FontComboBox();
				minCombo.setSelectedIndex(0);
				minCombo.setFontName(strings[111]);
				minCombo.setFont(new Font(strings[21], Font.BOLD, 12));
				minCombo.setEditable(false);
				minCombo.setBounds(10, 20, 218, 20);
				innerSegmentation.add(minCombo);
			}
			{
				final JCheckBox substeps = new JCheckBox(Strings2.translate(strings[90]));
				substeps.setBounds(253, 20, 58, 23);
				innerSegmentation.add(substeps);
			}
			{
				final JCheckBox enableDetail = new JCheckBox(Strings2.translate(strings[27]));
				enableDetail.setHorizontalAlignment(SwingConstants.TRAILING);
				enableDetail.setBounds(313, 20, 70, 23);
				innerSegmentation.add(enableDetail);
			}
			{
				final JLabel minLabel = new JLabel(Strings2.translate(strings[86]));
				minLabel.setToolTipText(Strings2.translate(strings[152]));
				minLabel.setBounds(10, 54, 55, 14);
				innerSegmentation.add(minLabel);
			}
			{
				minDistanceSlider = new JSlider(1, 100);
				minDistanceSlider.setBounds(70, 51, 330, 20);
				SliderLabels.setDefaultLabels(minDistanceSlider);
				innerSegmentation.add(minDistanceSlider);
			}
			{
				maxDistanceSlider = new JSlider(1, 30);
				maxDistanceSlider.setBounds(70, 74, 330, 20);
				SliderLabels.setDefaultLabels(maxDistanceSlider);
				innerSegmentation.add(maxDistanceSlider);
			}
			{
				lengthSlider = new JSlider(1, 10);
				lengthSlider.setBounds(70, 97, 330, 20);
				SliderLabels.setDefaultLabels(lengthSlider);
				innerSegmentation.add(lengthSlider);
			}
			{
				final JLabel segLengthLabel = new JLabel(Strings2.translate(strings[50]));
				segLengthLabel.setToolTipText(Strings2.translate(strings[42]));
				segLengthLabel.setBounds(10, 100, 64, 14);
				innerSegmentation.add(segLengthLabel);
			}
			{
				final JSlider slider = new JSlider(1, 100);
				slider.setBounds(70, 120, 330, 20);
				innerSegmentation.add(slider);
				SliderLabels.setDefaultLabels(slider);
			}
			{
				final JLabel segLengthLabel = new JLabel(Strings2.translate(strings[82]));
				segLengthLabel.setBounds(10, 123, 64, 14);
				innerSegmentation.add(segLengthLabel);
				segLengthLabel.setToolTipText(Strings2.translate(strings[123]));
			}
		}
		{
			final JPanel innerConfiguration = new JPanel();
			innerConfiguration.setLayout(null);
			innerConfiguration.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null),
					Strings2.translate(strings[131]), TitledBorder.LEADING, TitledBorder.TOP, null));
			innerPanelC.add(innerConfiguration, strings[169]);
			final JLabel configurationLabel = new JLabel(Strings2.translate(strings[59]));
			configurationLabel.setToolTipText(Strings2.translate(strings[109]));
			configurationLabel.setHorizontalAlignment(SwingConstants.LEFT);
			configurationLabel.setBounds(10, 53, 58, 14);
			innerConfiguration.add(configurationLabel);
			{
				scaleSlider = new JSlider(1, 100);
				scaleSlider.setBounds(70, 50, 330, 20);
				SliderLabels.setDefaultLabels(scaleSlider);
				innerConfiguration.add(scaleSlider);
				scaleSlider.addChangeListener(new ScaleSliderListener(this));
			}
			secondarySlider = new JSlider(1, 10);
			secondarySlider.setEnabled(false);
			secondarySlider.setVisible(true);
			secondarySlider.setBounds(70, 73, 330, 20);
			SliderLabels.setDefaultLabels(secondarySlider);
			innerConfiguration.add(secondarySlider);
			tertiarySlider = new JSlider(1, 10);
			tertiarySlider.setEnabled(false);
			tertiarySlider.setVisible(true);
			tertiarySlider.setBounds(70, 96, 330, 20);
			SliderLabels.setDefaultLabels(tertiarySlider);
			innerConfiguration.add(tertiarySlider);
			secondarySlider.setVisible(false);
			tertiarySlider.setVisible(false);
			{
				final JLabel opacityLabel = new JLabel(Strings2.translate(strings[16]));
				opacityLabel.setToolTipText(Strings2.translate(strings[32]));
				opacityLabel.setHorizontalAlignment(SwingConstants.LEFT);
				opacityLabel.setBounds(10, 30, 58, 14);
				innerConfiguration.add(opacityLabel);
			}
			opacitySlider = new JSlider(1, 100);
			opacitySlider.setVisible(true);
			SliderLabels.setDefaultLabels(opacitySlider);
			opacitySlider.setBounds(70, 27, 330, 20);
			innerConfiguration.add(opacitySlider);
			opacitySlider.addChangeListener(new PercentSliderListener(this));
		}
	}

	/**
	 * Adds the 3D view tab.
	 */
	private void addView3DTab() {
		if (!CheckStep.view3D.isAvailable()
				|| PrecisionLevel.VERY_LOW.includes(this.getModel().getPrecisionLevel())) {
			return;
		}

		PresetPanel settingsPanel = new PresetPanel(
				this.session
				);
		this.tabs.addTab(
				Strings2.translate(strings[102]),
				null,
				settingsPanel,
				null);
	}

	/**
	 * Adds the extra tab.
	 */
	private void addExtraTab() {
		extraPanel = createExtraPanel();
		tabs.addTab(Strings2.translate(strings[66]), null, extraPanel, null);
	}

	/**
	 * Adds the cloud tab.
	 */
	private void addCloudTab() {

		if (CheckStep.DEMOL_VIEW.isEnabled() || CheckStep.CloudSegmentation.isEnabled()) {
			try {
				DeviceOptionsPanel settingsPanel = new DeviceOptionsPanel();
				tabs.addTab(strings[60], null, wrapInScrollPane(settingsPanel), null);
			} catch (Exception e) {
				Log.logger.error(Log.describe(e));
			}
		}
	}

	/**
	 * Adds the object tab.
	 */
	private void addObjectTab() {

		if (CheckStep.anyEnabled(CheckStep.ObjectConstruction, CheckStep.DebugMode,
				CheckStep.AutoDetection)) {
			try {
				JComponent settingsPanel = SettingsEditors
						.createEditor(new FitSettings(this.getModel()));
				JPanel inner = new JPanel();
				inner.setLayout(new MigLayout(strings[62], strings[11], strings[41]));

				if (settingsPanel != null) {
					inner.add(settingsPanel);
				}
				tabs.addTab(strings[63], null, inner, null);
			} catch (Exception e) {
				Log.logger.error(Log.describe(e));
			}
		}
	}

	/**
	 * Adds the POC tab.
	 */
	private void addPocTab() {
		if (CheckStep.POCFeatures.isEnabled() || CheckStep.DebugMode.isEnabled()) {
			this.renderPanel = this.createRenderPanel();
			tabs.addTab(Strings2.translate(strings[149]), null, renderPanel, null);
		}
	}

	/**
	 * Adds an additional settings tab.
	 */
	private void addNwTab() {
		SettingsPanel3 settingsPanel = new SettingsPanel3();
		tabs.addTab(Strings2.translate(strings[119]), null, wrapInScrollPane(settingsPanel), null);
	}

	/**
	 * Handles a change in selected tab.
	 *
	 * @param event The source event.
	 */
	private void onTabChanged(ChangeEvent event) {
		Component selectedComponent = tabs.getSelectedComponent();
		lastTabIndex = tabs.getSelectedIndex();
		if (selectedComponent != null) {
			selectedComponent.validate();
		}
	}

	/**
	 * Wraps the given component in a scroll pane.
	 *
	 * @param component The component.
	 * @return The scroll pane.
	 */
	private JScrollPane wrapInScrollPane(Component component) {

		JScrollPane pane = new JScrollPane(component);
		pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		return pane;
	}

	/**
	 * Creates the render panel.
	 *
	 * @return The render panel.
	 */
	private RenderSettingsPanel createRenderPanel() {

		final ColorModeState helper = new ColorModeState(this);
		final ChoiceField rangeMinA = new ChoiceField(
				Strings2.translate(strings[58]),
				0, 255, AppSettings.rangeMinA);
		final ChoiceField rangeMaxA = new ChoiceField(
				Strings2.translate(strings[35]),
				0, 255, AppSettings.rangeMaxA);

		final Runnable repaint = () -> {
			// Mark all columns for update
			for (ColumnConfig colFeeder : this.getModel().getColumnConfigs()) {
				colFeeder.setUpToDate(false);
			}
		};

		JRadioButtonMenuItem standardMaterialsButton = new JRadioButtonMenuItem(Strings2.translate(strings[105]));
		JRadioButtonMenuItem experimentalMaterialsButton
				= new JRadioButtonMenuItem(Strings2.translate(strings[52]));

		ButtonGroup colorsGroup = new ButtonGroup();
		colorsGroup.add(standardMaterialsButton);
		colorsGroup.add(experimentalMaterialsButton);

		final ActionListener rangeListener = (ActionEvent event) -> {
			int flag = getFlag();
			if (standardMaterialsButton.isSelected()) {
				AppSettings.rangeMinB = rangeMinA.getValue();
				AppSettings.rangeMaxB = rangeMaxA.getValue();
				if (flag != 0) {
					AppSettings.rangeMinA = rangeMinA.getValue();
					AppSettings.rangeMaxA = rangeMaxA.getValue();
				}
			} else {
				AppSettings.rangeMinA = rangeMinA.getValue();
				AppSettings.rangeMaxA = rangeMaxA.getValue();
			}
			DelayedTaskScheduler.schedule(repaint,
					500000000L, 50L);
		};
		rangeMinA.setEnabled(true);
		rangeMaxA.setEnabled(true);
		rangeMinA.addValueListener(rangeListener);
		rangeMaxA.addValueListener(rangeListener);

		final int xOffset = AppSettings
				.percentToScale(AppSettings.offsetX);
		final ChoiceField xOffsetChoice = new ChoiceField(
				Strings2.translate(strings[103]),
				-100, 100,
				xOffset);

		final int xZoom = AppSettings
				.percentToFactor(AppSettings.scaleX);
		final ChoiceField xZoomChoice = new ChoiceField(
				Strings2.translate(strings[2]),
				-100, 100,
				xZoom);

		final int zZoom = AppSettings
				.percentToZoom(AppSettings.zoomLevel);
		final ChoiceField zZoomChoice = new ChoiceField(
				Strings2.translate(strings[142]),
				-100, 100,
				zZoom);

		final ChangeListener colorsListener = (ChangeEvent event) -> {
			int flag = getFlag();
			if (standardMaterialsButton.isSelected()) {
				xOffsetChoice.setValue(AppSettings
						.percentToScale(AppSettings.offsetX));
				xZoomChoice.setValue(AppSettings
						.percentToFactor(AppSettings.scaleX));
				zZoomChoice.setValue(AppSettings
						.percentToZoom(AppSettings.zoomLevel));
				rangeMinA.setValue(AppSettings.rangeMinB);
				rangeMaxA.setValue(AppSettings.rangeMaxB);
				rangeMinA.setEnabled(false);
				rangeMaxA.setEnabled(false);
				zZoomChoice.setEnabled(true);
				if (flag == 0) {
					return;
				}
			}
			xOffsetChoice.setValue(AppSettings
					.percentToScale(AppSettings.offsetY));
			xZoomChoice.setValue(AppSettings
					.percentToFactor(AppSettings.scaleY));
			zZoomChoice.setValue(AppSettings
					.percentToZoom(AppSettings.zoomLevel));
			rangeMinA.setValue(AppSettings.rangeMinA);
			rangeMaxA.setValue(AppSettings.rangeMaxA);
			rangeMinA.setEnabled(true);
			rangeMaxA.setEnabled(true);
			zZoomChoice.setEnabled(false);
		};

		final Runnable init = () -> {
			int mode = getMode();
			boolean selectedB = false;
			if (helper.colored != null) {
				selectedB = helper.colored;
			}
			if (helper.colored == null || mode == 0) {
				PovWindow window = PovWindow.getActiveInstance();
				if (window != null) {
					selectedB = window.getColorSettings().getColorMode() != ColorMode.GRAY;
				}
			}
			if (standardMaterialsButton.isSelected() != selectedB) {
				standardMaterialsButton.setSelected(selectedB);
				experimentalMaterialsButton.setSelected(!selectedB);
				if (mode != 0) {
					return;
				}
			}
			colorsListener.stateChanged(null);
		};

		final RenderSettingsPanel preferencePanel = new RenderSettingsPanel(this, 1, init);
		preferencePanel.addFocusListener(new RenderPanelFocusListener(this, repaint, init));
		preferencePanel.addComponentListener(new RenderPanelComponentListener(this, repaint, init, standardMaterialsButton, experimentalMaterialsButton, helper));

		final ActionListener xChangeEvent = (ActionEvent event) -> {
			float newOffsetX = AppSettings
					.scaleToPercent(xOffsetChoice.getValue().intValue());
			float newZoomX = AppSettings
					.factorToPercent(xZoomChoice.getValue().intValue());
			int flag = getFlag();

			float newOffsetZ = AppSettings
					.zoomToPercent(zZoomChoice.getValue().intValue());

			if (standardMaterialsButton.isSelected()) {
				AppSettings.offsetX = newOffsetX;
				AppSettings.scaleX = newZoomX;
				AppSettings.zoomLevel = newOffsetZ;
				if (flag != 0) {
					AppSettings.offsetY = newOffsetX;
					AppSettings.scaleY = newZoomX;
				}
			} else {
				AppSettings.offsetY = newOffsetX;
				AppSettings.scaleY = newZoomX;
			}
			repaint.run();
		};

		standardMaterialsButton.addChangeListener(colorsListener);
		xOffsetChoice.addValueListener(xChangeEvent);
		xZoomChoice.addValueListener(xChangeEvent);
		zZoomChoice.addValueListener(xChangeEvent);

		{
			Box box = Box.createHorizontalBox();
			box.add(standardMaterialsButton);
			box.add(experimentalMaterialsButton);
			preferencePanel.add(box);
		}
		{
			Box box = Box.createHorizontalBox();
			box.add(rangeMinA);
			box.add(rangeMaxA);
			preferencePanel.add(box);
		}
		preferencePanel.add(new JSeparator(SwingConstants.HORIZONTAL));
		{
			Box box = Box.createHorizontalBox();
			box.add(xOffsetChoice);
			box.add(xZoomChoice);
			preferencePanel.add(box);
		}
		preferencePanel.add(zZoomChoice);
		zZoomChoice.setMaximumSize(new Dimension(
				this.getMaximumSize().width,
				zZoomChoice.getMaximumSize().height));
		preferencePanel.add(new JSeparator(SwingConstants.HORIZONTAL));
		{
			JButton button = new JButton(strings[139]);
			button.addActionListener(event -> {
				AppSettings.restoreFromArrays();
				repaint.run();
				init.run();
			});
			preferencePanel.add(button);
		}
		return preferencePanel;
	}

	/**
	 * Hides the render panel.
	 */
	public void hideRenderPanel() {

		if (this.renderPanel != null && this.renderPanel.isVisible()) {
			this.renderPanel.hidePanel();
		}
	}

	/**
	 * Creates the extra panel.
	 *
	 * @return The extra panel.
	 */
	private JPanel createExtraPanel() {
		return new ExportOptionsPanel(session);
	}

	/**
	 * Sets the default selected tab index.
	 * 
	 * @param index The tab index.
	 */
	public void setSelectedTab(int index) {
		if (index < tabs.getTabCount()) {
			tabs.setSelectedIndex(index);
			tabs.getSelectedComponent().invalidate();
		}
	}

	/**
	 * Updates the manual page visibility.
	 */
	private void updateVisibility() {

		if (this.manualRadio.isSelected()) {
			this.manualPanel.setVisible(true);
			this.automaticPanel.setVisible(false);
		}

		if (this.automaticRadio.isSelected()) {
			this.manualPanel.setVisible(false);
			this.automaticPanel.setVisible(true);
		}

		if (this.offRadio.isSelected()) {
			this.manualPanel.setVisible(false);
			this.automaticPanel.setVisible(false);
		}

		this.manualPanel.revalidate();
		this.automaticPanel.revalidate();
		this.groupPanel.revalidate();

		this.tabs.setSelectedIndex(lastTabIndex);
		this.revalidate();
	}

	public static boolean isFalse(String[] array) {
		return false;
	}

	/**
	 * Change the model scale A.
	 *
	 * @param value the new value.
	 * @param immediate TRUE if changes must be propagated immediately, FALSE
	 * otherwise.
	 */
	private void applyScaleA(double value, boolean immediate) {

		if (!updating) {
			updating = true;
			getModel().setScaleA(value, immediate);
			updating = false;
		}
	}

	/**
	 * Change the model scale B.
	 *
	 * @param value the new value.
	 * @param immediate TRUE if changes must be propagated immediately, FALSE
	 * otherwise.
	 */
	final void applyScaleB(double value, boolean immediate) {

		if (!updating) {
			updating = true;
			getModel().setScaleB(value, immediate);
			updating = false;
		}
	}

	/**
	 * Change the model scale C.
	 *
	 * @param value the new value.
	 * @param immediate TRUE if changes must be propagated immediately, FALSE
	 * otherwise.
	 */
	final void applyScaleC(double value, boolean immediate) {

		if (!updating) {
			updating = true;
			getModel().setScaleC(value, immediate);
			updating = false;
		}
	}

	/**
	 * Change the model.
	 *
	 * @param value the new value.
	 * @param immediate TRUE if changes must be propagated immediately, FALSE
	 * otherwise.
	 */
	final void applyScaleD(double value, boolean immediate) {

		if (!updating) {
			getModel().setScaleD(value, immediate);
		}
	}

	/**
	 * Change the model.
	 */
	final void applyPanelChanges() {

		if (!updating) {
			if (this.session == null) {
				return;
			}
			final DockableView panel = this.session.getActiveView();
			NodePanel gw = panel != null ? panel.getContent() : null;
			if (gw == null) {
				return;
			}
			OwnerModel mk = gw.getView3D();
			if (mk == null) {
				return;
			}
			final Entry ir
					= mk.getEntry();
			if (ir == null) {
				return;
			}
			final DisplayConfig dm = ir.getDisplayConfig();
			if (dm == null) {
				return;
			}
			applyConfig(ir, dm);
		}
	}

	/**
	 * Modifies the display config.
	 * 
	 * @param res The resource.
	 * @param dm The config.
	 */
	private void applyConfig(final Entry res, final DisplayConfig dm) {
		int flag = getFlag();
		if (!updating) {
			try {
				if (dm != null) {
					modes: {
						if (this.manualRadio.isSelected()) {
							if (!dm.getShowHeaders()) {
								dm.setShowHeaders(true);
							}
							if (dm.getItalic()) {
								dm.setItalic(false);
							}
							if (!dm.getVisible()) {
								break modes;
							}
							dm.setVisible(false);
							if (flag == 0) {
								break modes;
							}
						}
						if (this.automaticRadio.isSelected()) {
							if (dm.getShowHeaders()) {
								dm.setShowHeaders(false);
							}
							if (!dm.getItalic()) {
								dm.setItalic(true);
							}
							if (!dm.getVisible()) {
								break modes;
							}
							dm.setVisible(false);
							if (flag == 0) {
								break modes;
							}
						}
						if (dm.getShowHeaders()) {
							dm.setShowHeaders(false);
						}
						if (dm.getItalic()) {
							dm.setItalic(false);
						}
						if (dm.getVisible()) {
							dm.setVisible(false);
						}
					}
					dm
							.setPageCount(typeCombo.
									getSelectedIndex());

					float height = heightSlider.
							getValue();
					dm.setPageWidth(new Quantity(
							LengthUnit.CENTIMETER,
							height)
									.to(LengthUnit.METRE).floatValue());

					dm.setShadowOpacity(
							0.01f * slopeSlider.getValue());

					height = ceilingSlider.
							getValue();
					dm.setZoomLevel(new Quantity(
							LengthUnit.DECIMETER,
							height).
							to(LengthUnit.METRE).floatValue());

					height = floorSlider.getValue();
					dm.setLineHeight(new Quantity(
							LengthUnit.METRE,
							height).
							floatValue());

					height = thicknessSlider.getValue() * 10;
					dm.setGapSize(
							new Quantity(
									LengthUnit.CENTIMETER,
									height).
									to(LengthUnit.METRE).floatValue());
					dm
							.setBorderWidth(strengthSlider.getValue());

					height = widthSlider.getValue();
					dm.setScale(1.0f);
					dm.setStrokeWidth(
							new Quantity(
									LengthUnit.CENTIMETER,
									height).
									to(LengthUnit.METRE).floatValue());

					height = depthSlider.getValue();
					dm.setLetterSpacing(
							new Quantity(
									LengthUnit.CENTIMETER,
									height).
									to(LengthUnit.METRE).floatValue());

					height = spacingSlider.getValue() * 200;
					dm.setMarginTop(
							new Quantity(
									LengthUnit.CENTIMETER,
									height).
									to(LengthUnit.METRE).floatValue());

					dm
							.setFontName((String) modelCombo.getSelectedFontName());

					int colorIndex = 0;
					if (enableBox.isSelected()) {
						colorIndex += 1;
					}
					if (alignBox.isSelected()) {
						colorIndex += 2;
					}
					dm.setColorIndex(colorIndex);
					updateSiblingModels();
				}
			} catch (Exception e) {
				Log.logger.debug(Log.describe(e));
			}
		}
	}

	/**
	 * Updates model configurations.
	 */
	private void updateSiblingModels() {
		if (this.session == null) {
			return;
		}
		final DockableView panel = this.session.getActiveView();
		NodePanel gw = panel != null ? panel.getContent() : null;
		if (gw == null) {
			return;
		}
		final OwnerModel mainMod = gw.getView3D();
		final Entry ir
				= mainMod.getEntry();
		if (ir == null) {
			return;
		}

		if (mainMod != gw.getCurrent()) {
			return;
		}
		mainMod.refresh();

		for (ColumnConfig colFeeder : getModel().getColumnConfigs()) {
			final DiagramPanel panelB = colFeeder.getDiagramPanel();
			if (panelB == null) {
				continue;
			}
			final OwnerModel mk = panelB.getCanvas();
			if (mk.getEntry() != ir) {
				continue;
			}
			mk.refresh();
		}
	}

	/**
	 * Returns the size for the logo of the specified entry.
	 *
	 * @param entry The resource entry.
	 * @return The corresponding size.
	 */
	public int computeSize(Entry entry) {
		boolean flag = getMode() == 0;
		float base = 1000;
		if (entry.hasLogo() && entry.getLogo() != null) {
			final LogoInfo info = entry.getLogo();
			final String relativeUrl = info.getFileName();
			final Path url = entry.getDirectory().
					resolve(relativeUrl);
			final Dimension size = ImageIo.
					readSize(url.toFile());

			if (size.height > size.width) {
				base = size.height;
				if (flag) {
					base = size.width;
				}
			} else {
				base = size.width;
			}
		}
		final int result = (int) (base / 70f);
		return result > 100 ? 100 : result;
	}

	/**
	 * Returns the sub-level percent for the configuration and the precision.
	 *
	 * @param confName The configuration name.
	 * @param percent The source percent.
	 * @return The corresponding sub-level percent.
	 */
	public int computeValue(String confName, int percent) {
		boolean flag = getMode() != 0;
		if (flag) {
			if (confName.equals(strings[163]) || confName.equals(strings[172])
					|| confName.equals(strings[23]) || confName.equals(strings[138])
					|| confName.equals(strings[75])) {
				return percent / 2;
			}
			if (confName.equals(strings[115])) {
				return percent * 3;
			}
		}
		return percent;
	}

	// ================================================================================
	// Methods
	// ================================================================================

	/**
	 * Loads local values from the model.
	 */
	public void loadValues() {
		try {
			updating = true;
			final PropertyMap panel = this.getModel().getProperties();
			double maxLevelValue = (double) panel.get(
					strings[146]);
			this.getModel().setBaseScale(maxLevelValue, false);

			maxLevelValue = (double) this.getModel().getProperties()
					.get(strings[137]) * 100;
			this.scaleSlider.setValue((int) maxLevelValue);

			maxLevelValue = (double) this.getModel().getProperties()
					.get(strings[168]) * 100;
			this.opacitySlider.setValue((int) maxLevelValue);

			maxLevelValue = Math.min((double) this.getModel().getProperties().get(
					strings[92]), AppSettings.getActiveStep());
			this.minLevelSlider.setValue((int) maxLevelValue);

			maxLevelValue = Math.min((double) this.getModel().getProperties().get(
					strings[12]), AppSettings.getActiveLimit());
			this.maxLevelSlider.setValue((int) maxLevelValue);

		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		} finally {
			updating = false;
		}
		this.refreshControls();
	}

	@Override
	public void dispose() {
		this.getModel().removeKeyHandler(this);
		super.dispose();
	}

	@Override
	public void setVisible(boolean visible) {
		boolean flag = getMode() == 0;
		if (visible) {
			this.loadValues();
			this.getModel().addKeyHandler(this);
			if (flag) {
				this.getModel().removeKeyHandler(this);
			}
		} else {
			this.getModel().removeKeyHandler(this);
		}
		super.setVisible(visible);
	}

	/**
	 * Refreshes dialog controls according to model values.
	 */
	private void refreshControls() {

		if (this.updating) {
			return;
		}
		this.updating = true;
		try {
			int flag = 0;
			final NodePanel panel
					= this.getModel().getActiveNodePanel();
			if (panel != null) {
				if (panel.getView3D().getPageLayout() != null) {
					flag = panel.getView3D().getPageLayout().getTypeIndex();
				}
			}
			this.typeCombo.setSelectedIndex(flag);

			float height = DisplayConfig
					.getInstance().getPageWidth();
			int value = Math.round(new Quantity(
					LengthUnit.METRE,
					height).to(
					LengthUnit.CENTIMETER).floatValue());
			this.heightSlider.setValue(value);

			height = DisplayConfig.getInstance()
					.getShadowOpacity();
			value = Math.round(new Quantity(
					LengthUnit.METRE,
					height).to(
					LengthUnit.CENTIMETER).floatValue());
			this.slopeSlider.setValue(value);

			height = DisplayConfig.getInstance()
					.getZoomLevel();
			value = Math.round(new Quantity(
					LengthUnit.METRE,
					height).to(
					LengthUnit.DECIMETER).floatValue());
			this.ceilingSlider.setValue(value);

			height = DisplayConfig.getInstance()
					.getLineHeight();
			value = Math.round(new Quantity(
					LengthUnit.METRE,
					height).floatValue());
			this.floorSlider.setValue(value);

			height = DisplayConfig.getInstance()
					.getStrokeWidth();
			value = Math.round(new Quantity(
					LengthUnit.METRE,
					height).to(
					LengthUnit.CENTIMETER).floatValue());
			this.widthSlider.setValue(value);

			height = DisplayConfig.getInstance()
					.getLetterSpacing();
			value = Math.round(new Quantity(
					LengthUnit.METRE,
					height).to(
					LengthUnit.CENTIMETER).floatValue());
			this.depthSlider.setValue(value);

			height = DisplayConfig.getInstance()
					.getMarginTop();
			value = Math.round(new Quantity(
					LengthUnit.METRE,
					height).to(
					LengthUnit.CENTIMETER).floatValue());
			this.spacingSlider.setValue(value / 200);

			height
					= DisplayConfig.getInstance()
							.getGapSize();
			value = Math.round(new Quantity(
					LengthUnit.METRE,
					height).to(
					LengthUnit.CENTIMETER).floatValue());
			this.thicknessSlider.setValue(value / 10);

			height = DisplayConfig.getInstance().getBorderWidth();
			this.strengthSlider.setValue((int) height);

			this.findSettings().ifPresent(dm -> {
				boolean f = getMode() != 0;
				if (dm.getShowHeaders()) {
					manualRadio.setSelected(true);
					if (f) {
						return;
					}
				}
				if (dm.getItalic()) {
					automaticRadio.setSelected(
							true);
					if (f) {
						return;
					}
				}
				offRadio.setSelected(
						true);
			});
		} finally {
			this.updating = false;
		}
	}

	/**
	 * Returns the model display configuration settings.
	 * 
	 * @return The optional config.
	 */
	private Optional<DisplayConfig> findSettings() {
		return Optional.ofNullable(session.getActiveView())
				.map(DockableView::getContent)
				.map(NodePanel::getView3D)
				.map(OwnerModel::getEntry)
				.map(Entry::getDisplayConfig);

	}

	// Keyboard handlers

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		return isActive();
	}

	public static void setMode(int mode) {
		selectedMode = mode;
	}

	public static int getMode() {
		return selectedMode;
	}
	
	public static int getFlag() {
		if (getMode() == 0) {
			return 56;
		}
		return 0;
	}

	public static int getAlternateFlag() {
		if (getMode() != 0) {
			return 56;
		}
		return 0;
	}

	private static final String[] strings;
	static {
		String[] decoded = new String[173];
		int count = 0;
		PreferencesDialog.setMode(112);
		String data = "\u0003\\u1(ke\u0005Bs!>>e\u0010Ajjp $\u0014Lu2$((D\u001F*jp07\u0005^\u001F\fG~#=(!\u0001\u000E)jp4.\r^:w|g\"\u0016Am>|g2\u0016Oj\u000F,Ah/*(+\u0010Ovf*(*\t\b7Y{23/ \u0017\u0004'cC\r\u000B\u0003\\u1(ke\u0013\\{6\u001B7Fu1p3-\u0001\u000E{45&6DA|f$/ D]s25}\u0004\u0013\\{6\r?sA!\"(2HHs*<\u001A40F\u007Ff<&7\u0003Ki2p#,\u0017Z{(3\"e\u0006Kn15\"+DZm)p7*\r@n5p(#DO:55 (\u0001@n\u0003,}L\u000B?Ih)'k#\rBv\u001B\u0006\u0017M{*5\u0004\u0004\u0013\\{6\f(Am#\"g)\rCs2j\u000B\u0005Bs!>?e\bK|2\b+^{%93<^\u001F0F\u007Ff8.\"\fKi2p+ \u0012Kvf$/$\u0010\u000Es5p4-\u000BYt\u000B?Ih)'k#\rBv\u001B\u0004\f\u000E*g\t,G}.<.\"\fZ\u0006 G{*? \u00117Fu1p.+DOv*p1,\u0001Yi\u0004\u0002Oi2\u0007,Ks!83\u007F\u0013\u0017^{(puiDIh)'?iDYh' \u0016,Amf4&7\u000F\u000En.5g6\fO~)'g,\u0017\u0006 Kn'9+\u0006 G{*? \u0003+H|\t%Bvf15 \u0005]\u0004\u0013\\{6\u0016,Amf?7$\u0015[\u007Ff$/ DXs#'g,\u0017\u00042G\u007F1\n7Fu1p# \u0014Zr\t6Ot!5g(\u0005V\u00056Ot!5\u0013\u0017Es6puiDIh)'?iDYh' \u0005\u0003\\u1(\u0012\fG~#=(!\u0001\u000E)jp/eU\u001B*g\u0003,}V\u000B?Ih)'k#\rBv\u001B\u00170F\u007Ff<\"+\u0003Zrf?!e\u0005\u000Ei#7* \nZ\u0006?sA\u001B\u000B\u001A\u0007)Oh!9)\u007F\u00064O}##}\u0004)Ob|\u000B\u0003\\u1(ke\u0013\\{6\u0005\u0003\\u1(\u000B\u0005Bs!>?e\bK|2\u0007(Kt!$/\u007F\f\u0017^{(puiDYh' \u0004#\\\u007F?\u000B\u0005Bs!>?e\bK|2\u000B\u0003\\u1(ke\u0013\\{6\u0005#Oj5j\u000B\u0003\\u1(ke\u0013\\{6\u0013\u0017^{(puiDIh)'?iDYh' \t6Ot!5g(\r@\u00067M{*5}\u000B4As($g&\bAo\"\u000B?Ih)'k#\rBv\u001B\b\r@i#$4eT\u0007+Lp#336\u0007#Kt#\"&)\u000B\u0005Bs!>?e\bK|2\u0006!Vj)\"3\u00160F\u007Ff6(+\u0010\u000Eu p3-\u0001\u000Ev'2\")\u0017\u0005\u0003\\u1(\u0017,Amf$/ DBs(54e\u0005\\\u007Ff45$\u0013@\u00063G~28}\u0013\u0017^{(puiDIh)'?iDYh' \b+@\u007Ff &\"\u0001\u0005(Gt##\u0001A\u0006\tAx/<\"\u0018\fG~#=(!\u0001\u000E)jp45\u0005@:t|g2\u0016Oj\n\u0003\\u1|g2\u0016Oj\u0006(Ox#<4\u000B\u0003\\u1(ke\u0013\\{6\b\r@i#$4eT\r?sA!\"(2HHs*<\u001A\u0006'Ao($}\u0002?s\u0006?sA\u001B\u000B\u001A\n?sA\u001B\u000B\u001A\u001E9uG\u0004)Gt|\n\u0003\\u1|g2\u0016Oj\t%[n)=&1\rM\u000B?Ih)'k#\rBv\u001B\u00057Z\u007F6#\u0006)Ot31+\u0006\u0017M{*5\u0003\u0010\u0013\\{6pviDGt5536D\u001B\u000F7Fu1p3-\u0001\u000E{45&6^\u0013\u0017Es6pviDIh)'?iDYh' \u0004\u0013\\{6\u00160F\u007Ff'.!\u0010F:)6g1\fK:*9) \u0017\u0018,Amf6&7DZr#p1,\u0001Y:45&&\fKi\u0013*K{4541DBu%1+e\u0005\\\u007F'#\f7K}+5)1\u0005Zs)>\u0004\u0013\\{6\u0007Wj:09\"2\u0011,Ah/*(+\u0010Ovf?!#\u0017Kn\r?sA!\"(2HHs*<\u001A\u0007'Av)%56\u0004\u0013\\{6\n?sA\u001B\u000B\u001A\u001E9uG\u000B\u0005Bs!>?e\bK|2\u00150F\u007Ff#$$\bK:)6g1\fK:09\"2\u000B?Ih)'k#\rBv\u001B\u0006 G{*? \u000B\u0003Oj49 -\u0010\u000E+v\u001A0F\u007Ff7&5DL\u007F2'\" \n\u000En.5g)\u0005L\u007F*#\u000F?sA\u001B\u000B 7\u000BY6 9+)9\u0005\u0014\\s($\u00190F\u007Ff#7$\u0007K:'2(3\u0001\u000En.5g)\r@\u007F5\t0Yuf &\"\u0001]\b?sA\u001B\u000B\u001A\u001E9\u0007*Kn1?5.\u000B\u0005Bs!>?e\bK|2\u0006?sA\u001B\u000B\u001A\u0006'Kt255\u00160F\u007Ff>2(\u0006Khf?!e\u0017K}+5)1\u0017\u0002?s\u000E\bGy#>4 7Ki59(+\u0010\u0013\\{6pviDGt5536D\u001B\u00077F{\"?0\u007F\f1^j#\"g)\rCs2j\f\u0017^{(puiDYh' \u0007+[n*9) \r'At 9 0\u0016On/?)\b?sA\u001B\u000B\u001A\u001E9\f\u0002Ohf1)!D@\u007F'\"\u0004?sA\u001B\u0007 K|'%+1\r?sA!\"(2HHs*<\u001A\u0006\u0017M{*5\u0006\u0005\bG}.$\u00076Ki2?5 ";
		int dataLength = data.length();
		int chunkLength = '%';
		int key = 7;
		int offset = -1;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 99;
						break;
					case 1:
						mask = 41;
						break;
					case 2:
						mask = 29;
						break;
					case 3:
						mask = 65;
						break;
					case 4:
						mask = 87;
						break;
					case 5:
						mask = 64;
						break;
					default:
						mask = 66;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "r\u0004=$tdu\u0006\r6`2qoCL6asw'J\u00055mfv)\u0005b\t(pz\nb\t(pz%}I\u00035\u0003\u0006\u001C \u0014r\u0004=$z`nA\u0004,$}c'GL(eu`\u0004Q\u001E9t\tD\r+aAffJ\t\u0006b\u00059h}b\u000BG\u00001c|}'J\t>p\tt\t6`wwnH\u000B\u000BA\r(v{boRLi4\u001Er\u0004=$~jpC\u001F,$~`qC\u0000xpzds\u0006\u0005+$amhQ\u00025r\u0004=$ahfJ\u0000=wf%cO\u001F,e|fb\u0006\u000E=pe`bHL,s}%wI\u00056pa%h@L9$a``K\t6p\u0004Q\u001E9t\n}1\u0003YIX\\{7\u0005\u000BA\r(v{boRLi4\u0006t\r6cw?\u0004p\u0005=s\u0005`\u00036p(\u000Bv\u001E=bwwbH\u000F=w\ru\u00047s2li\u0006\b=tfm\nA\u001E7s>%pT\r(\u0014g\u0018,eqmbBL4kqdk\u0006\r*asv\u0005B\u001E9bf\u000BA\u001E7sj)'Q\u001E9t\u000FG\u001E=eVltV\u00009}_jcC\u0003n?\u001A\u0006}1\u0003YIX\u0006U\u000F9hwG\rNLi1\"$+\u0006\u000B*ke}\u000BA\u001E7sj)'Q\u001E9t\u000BG\u00001c|}'J\t>p\u0007V\u001E=r{`p";
			dataLength = data.length();
			chunkLength = 28;
			key = 69;
			offset = -1;
			secondPart = true;
		}
		strings = decoded;
		PreferencesDialog.lastTabIndex = 0;
	}

	/**
	 * A change of the scale slider in the preferences dialog: its percent becomes the model's scale A.
	 */
	static class ScaleSliderListener implements ChangeListener {

		final PreferencesDialog target;

		ScaleSliderListener(PreferencesDialog target) {

			this.target = target;
		}

		@Override
		public void stateChanged(ChangeEvent e) {

			double value = target.scaleSlider.getValue() / 100.0;

			target.applyScaleA(value, true);
		}
	}
}
