package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntConsumer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class CopyFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	private static CopyFrame mainFrame;
    private FolderLoader scanner = null;


	private static JButton browseSourceButton;

	private static JButton startButton;
	private static JButton exitButton;

    private ProgressPanel sourceDropNA;

    private ProgressPanel destIndicator;

	private static JTextField sourcePathField;

	private static AppFileChooser fileChooser;

    private static String lastDirectory = "";

	private static JLabel infoLabel;

	private static JPanel destPanel;
	static JLabel sourceLabel;

	private JScrollPane logScroll;

	private LogArea logArea;
	private JPanel logPanel;

	private static final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

	private JPanel sourcePanel;

	
	private JLabel currentFileLabel;


	private JLabel progressLabel;
	private JSpinner limitSpinner;
	private JLabel limitUnitLabel;
	private JRadioButton firstModeRadio;
	private JRadioButton secondModeRadio;
	private final ButtonGroup modeGroup = new ButtonGroup();
	private JTextField destPathField;
	private JLabel destLabel;
	private JLabel freeSpaceLabel;
	private JButton browseDestButton;
	private JPanel radioPanel;

	private ProgressPanel scanProgress;

	TooltipLabel typeOption1;

	private TooltipLabel typeOption2;

	TooltipLabel typeOption3;

	TooltipLabel typeOption4;

	TooltipLabel typeOption5;

	TooltipLabel typeOption6;

	TooltipLabel typeOption7;
	private JLabel requiredLabel;
	private JPanel destInfoPanel;
	private final ButtonGroup secondGroup = new ButtonGroup();

	private boolean sourceValid = false;
	private boolean destValid = false;

	private long availableBytes = 0;

	private long requiredBytes = 0;

	private float fileFactor = 1.5f;

	private float sizeFactor = 28f;

	private float extraFactor = 1.0f;

	int fileCount = 0;

	long totalBytes = 0;

	private boolean destTouched = false;

	boolean running = false;

	private JSpinner parallelSpinner;
	private JLabel parallelLabel;
	private JCheckBox parallelCheck;
	private JCheckBox limitCheck;
	private JPanel optionsPanel;

	
	private static final int sizeSteps[] = { 1, 10, 100, 1000, 10000, 100000, 1000000 };
	private JCheckBox skipCheck;
	private JPanel advancedPanel;
	JCheckBox copyDataCheck;
	JCheckBox mirrorCheck;
	JCheckBox transformCheck;
	private JCheckBox checksumCheck;
	private JRadioButton modeRadioB;
	private JRadioButton modeRadioA;
	private final ButtonGroup thirdGroup = new ButtonGroup();
	private JComboBox modeCombo;
	JPanel transformPanel;
	private static final String[] TEXTS;


	
	public CopyFrame() {
		this.addWindowListener(new CloseListener(this));
		this.setIconImage(
				Toolkit.getDefaultToolkit().getImage(CopyFrame.class.getResource(TEXTS[23])));
		this.setTitle(TEXTS[109]);
		
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.getContentPane().setLayout(new MigLayout("", TEXTS[95], TEXTS[82]));
		
		sourcePanel = new JPanel();
		String sourceLbl = TEXTS[15];
		TitledBorder titledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), sourceLbl, TitledBorder.LEADING,
				TitledBorder.TOP, null, new Color(0, 0, 0));
		titledBorder.setTitleFont(titledBorder.getTitleFont().deriveFont(Font.BOLD | Font.ITALIC));
		sourcePanel.setBorder(titledBorder);
		this.getContentPane().add(sourcePanel, TEXTS[18]);
		sourcePanel.setLayout(new MigLayout("", TEXTS[123], TEXTS[159]));
		
		new ActionBinder(sourcePanel, ComponentUtil.titleWith(Color.BLUE, sourceLbl), true, this::onSourceDropped);
		JLabel lblNewLabel_2 = new JLabel(TEXTS[137]);

		sourcePanel.add(lblNewLabel_2, TEXTS[41]);
		
		scanProgress = new ProgressPanel();

		sourcePanel.add(scanProgress, TEXTS[16]);
		sourceLabel = new JLabel(TEXTS[66]);

		sourcePanel.add(sourceLabel, TEXTS[11]);
		sourceLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		sourcePathField = new JTextField();
		sourcePanel.add(sourcePathField, TEXTS[36]);
		sourcePathField.setFont(new Font(TEXTS[98], Font.PLAIN, 10));
		String[] strings = Config3.load();
		sourcePathField.addKeyListener(new SourceKeyListener2(this));
		sourcePathField.setColumns(10);
		new ActionBinder(sourcePathField, this::onSourceDropped);
		browseSourceButton = new JButton(TEXTS[19]);
		sourcePanel.add(browseSourceButton, TEXTS[116]);
		browseSourceButton.addActionListener(e -> chooseSource());
		firstModeRadio = new JRadioButton(TEXTS[57]);
		firstModeRadio.setSelected(true);
		modeGroup.add(firstModeRadio);
		sourcePanel.add(firstModeRadio, TEXTS[125]);

		firstModeRadio.addActionListener(e -> refreshOptions(firstModeRadio));
		radioPanel = new JPanel();
        radioPanel.setBorder(new LineBorder(Color.LIGHT_GRAY));

        sourcePanel.add(radioPanel, TEXTS[69]);
		typeOption1 = new TooltipLabel(TEXTS[112]);
		radioPanel.add(typeOption1, TEXTS[70]);
		typeOption2 = new TooltipLabel(TEXTS[113]);
		radioPanel.add(typeOption2, TEXTS[87]);
		typeOption3 = new TooltipLabel(TEXTS[89]);
		radioPanel.add(typeOption3, TEXTS[149]);
		typeOption4 = new TooltipLabel(TEXTS[86]);
		radioPanel.add(typeOption4, TEXTS[99]);
		typeOption5 = new TooltipLabel(TEXTS[130]);
		radioPanel.add(typeOption5, TEXTS[47]);
		typeOption6 = new TooltipLabel(TEXTS[13]);
		radioPanel.add(typeOption6, TEXTS[37]);
		typeOption7 = new TooltipLabel(TEXTS[5]);
		radioPanel.add(typeOption7, TEXTS[28]);
	    radioPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		
		destPanel = new JPanel();
		JLabel destText = new JLabel(TEXTS[107]);
		destText.setOpaque(true);
        destText.setFont(destText.getFont().deriveFont(Font.BOLD | Font.ITALIC));
		LabeledBorder labelBorder = new LabeledBorder(destText, destPanel, BorderFactory.createEtchedBorder());
		destPanel.setBorder(labelBorder);
		
		new ActionBinder(destPanel, ComponentUtil.titleWith(Color.BLUE, destText.getText()), true,
				this::onDestDropped);
		this.getContentPane().add(destPanel, TEXTS[90]);
		destPanel.setLayout(new MigLayout("", TEXTS[71], TEXTS[79]));
		destLabel = new JLabel(TEXTS[25]);
		destPanel.add(destLabel, TEXTS[43]);
		destPathField = new JTextField();
        destPathField.setFont(new Font(TEXTS[98], Font.PLAIN, 10));
		destPathField.setColumns(10);
		destPathField.addKeyListener(new DestKeyListener(this));
		destPanel.add(destPathField, TEXTS[140]);
		browseDestButton = new JButton(TEXTS[39]);
		browseDestButton.addActionListener(e -> chooseDest());
		destPanel.add(browseDestButton, TEXTS[56]);
		String[] strings2 = strings;
		optionsPanel = new JPanel();
		destPanel.add(optionsPanel, TEXTS[74]);
		optionsPanel.setLayout(new MigLayout("", TEXTS[119], TEXTS[53]));
		
		limitCheck = new JCheckBox(TEXTS[126]);
		limitCheck.addActionListener(e -> refreshOptions(limitCheck));
        optionsPanel.add(limitCheck, TEXTS[77]);
		limitCheck.setSelected(true);
        limitSpinner = new JSpinner();
        limitSpinner.setFont(new Font(TEXTS[98], Font.BOLD, 11));
		optionsPanel.add(limitSpinner, TEXTS[1]);
		limitSpinner.setModel(new SpinnerNumberModel(new Integer(40), new Integer(0), null, new Integer(10)));
		limitSpinner.setMinimumSize(new Dimension(50, 20));
		limitUnitLabel = new JLabel("");

        limitUnitLabel.setFont(new Font(TEXTS[98], Font.BOLD, 11));
		optionsPanel.add(limitUnitLabel, TEXTS[81]);
		parallelCheck = new JCheckBox(TEXTS[122]);
		parallelCheck.setEnabled(false);
		parallelCheck.addActionListener(e -> refreshOptions(parallelCheck));
        optionsPanel.add(parallelCheck, TEXTS[144]);
		parallelSpinner = new JSpinner();
        parallelSpinner.setFont(new Font(TEXTS[98], Font.BOLD, 11));
		parallelSpinner.setEnabled(false);
        optionsPanel.add(parallelSpinner, TEXTS[64]);
		parallelSpinner.setModel(new SpinnerNumberModel(3, 1, 50, 1));
		parallelSpinner.setMinimumSize(new Dimension(50, 20));
		parallelLabel = new JLabel(TEXTS[147]);
        parallelLabel.setFont(new Font(TEXTS[98], Font.BOLD, 11));
		optionsPanel.add(parallelLabel, TEXTS[153]);
		logPanel = new JPanel();
		this.getContentPane().add(logPanel, TEXTS[141]);
		logPanel.setLayout(new MigLayout(TEXTS[75], TEXTS[84], TEXTS[65]));
		
		logArea = new LogArea();
        logArea.setFont(new Font(TEXTS[91], Font.PLAIN, 11));

		logArea.setLineWrap(true);
		logScroll = new JScrollPane(logArea);
		logPanel.add(logScroll, TEXTS[118]);
				
		JPanel buttonPanel = new JPanel();

        this.getContentPane().add(buttonPanel, TEXTS[7]);
		buttonPanel.setLayout(new MigLayout(TEXTS[62], TEXTS[131], TEXTS[63]));
		
		JPanel infoPanel = new JPanel();
		buttonPanel.add(infoPanel, TEXTS[60]);
		infoPanel.setLayout(new MigLayout("", TEXTS[27], TEXTS[46]));

		infoLabel = new JLabel("");

        infoPanel.add(infoLabel, TEXTS[114]);
		progressLabel = new JLabel(TEXTS[100]);
        infoPanel.add(progressLabel, TEXTS[38]);
		destIndicator = new ProgressPanel();
        infoPanel.add(destIndicator, TEXTS[127]);

		currentFileLabel = new JLabel(TEXTS[31]);
        infoPanel.add(currentFileLabel, TEXTS[133]);
		sourceDropNA = new ProgressPanel();
        infoPanel.add(sourceDropNA, TEXTS[121]);
		exitButton = new JButton(TEXTS[120]);
		exitButton.addActionListener(e -> this.confirmExit());
		startButton = new JButton(TEXTS[148]);
        startButton.setEnabled(false);
        startButton.addActionListener((ev) -> {
               CompletableFuture.runAsync(()->startCopy(scanner.getItems()));
        });
		buttonPanel.add(startButton, TEXTS[50]);
        startButton.setEnabled(false);
		buttonPanel.add(exitButton, TEXTS[48]);
		
		destInfoPanel = new JPanel();
		destPanel.add(destInfoPanel, TEXTS[92]);
		destInfoPanel.setLayout(new MigLayout(TEXTS[62], TEXTS[101], TEXTS[78]));
		
		freeSpaceLabel = new JLabel(TEXTS[143]);
		destInfoPanel.add(freeSpaceLabel, TEXTS[87]);
		
		requiredLabel = new JLabel(TEXTS[105]);
		destInfoPanel.add(requiredLabel, TEXTS[150]);
		scanProgress.setVisible(false);
		refreshOptions(this.firstModeRadio);
		modeRadioA = new JRadioButton(TEXTS[135]);
		modeRadioA.setSelected(true);
		thirdGroup.add(modeRadioA);
		sourcePanel.add(modeRadioA, TEXTS[138]);
		
		secondModeRadio = new JRadioButton(TEXTS[22]);
		secondModeRadio.setEnabled(false);
		secondModeRadio.setSelected(true);
		modeGroup.add(secondModeRadio);
		sourcePanel.add(secondModeRadio, TEXTS[155]);
		
		modeRadioB = new JRadioButton(TEXTS[61]);
		thirdGroup.add(modeRadioB);
		sourcePanel.add(modeRadioB, TEXTS[152]);
		this.secondModeRadio.addActionListener(e -> refreshOptions(this.secondModeRadio));
		this.pack();
		this.setMinimumSize(this.getSize());
		this.setLocationRelativeTo(null);
		this.setPanelEnabled(destPanel, false);
		advancedPanel = new JPanel();
		destPanel.add(advancedPanel, TEXTS[26]);
		advancedPanel.setLayout(new MigLayout("", TEXTS[49], TEXTS[46]));
		
		copyDataCheck = new JCheckBox(TEXTS[20]);
		copyDataCheck.addActionListener(new CheckboxToggleListener(this));
		copyDataCheck.setSelected(true);
		advancedPanel.add(copyDataCheck, TEXTS[77]);
		
		mirrorCheck = new JCheckBox(TEXTS[29]);
		mirrorCheck.addActionListener(new FlagListener(this));
		advancedPanel.add(mirrorCheck, TEXTS[44]);
		
		transformPanel = new JPanel();

		advancedPanel.add(transformPanel, TEXTS[96]);
		transformPanel.setLayout(new MigLayout(TEXTS[62], TEXTS[83], TEXTS[145]));
		
		transformCheck = new JCheckBox(TEXTS[134]);
		transformPanel.add(transformCheck, TEXTS[32]);
		
		checksumCheck = new JCheckBox(TEXTS[58]);
		transformPanel.add(checksumCheck, TEXTS[38]);

		modeCombo = new JComboBox();
		transformPanel.add(modeCombo, TEXTS[51]);
		modeCombo.addActionListener(new RefreshListener(this));
		modeCombo.setModel(new DefaultComboBoxModel(new String[] {TEXTS[59], TEXTS[67]}));
		modeCombo.setSelectedIndex(0);
		modeCombo.setMaximumRowCount(2);
		modeCombo.setEditable(false);
		transformCheck.addActionListener(new ReloadListener(this));
		
		skipCheck = new JCheckBox(TEXTS[85]);
		advancedPanel.add(skipCheck, TEXTS[115]);
		ComponentUtil.setEnabledRecursive(transformPanel, this.mirrorCheck.isSelected());
		this.revalidate();
		this.setVisible(true);
		if (Logger2.isDebug() != null) {
			strings = new String[5];
			Config3.store(strings);
		}
    }

    public static void main(String[] args) {
        Properties props = new Properties();
        props.put(TEXTS[8], "");
        props.put(TEXTS[124], TEXTS[102]);
        props.put(TEXTS[157], TEXTS[88]);
        props.put(TEXTS[45], TEXTS[88]);
        props.put(TEXTS[24], TEXTS[146]);
        props.put(TEXTS[108], TEXTS[132]);
        props.put(TEXTS[151], TEXTS[4]);
        try {
            AluminiumLookAndFeel.setTheme(props);
            UIManager.setLookAndFeel(TEXTS[158]);
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }
        Log.info(TEXTS[80]);


        mainFrame = new CopyFrame();
        mainFrame.setVisible(true);

        fileChooser= new AppFileChooser();
    }

    private void refreshOptions(AbstractButton btn) {
        this.applyFont(firstModeRadio);
        this.applyFont(this.secondModeRadio);
		this.applyFont(parallelCheck);
		parallelSpinner.setVisible(parallelCheck.isSelected());
		parallelLabel.setVisible(parallelCheck.isSelected());
		this.applyFont(limitCheck);
		limitSpinner.setVisible(limitCheck.isSelected());
		limitUnitLabel.setVisible(limitCheck.isSelected());
	}

	private void applyFont(AbstractButton btn) {
		String[] strings = Config3.load();
		if (btn != null) {
			if (btn.isSelected()) {
				btn.setFont(Colors.selectedFont);
				if (strings == null)
					return;
			}
			btn.setFont(Colors.plainFont);
		}
	}

    final boolean loadSourcePath() {
        sourceValid = false;
        String path = sourcePathField.getText();
        File source = new File(path);
        if (!source.exists()) {
            startButton.setEnabled(sourceValid);
            setPanelEnabled(destPanel, sourceValid);
            return sourceValid;
        }
        Path root = null;
        try {
            root = Paths.get(path).toRealPath().getRoot();
        } catch (IOException e) {
            Log.logger.debug(Log.describe(e));
        }

        if (root == null) {
            startButton.setEnabled(sourceValid);
            setPanelEnabled(destPanel, sourceValid);
            return sourceValid;
        } else {
            System.out.println(root);
            sourceValid = true;
            if (scanner != null) {
                scanner = null;
            }
        }
        scanner = new FolderLoader(this,source, sourceLabel, scanProgress);
        scanner.loadFolder(source);

        if (!destTouched) {
            String fileName = source.getParent().toString();
            destPathField.setText(fileName + File.separator + TEXTS[54]);
            checkDestination();
        }


        startButton.setEnabled(sourceValid);
        setPanelEnabled(destPanel, sourceValid);
        return sourceValid;
    }

	final boolean checkDestination() {
		destValid = false;
		String path = destPathField.getText();
		String testDir = TEXTS[14];
		File destination = new File(path);
        if (path.endsWith(testDir)) {
            destination = new File(destination.getParent());
            
        }
        if(!destination.exists()) {
            startButton.setEnabled(sourceValid);
            setPanelEnabled(destPanel, sourceValid);
            return sourceValid;
        }
		Path pathInfo = null;
        pathInfo = destination.toPath();
        Path root = pathInfo.getRoot();

        if (root != null) {
            availableBytes = root.toFile().getUsableSpace();
            System.out.println(root);
            destValid = updateSpaceInfo();
        }
        startButton.setEnabled(sourceValid);
        setPanelEnabled(destPanel, sourceValid);
        return sourceValid;
    }

    private float toGigabytes(long bytes) {
		return bytes / 1024L / 1024L / 1024.0f;
	}

    final boolean updateSpaceInfo() {
		String[] strings = Config3.load();
		long reqFilesBytes = (long) (fileCount * fileFactor);
		String[] strings2 = strings;
		long reqSizeBytes = 0;
		if (copyDataCheck.isSelected()) {
			reqSizeBytes = (long) (totalBytes * sizeFactor);
		}
		if (transformCheck.isSelected()) {
			if (modeCombo.getSelectedItem().toString().equalsIgnoreCase(TEXTS[139])) {
				reqSizeBytes += (long) (totalBytes * sizeFactor);
				if (strings2 != null)
					reqSizeBytes += (long) (totalBytes * extraFactor);
			} else
				reqSizeBytes += (long) (totalBytes * extraFactor);
		}
		requiredBytes = Math.max(reqFilesBytes, reqSizeBytes);
		float availableGigaBytes = toGigabytes(availableBytes);
        String smallText = TEXTS[6] + String.format(TEXTS[76], availableGigaBytes) + TEXTS[42];
        freeSpaceLabel.setText(smallText);
        float requiredGigaBytes = toGigabytes(requiredBytes);
        smallText = TEXTS[72] + String.format(TEXTS[73], requiredGigaBytes) + TEXTS[94];
        requiredLabel.setText(smallText);
        if (requiredBytes > availableBytes * 1.001) {
            freeSpaceLabel.setForeground(Color.RED);
            freeSpaceLabel.setFont(new Font(TEXTS[12], Font.BOLD, 12));
            requiredLabel.setForeground(Color.RED);
            requiredLabel.setFont(new Font(TEXTS[98], Font.BOLD, 12));
            return false;
        } else {
            freeSpaceLabel.setForeground(Colors.okColor);
            freeSpaceLabel.setFont(new Font(TEXTS[98], Font.BOLD, 12));
            requiredLabel.setForeground(Colors.okColor);
            requiredLabel.setFont(new Font(TEXTS[98], Font.BOLD, 12));
            return true;
        }
    }
	
    private void onSourceDropped(File[] files) {
        if (files.length > 0) {
            File f = files[0];
            if (f.exists()) {
                String fileName = f.getAbsolutePath();
                this.sourcePathField.setText(fileName);
                this.loadSourcePath();
            }
        }
    }

	private void onDestDropped(File[] files) {
		File f = files[0];
		if (f == null || !f.exists())
			return;
		String fileName = f.getAbsolutePath();
		this.destPathField.setText(fileName);
        this.checkDestination();
    }

    private void chooseSource() {
        if (this.sourceValid) {
            lastDirectory = this.sourcePathField.getText();
            File dir = new File(lastDirectory);
            fileChooser.setCurrentDirectory(dir);
        }
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle(TEXTS[103]);
        File selectedFolder = null;

        int r = fileChooser.showOpenDialog(mainFrame);
        mainFrame.requestFocus();
        switch (r) {
            case JFileChooser.APPROVE_OPTION:
                if (fileChooser.getSelectedFile() != null) {
                    if (fileChooser.getSelectedFile().exists()) {
                        selectedFolder = fileChooser.getSelectedFile();
                    } else {
                        selectedFolder = new File(fileChooser.getSelectedFile().getParent());
                    }
                    this.sourcePathField.setText(selectedFolder.getAbsolutePath());
                    this.loadSourcePath();
                }
                break;
            case JFileChooser.CANCEL_OPTION:
                break;
        }

    }

    private void chooseDest() {
        if (this.destValid) {
            this.destPathField.getText();
            File oldDest = new File(this.destPathField.getText());
            File dir = new File(oldDest.getParent());
            fileChooser.setCurrentDirectory(dir);
        }
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle(TEXTS[0]);
        File selectedFolder = null;

        int r = fileChooser.showOpenDialog(mainFrame);
        mainFrame.requestFocus();
        switch (r) {
            case JFileChooser.APPROVE_OPTION:
                if (fileChooser.getSelectedFile() != null) {
                    if (fileChooser.getSelectedFile().exists()) {
                        selectedFolder = fileChooser.getSelectedFile();
                    } else {
                        selectedFolder = new File(fileChooser.getSelectedFile().getParent());
                    }
                    this.destPathField.setText(selectedFolder.getAbsolutePath());
                    this.checkDestination();
                }
                break;
            case JFileChooser.CANCEL_OPTION:
                break;
        }
    }

    public void setPanelEnabled(Container panel, boolean isEnabled) {
        ComponentUtil.setChildrenEnabled(panel, isEnabled);
        this.refreshOptions(null);
    }


    private static String withSeparator(String path) {
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        return path;
    }



    public void startCopy(List<AudioFile> items)
    {

        this.running=true;
        String sourcePath = withSeparator(this.sourcePathField.getText());
        String destPath = withSeparator(this.destPathField.getText());
        File outSub = new File(destPath);
        if (!outSub.exists()) {
            outSub.mkdirs();
        }
        Log.info(outSub.getPath() + TEXTS[142]);
        int delay = 0;
        double delaySec = 0.0;
        if (this.limitCheck.isSelected()) {
            delay = Integer.parseInt(this.limitSpinner.getValue().toString());
        }
        if (this.parallelCheck.isSelected()) {
            delaySec = Double.parseDouble(this.parallelSpinner.getValue().toString())/1000.0;
        }

        this.logArea.appendLine(TEXTS[21]);
        this.logArea.appendLine(TEXTS[128]);

        this.logArea.appendLine(TEXTS[129] + destPath);
        this.logArea.appendLine(TEXTS[117] + items.size());
        this.logArea.appendLine(TEXTS[40] + delay + TEXTS[17]);
        this.logArea.appendLine(TEXTS[68]);

        long startTime = Calendar.getInstance().getTimeInMillis();

        if (this.firstModeRadio.isSelected()) {
            String transformation = "";
            if(transformCheck.isSelected()){
                transformation=TEXTS[154];
            }
            String modeStr = modeCombo.getSelectedItem().toString();

            copyFiles(destPath, items, new geometry.Point2(0.0, 0.0), delay, delaySec, copyDataCheck.isSelected(), this.mirrorCheck.isSelected(), transformation, modeStr, this.skipCheck.isSelected(), this.logArea, this.currentFileLabel, this.sourceDropNA, this.progressLabel, this.destIndicator);
        }

        this.running=false;

        String s = ElapsedFormatter.format(TEXTS[30],startTime);
        this.logArea.appendLine("");
        this.logArea.appendLine(s);
    }


    public void copyFiles(String destPath, List<AudioFile> items,
                          geometry.Point2 outsidePoint, int limit,
                          double delaySec, boolean createNewFiles,
                          boolean overwriteFiles, String prefix,
                          String modeStr, boolean keepSourceFiles,
                          LogArea logArea, JLabel currentFileLabel,
                          ProgressPanel currentFileProgress,
                          JLabel allFilesLabel,
                          ProgressPanel allFilesProgress) {

        String[] strings = Config3.load();
        String out = destPath;
        String[] strings2 = strings;
        try {
            File destDir = new File(destPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            File subDir = new File(out);
            if (!subDir.exists()) {
                subDir.mkdirs();
            }

            int startPercent = 0;
            int totalPercent = items.size();
            double limitSquare = limit * limit;

            Iterator<AudioFile> iterator = items.iterator();
            boolean checkNext = strings2 == null;
            while (true) {
                if (checkNext && !iterator.hasNext()) {
                    System.out.println(TEXTS[3]);
                    System.out.println(TEXTS[52]);
                    System.out.println("");
                    return;
                }
                AudioFile item = iterator.next();
                startPercent++;
                int percent = (int) (startPercent * 100.0f / totalPercent);
                if (currentFileLabel != null) {
                    currentFileLabel.setText(TEXTS[2] + item.getName());
                    allFilesLabel.setText(String.format(TEXTS[35], startPercent, totalPercent));
                    allFilesProgress.setProgress(percent);
                    logArea.appendLine(TEXTS[136] + item.getName() + TEXTS[111] + startPercent + "/" + totalPercent
                            + TEXTS[106] + percent + TEXTS[93]);
                }
                System.out.println(TEXTS[9] + item.getName() + TEXTS[33] + startPercent + "/" + totalPercent
                        + TEXTS[156] + percent + TEXTS[10]);
                IntConsumer consumer = currentFileProgress::setProgress;
                long start = System.currentTimeMillis();
                item.copyTo(destPath, prefix, checksumCheck.isSelected(), createNewFiles, keepSourceFiles,
                        overwriteFiles, modeStr, consumer, limitSquare);
                long end = System.currentTimeMillis();
                System.out.println();
                String elapsed = TEXTS[110] + String.format(TEXTS[34], (end - start) / 1000.0f) + TEXTS[97];
                System.out.println(elapsed);
                System.out.println("");
                logArea.appendLine(elapsed);
                checkNext = true;
            }
        }
        catch (Exception ex) {
        Log.logger.debug(Log.describe(ex));
            System.out.println(ex.getMessage());
        }
    }
    static String formatSize(double size, StringBuilder sb) {
        String[] strings = Config3.load();

        if (size < 0) {
            sb.append('-');
            size = -size;
        }
        final int ROUNDING  = 5; // digits to show
        long truncated = (long) (size * sizeSteps[ROUNDING] + 0.5);
        sb.append(truncated / sizeSteps[ROUNDING])
                .append('.');

        long remains = truncated % sizeSteps[ROUNDING];
        int i = ROUNDING - 1;
        if (strings != null) {
            sb.append('0');
            --i;
        }
        for (; ; --i) {
            if (i <= 0 || remains >= sizeSteps[i]) {
                sb.append(remains);
                return sb.toString();
            }
            sb.append('0');
        }
    }

    public void confirmExit() {
        int opt = 0;
        if (this.running) {
            String text = TEXTS[104];
            opt = JOptionPane.showConfirmDialog(CopyFrame.mainFrame, text, TEXTS[55], JOptionPane.YES_NO_OPTION);
        }
        if (opt == JOptionPane.YES_OPTION) {
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            System.exit(2);
        }
    }

    // decodes the string table, chunk by chunk, with a per-block key
    static {
        String[] strings = new String[160];
        int count = 0;
        String data = "_\u001B[LB\"mh\u001BQ\u0003W(!x\u0016F\u0003^!mh\u001BQ\u0003R(=e\b\u007F\u0016XO\u0011vm,\b_\u001CDZX)*<\u0013]\u001FX\u0003R&=h\u0006FFBg.s\u0003]FU\u000EX\u001AUO^ m^<xg\u0011v\u007F\r]\u001FFFP#4<\u0007\\FC\"\u0006Z\u0001QF\u000Bg\u000E\u007F\u0016XO\u0011wm/_SQ^05\np\u001CSLb3?u\u001DS\b_\u001CDZX)*<\u0002<V\f\u007F\u0016XO\u0011wm,S\u0006\u0003\u0000\u0006X\u001AUO^ \u0006Q\u0012FHT#\u0004\u007F\u001CDZ\u0006O\u001CAQR\"\b\u007F\u0016XO\u0011um,\u0002<\u001E\r\u007F\u0016XO\u0011wm,_SQ^0\t^\u0001[TB\"c2]\u001DR\u0016C\u0003_& y\u0000\u0014E^5my\u000B]PE.#{SWLA.(o\f_\u001CDZ\u001149}\u0001@FU\u000F_\u001CDZ\u00113%ySG@T)(o\u001A3\u0001QP^2?\u007F\u0016G\fX*,{\u0016G\fX$\"r]DMV\u000Fk\u001AZG^0\u0019u\u0007XFw(#h\u0007Z\u001CXGT5w\u0012\u007F\u0016XO\u0011wm/S\u0007\u0003\u0000k*n\u001CC[\bG\u0014FLF\u001A\u0016A\b\u007F\u0016XO\u0011wm,\u0019S\u0005QQF5$h\u0016\u0014FI.>h\u001AZD\u0011$\"l\u001AQP\fH\u001C@B]g9u\u001EQ\u0019\u0011\u0015R\u001C\u0014@P79i\u0001Q\u0003R(=u\u0016P\u0003H\"9\b\u007F\u0016XO\u0011wm,\u0002<[\u00049]\u0005E\b9\u0017\u0014LWghx\u000E\u007F\u0016XO\u0011vm-_SQ^05\b\u007F\u0016XO\u0011wm,\b\u007F\u0016XO\u0011vm,\t^\u0001[TB\"c2]\u0010X\u001AGWP).ySXJ\\.9&S\b\u007F\u0016XO\u0011wm-\u0003<4v\b\u007F\u0016XO\u0011wm,\b\u007F\u0016XO\u0011vm,\u000Eo\nGWT*\u0019y\u000B@e^)9\u0004G.o~\b\u007F\u0016XO\u0011wm,\b\u007F\u0016XO\u0011um,\u0006G.o~j\u001A\b\u007F\u0016XO\u0011vm,\b\u007F\u0016XO\u0011um,\u00061^\u0019\u000E\u001Cj\u0002G.\u0004\u007F\u001CDZ\u0004M\u0006]W\b\u007F\u0016XO\u0011um,\u0011_\u001CDZ\u00113%ySWBA38n\u0016G\u0019_\u001BQ@Zg(}\u0010\\\u0003R(=eS\u001Cpy\u0006`.F\u0002\n\u0006u\u001EUDT4\u000E\u007F\u0016XO\u0011wm,_SQ^05\u0011O\u0016XFR3(xSWBA38n\u0016G\bu\u001DGFE4m,\u0002G.\b\u007F\u0016XO\u0011sm,\u0006G\u0014FLF\u001A";
        int dataLength = "_\u001B[LB\"mh\u001BQ\u0003W(!x\u0016F\u0003^!mh\u001BQ\u0003R(=e\b\u007F\u0016XO\u0011vm,\b_\u001CDZX)*<\u0013]\u001FX\u0003R&=h\u0006FFBg.s\u0003]FU\u000EX\u001AUO^ m^<xg\u0011v\u007F\r]\u001FFFP#4<\u0007\\FC\"\u0006Z\u0001QF\u000Bg\u000E\u007F\u0016XO\u0011wm/_SQ^05\np\u001CSLb3?u\u001DS\b_\u001CDZX)*<\u0002<V\f\u007F\u0016XO\u0011wm,S\u0006\u0003\u0000\u0006X\u001AUO^ \u0006Q\u0012FHT#\u0004\u007F\u001CDZ\u0006O\u001CAQR\"\b\u007F\u0016XO\u0011um,\u0002<\u001E\r\u007F\u0016XO\u0011wm,_SQ^0\t^\u0001[TB\"c2]\u001DR\u0016C\u0003_& y\u0000\u0014E^5my\u000B]PE.#{SWLA.(o\f_\u001CDZ\u001149}\u0001@FU\u000F_\u001CDZ\u00113%ySG@T)(o\u001A3\u0001QP^2?\u007F\u0016G\fX*,{\u0016G\fX$\"r]DMV\u000Fk\u001AZG^0\u0019u\u0007XFw(#h\u0007Z\u001CXGT5w\u0012\u007F\u0016XO\u0011wm/S\u0007\u0003\u0000k*n\u001CC[\bG\u0014FLF\u001A\u0016A\b\u007F\u0016XO\u0011wm,\u0019S\u0005QQF5$h\u0016\u0014FI.>h\u001AZD\u0011$\"l\u001AQP\fH\u001C@B]g9u\u001EQ\u0019\u0011\u0015R\u001C\u0014@P79i\u0001Q\u0003R(=u\u0016P\u0003H\"9\b\u007F\u0016XO\u0011wm,\u0002<[\u00049]\u0005E\b9\u0017\u0014LWghx\u000E\u007F\u0016XO\u0011vm-_SQ^05\b\u007F\u0016XO\u0011wm,\b\u007F\u0016XO\u0011vm,\t^\u0001[TB\"c2]\u0010X\u001AGWP).ySXJ\\.9&S\b\u007F\u0016XO\u0011wm-\u0003<4v\b\u007F\u0016XO\u0011wm,\b\u007F\u0016XO\u0011vm,\u000Eo\nGWT*\u0019y\u000B@e^)9\u0004G.o~\b\u007F\u0016XO\u0011wm,\b\u007F\u0016XO\u0011um,\u0006G.o~j\u001A\b\u007F\u0016XO\u0011vm,\b\u007F\u0016XO\u0011um,\u00061^\u0019\u000E\u001Cj\u0002G.\u0004\u007F\u001CDZ\u0004M\u0006]W\b\u007F\u0016XO\u0011um,\u0011_\u001CDZ\u00113%ySWBA38n\u0016G\u0019_\u001BQ@Zg(}\u0010\\\u0003R(=eS\u001Cpy\u0006`.F\u0002\n\u0006u\u001EUDT4\u000E\u007F\u0016XO\u0011wm,_SQ^05\u0011O\u0016XFR3(xSWBA38n\u0016G\bu\u001DGFE4m,\u0002G.\b\u007F\u0016XO\u0011sm,\u0006G\u0014FLF\u001A".length();
        char chunkLength = '\u001d';
        int offset = -1;
        int key = 22;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 10;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 34;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 81;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "<x8/!A\u000E\u0010bw$ K^_d?%rWA\nb4%rBA\u0013t22rKH_d?%rWM\u001E~$\u0007\u001Eb4(;RK\u0006R=zm\u007F\t\u0012\u001Cu;,r\u0015\u000EM0e`c\bI\r\u007F 8\b\u001Cu;,r\u0014\u000EO\n$M\f' KY\"K\n\n-u&5;VK\u001B*w\u0004Z>e&\u0012\u001Cu;,r\u0014\u000EN0d`c\bI\r\u007F 8\b\u0016~$%&W\u000EO\u0004Z>e&\b\u001Cu;,r\u0014\u000EO\u0002$M\b$M\f\u001D\tyu\"\u0014<q'4'VK_s80+\u0004]\u000Bq%47@\b\u001Cu;,r\u0016\u000EO\f$M\f\u001D\tC\\\u0010g\n\u001B\u000F\u0006$M\f\u001D\ty\u0006$w%/%y\u00154u20rPF\u001A0$/'VM\u001A01)>A]\u0007*`%)5LZ\b\u001Cu;,r\u0014\u000EO\t;y6,=C\u000EN\"\u00053u!%>\r\u001Cu;,r\u0014\u000EN<02=S\n2\u007F9/!TO\u001Cu3\u0012\u001Cu;,r\u0014\u000EM0d`c\bI\r\u007F 8\u0002_5\u0003_W\u0015\u0006$w%/%y\f\u001Cu;,r\u0014\u000EN0d`c\u0002_c\u0006;y6,=C\b\u001Cu;,r\u0014\u000EO\u0006O08&r\u0014\f$w%/%yu\u0018b87\u000F\t;y6,=C\u000EN!!<x8/!A\u000E\u000Bx2`4KB\u001Bu%`=B\u000E\u000Bx2`1E^\u000Be%%!\u001F>04/\"]\u000E\u0016cw2'J@\u0016~0nru[\u0016dw!<]Y\u001Eih\u000B-u&5;VK\u001B*wm\u0002V0\u0006+q%'7P\f\u0012u95\u0006AV\u000BV8.&\f<q'4'VK_s80+\n<\u007F')7@\u000E\u0016~w\u0002_8\b<q'4'VK\f\u0006,s2.7W\b\u001Cu;,r\u0014\u000EO\b\u001Cu;,r\u0016\u000EO\b\u001Cu;,r\u0016\u000EN\n<q'4'VK\f*w\r\u001Cu;,r\u0014\u000EO<02=S\f$M\f\u001D\tyu\"K\n\u001B\u000F\u0004:h>4\b\u001Cu;,r\u0014\u000EM\u0013/q\"37\u0004L\u001Ad %7J\u000E\u0019y;%!\n$M\f' KY\"K\n\f\nc22\u0006AV\u000BV8.&\b\u001Cu;,r\u0014\u000EM\u00140~;9rGO\u000Fd\"27W\u000E\by#(;J\b\u001Cu;,r\u0015\u000EN\u0006R=zm\u007F\t\b+q%'7P\u0014_\u000B1\u007F#`4HO\u0018w2$\n$w%/%yu\"K\n\u000E;y6,=C\u000E=_\u001B\u0004r\u0015\u001C\b\u001Cu;,r\u0014\u000EN\u0010/b2&;\\\u000E\u000Bx2`<EC\u001Ac\f>|;`1E^\u000Be%%!\b<\u007F'9;JI_\u00079\u007F;$7V\u0014\b\u001Cu;,r\u0014\u000EL\u0006\u0016}6'7W\u000E\u001Cu;,r\u0015\u000EO<02=SV\r\u001Cu;,r\u0014\u000EM<02=S\u0005_}6$7\u00079b2%h\u0004\u0003\b\u001Cu;,r\u0017\u000EO\u0002$M\u000E;y6,=C\u000E=_\u001B\u0004r\u0015\u001C\u0002\u0012c\u0005,d62&\b\u001Cu;,r\u0014\u000EO\b\u001Cu;,r\u0015\u000EO\u000F\u001C\u007F94 KB+u/4\u0014K@\u000B\b\u001Cu;,r\u0016\u000EL\b\u001Cu;,r\u0011\u000EO\u0005\u001C\u007F'9\r\b\u001Cu;,r\u0015\u000EL\u0002V0\n\u000Bu/4\u0001LO\u001B\u007F /\u001C\u007F:n8PO\u000Bd8/|TB\u001Evy!>QC\u0016~>5?\no\u0013e:)<M[\u0012\\8/9e@\u001BV2%>\b$M\f\u001D\tyu\"";
            dataLength = "<x8/!A\u000E\u0010bw$ K^_d?%rWA\nb4%rBA\u0013t22rKH_d?%rWM\u001E~$\u0007\u001Eb4(;RK\u0006R=zm\u007F\t\u0012\u001Cu;,r\u0015\u000EM0e`c\bI\r\u007F 8\b\u001Cu;,r\u0014\u000EO\n$M\f' KY\"K\n\n-u&5;VK\u001B*w\u0004Z>e&\u0012\u001Cu;,r\u0014\u000EN0d`c\bI\r\u007F 8\b\u0016~$%&W\u000EO\u0004Z>e&\b\u001Cu;,r\u0014\u000EO\u0002$M\b$M\f\u001D\tyu\"\u0014<q'4'VK_s80+\u0004]\u000Bq%47@\b\u001Cu;,r\u0016\u000EO\f$M\f\u001D\tC\\\u0010g\n\u001B\u000F\u0006$M\f\u001D\ty\u0006$w%/%y\u00154u20rPF\u001A0$/'VM\u001A01)>A]\u0007*`%)5LZ\b\u001Cu;,r\u0014\u000EO\t;y6,=C\u000EN\"\u00053u!%>\r\u001Cu;,r\u0014\u000EN<02=S\n2\u007F9/!TO\u001Cu3\u0012\u001Cu;,r\u0014\u000EM0d`c\bI\r\u007F 8\u0002_5\u0003_W\u0015\u0006$w%/%y\f\u001Cu;,r\u0014\u000EN0d`c\u0002_c\u0006;y6,=C\b\u001Cu;,r\u0014\u000EO\u0006O08&r\u0014\f$w%/%yu\u0018b87\u000F\t;y6,=C\u000EN!!<x8/!A\u000E\u000Bx2`4KB\u001Bu%`=B\u000E\u000Bx2`1E^\u000Be%%!\u001F>04/\"]\u000E\u0016cw2'J@\u0016~0nru[\u0016dw!<]Y\u001Eih\u000B-u&5;VK\u001B*wm\u0002V0\u0006+q%'7P\f\u0012u95\u0006AV\u000BV8.&\f<q'4'VK_s80+\n<\u007F')7@\u000E\u0016~w\u0002_8\b<q'4'VK\f\u0006,s2.7W\b\u001Cu;,r\u0014\u000EO\b\u001Cu;,r\u0016\u000EO\b\u001Cu;,r\u0016\u000EN\n<q'4'VK\f*w\r\u001Cu;,r\u0014\u000EO<02=S\f$M\f\u001D\tyu\"K\n\u001B\u000F\u0004:h>4\b\u001Cu;,r\u0014\u000EM\u0013/q\"37\u0004L\u001Ad %7J\u000E\u0019y;%!\n$M\f' KY\"K\n\f\nc22\u0006AV\u000BV8.&\b\u001Cu;,r\u0014\u000EM\u00140~;9rGO\u000Fd\"27W\u000E\by#(;J\b\u001Cu;,r\u0015\u000EN\u0006R=zm\u007F\t\b+q%'7P\u0014_\u000B1\u007F#`4HO\u0018w2$\n$w%/%yu\"K\n\u000E;y6,=C\u000E=_\u001B\u0004r\u0015\u001C\b\u001Cu;,r\u0014\u000EN\u0010/b2&;\\\u000E\u000Bx2`<EC\u001Ac\f>|;`1E^\u000Be%%!\b<\u007F'9;JI_\u00079\u007F;$7V\u0014\b\u001Cu;,r\u0014\u000EL\u0006\u0016}6'7W\u000E\u001Cu;,r\u0015\u000EO<02=SV\r\u001Cu;,r\u0014\u000EM<02=S\u0005_}6$7\u00079b2%h\u0004\u0003\b\u001Cu;,r\u0017\u000EO\u0002$M\u000E;y6,=C\u000E=_\u001B\u0004r\u0015\u001C\u0002\u0012c\u0005,d62&\b\u001Cu;,r\u0014\u000EO\b\u001Cu;,r\u0015\u000EO\u000F\u001C\u007F94 KB+u/4\u0014K@\u000B\b\u001Cu;,r\u0016\u000EL\b\u001Cu;,r\u0011\u000EO\u0005\u001C\u007F'9\r\b\u001Cu;,r\u0015\u000EL\u0002V0\n\u000Bu/4\u0001LO\u001B\u007F /\u001C\u007F:n8PO\u000Bd8/|TB\u001Evy!>QC\u0016~>5?\no\u0013e:)<M[\u0012\\8/9e@\u001BV2%>\b$M\f\u001D\tyu\"".length();
            chunkLength = '-';
            offset = -1;
            key = 117;
            lastBlock = true;
        }
        TEXTS = strings;
    }
}
