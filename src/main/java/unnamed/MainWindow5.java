package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileSystemView;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class MainWindow5 {
	
	JFrame frame;
	private SettingsDialog settingsDialog = null;
	
	RecordTableModel2 table;
	private ProgressPanel progressPanel;
	
	private JTextField outputDirField;
	private JLabel statusLabel;
	private IconToggleButton startButton;
	
	private File lastDirectory = null;
	private Path outputPath = null;
	private JButton browseButton;
	private FileArchiveTask worker;
	private int currentIndex = 0;
	private ArchiveSource currentItem;
	private IconButton removeButton;
	private JCheckBox defaultCheck;
	private JCheckBox checkFirst;
	private JCheckBox checkSecond;
	private JCheckBox checkThird;
	private JSpinner offsetSpinner;
	private JLabel hintLabel;
	private IconButton clearButton;
	private JButton fixButton;
	static Border paddingBorder;
	private JCheckBox reverseCheck;
	private JTextField prefixField;
	private JRadioButton decreaseRadio;
	private JRadioButton increaseRadio;
	
	private static String sharedValue;
	
	/**
	 * Build and show the UI
	 * @param args command line args 
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new MainLauncher());
	}

	/**
	 * Initialize the contents of the frame
	 */
	public MainWindow5() {		
		
		// apply the look and feel
		try {
			UIManager.setLookAndFeel(strings[83]);
		} catch (Exception e) {
			Log.logger.debug(Log.getStackTrace(e));
		}
        
        // Root pane components
		frame = new JFrame(); 
        frame.setTitle(strings[1]);
        frame.setBounds(100, 100, 874, 607);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Root layout
		frame.getContentPane().setLayout(new MigLayout("", strings[97], strings[7]));
		
		// Home content panel
		JPanel panelHomeContent = new JPanel();
		frame.getContentPane().add(panelHomeContent, strings[3]);
		panelHomeContent.setLayout(new MigLayout(strings[2], strings[48], strings[87]));
		
		// Toolbar panel
		JPanel panelToolbar = new JPanel();
		frame.getContentPane().add(panelToolbar, strings[66]);
		panelToolbar.setLayout(new MigLayout(strings[9], strings[42], strings[36]));
		
		// Add folder button
		IconButton btnAddFolder = new IconButton("", strings[98], 32, strings[40]);
		ActionListener addFolder = ae -> {
			Path chosen = chooseDirectory(Paths.get(System.getProperty(strings[90])));
			if(chosen != null) {
				scanDirectory(chosen, strings[20]);
			}
		};
		btnAddFolder.addActionListener(addFolder);
		btnAddFolder.setEnabled(false);
		panelToolbar.add(btnAddFolder, strings[84]);
		
		// Add file button
		IconButton btnAddFile = new IconButton("", strings[6], 32, strings[44]);
		btnAddFile.setEnabled(false);
		
		panelToolbar.add(btnAddFile, strings[78]);	
		
		// Remove rows button
		removeButton = new IconButton("", strings[93], 32, strings[58]);
		removeButton.addActionListener(ae -> removeSelectedRows());
		removeButton.setEnabled(false);
		panelToolbar.add(removeButton, strings[115]);
		
		// Settings button
		IconButton btnSettings = new IconButton("", strings[46], 32, strings[65]);
		ActionListener openSettings = ae -> settingsDialog.setVisible(true);
		btnSettings.addActionListener(openSettings);
		panelToolbar.add(btnSettings, strings[59]);
		
		// Clear table button
		clearButton = new IconButton("", strings[56], 32, strings[95]);
		ActionListener clearTable = ae -> {
			table.clearRows();
			outputPath = null;
		};
		clearButton.addActionListener(clearTable);
		fixButton = new IconButton("", strings[41], 32, strings[26]);
		fixButton.addActionListener(ae -> refreshAll());
		panelToolbar.add(fixButton, strings[16]);
		panelToolbar.add(clearButton, strings[85]);
		
		// Options panel
		JPanel panelOptions = new JPanel();
		panelOptions.setLayout(new MigLayout(strings[9], strings[32], strings[0]));
		
		// Table panel
		JPanel panelTable = new JPanel();
		frame.getContentPane().add(panelTable, strings[63]);
		panelTable.setLayout(new MigLayout(strings[9], strings[67], strings[100]));
		
		// Data table
		table = new RecordTableModel2();
		table.getTable().getSelectionModel().addListSelectionListener(new SelectionListener(this));
		JScrollPane paneTable = new JScrollPane(table.getTable());
		paneTable.setViewportView(table.getTable());
		
		// hide some columns and set column widths
        table.hideColumn(ColumnType.FILEPATH.getIndex());
        table.hideColumn(ColumnType.FILEEXT.getIndex());
        table.hideColumn(ColumnType.ID.getIndex());
        table.hideColumn(ColumnType.STATE.getIndex());
        table.getTable().getColumnModel().getColumn(ColumnType.FILETYPE.getIndex()).setPreferredWidth(40);
        table.getTable().getColumnModel().getColumn(ColumnType.FILETYPE.getIndex()).setMaxWidth(40);
        table.getTable().getColumnModel().getColumn(ColumnType.FILENAME.getIndex()).setPreferredWidth(100);
        table.getTable().getColumnModel().getColumn(ColumnType.FILENAME.getIndex()).setMaxWidth(400);
        table.getTable().getColumnModel().getColumn(ColumnType.STATUS.getIndex()).setPreferredWidth(150);
        table.getTable().getColumnModel().getColumn(ColumnType.STATUS.getIndex()).setMaxWidth(400);
        table.getTable().getColumnModel().getColumn(ColumnType.COMMENT.getIndex()).setPreferredWidth(150);
        
        // Add table to panel
		panelTable.add(paneTable, strings[28]);

		// Disabled button without action
		JButton btnSelect = new JButton("");
		btnSelect.setEnabled(false);
		btnSelect.addActionListener(ae -> {
		});
		frame.getContentPane().add(btnSelect, strings[113]);
		
		// Naming options panel
		JPanel panelNaming = new JPanel();
		panelNaming.setBorder(new TitledBorder(UIManager.getBorder(strings[31]), strings[80], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		panelOptions.add(panelNaming, strings[49]);
		panelNaming.setLayout(new MigLayout(strings[9], strings[88], strings[71]));
		
		// Default options checkbox
		defaultCheck = new JCheckBox(strings[114]);
		defaultCheck.addActionListener(e -> refreshOptionState());
		panelNaming.add(defaultCheck, strings[29]);
		
		// First option checkbox
		checkFirst = new JCheckBox(strings[13]);
		checkFirst.addActionListener(e -> refreshOptionState());
		checkFirst.setSelected(true);
		panelNaming.add(checkFirst, strings[72]);
		
		// Second option checkbox
		checkSecond = new JCheckBox(strings[105]);
		checkSecond.addActionListener(e -> refreshOptionState());
		panelNaming.add(checkSecond, strings[108]);
		
		// Third option checkbox
		checkThird = new JCheckBox(strings[50]);
		checkThird.addActionListener(e -> refreshOptionState());
		panelNaming.add(checkThird, strings[64]);
		
		// Offset spinner
		offsetSpinner = new JSpinner();
		panelNaming.add(offsetSpinner, strings[10]);
		offsetSpinner.setModel(new SpinnerNumberModel(1, 1, 1000, 1));
		offsetSpinner.addChangeListener(new SpinnerChangeListener(this));
	
		// Numbering direction checkbox
		reverseCheck = new JCheckBox(strings[37]);
		reverseCheck.addActionListener(e -> refreshOptionState());
		panelNaming.add(reverseCheck, strings[92]);
		
		// Decrease numbers radio button
		decreaseRadio = new JRadioButton(strings[57]);
		decreaseRadio.addActionListener(e -> refreshOptionState());
		decreaseRadio.setSelected(true);
		panelNaming.add(decreaseRadio, strings[68]);
		
		// Increase numbers radio button
		increaseRadio = new JRadioButton(strings[15]);
		increaseRadio.addActionListener(e -> refreshOptionState());
		panelNaming.add(increaseRadio, strings[21]);
		
		// File prefix entry field
		prefixField = new JTextField();
		prefixField.addKeyListener(new KeyPressUpdateListener(this));
		prefixField.setHorizontalAlignment(SwingConstants.RIGHT);
		prefixField.setText(strings[11]);
		panelNaming.add(prefixField, strings[61]);
		prefixField.setColumns(10);
		
		// Add toggle options panel to content
		panelOptions.add(new JLabel(strings[109]), strings[110]);
		frame.getContentPane().add(panelOptions, strings[91]);
		
		// Output directory field
		this.outputDirField = new JTextField();
		panelOptions.add(this.outputDirField, strings[27]);
		outputDirField.setColumns(10);
		
		// Output directory browse button
		browseButton = new JButton(strings[70]);
		ActionListener browseDirs = ae -> {
			Path chosenOutput = chooseOutputDirectory();
			String tString = "";
			if(chosenOutput != null) {
				tString = chosenOutput.resolve(strings[52]).toString();
			}
			outputDirField.setText(tString);
		};
		browseButton.addActionListener(browseDirs);
		panelOptions.add(browseButton, strings[75]);
		
		// Status panel
		JPanel panelStatus = new JPanel();
		frame.getContentPane().add(panelStatus, strings[81]);
		panelStatus.setLayout(new MigLayout(strings[9], strings[23], strings[5]));
		
		// Status message label
		statusLabel = new JLabel(strings[38]);
		panelStatus.add(statusLabel, strings[60]);
		
		// Start/cancel export button
		startButton = new IconToggleButton(strings[8], strings[30], 32, strings[82]);
		
		startButton.setText(strings[34]);
		panelStatus.add(startButton, strings[94]);
		startButton.setFont(new Font(strings[24], Font.BOLD, 11));
		startButton.addActionListener(e -> { 
			String buttonEvent = MainWindow5.getSharedValue();
			if(!startButton.isSelected()) {
					// cancel button clicked to stop export
					cancelRun();
					if(buttonEvent == null) {
						return;
					}
				}
				// start button clicked
			startRun();
			}
		);
		
		// Progress listener to handle updates
		new ActionBinder(frame.getContentPane(), new ProgressListener2(this));
		
		// Progressbar display
		progressPanel = new ProgressPanel(false);
		progressPanel.update(true, false, false, "", 0);
		panelStatus.add(progressPanel, strings[102]);
		
		// Hint label shown while an export runs
        hintLabel = new JLabel(strings[79]);
        hintLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        hintLabel.setVisible(false);
        panelStatus.add(hintLabel, strings[43]);
		
		// Settings dialog object
		settingsDialog = new SettingsDialog(frame);
	}
	
	/**
	 * Update the remove button for the current selection
	 */
	public void refreshSelectionState(JTable tableRecord) {
		String buttonNext = MainWindow5.getSharedValue();
		int lastIndex = tableRecord.getSelectedRows().length;
		
		// disable selection buttons if nothing selected
		this.removeButton.setEnabled(false);
		
		if(lastIndex > 0) {
			this.removeButton.setEnabled(true);
			if(lastIndex > 1) {
				this.removeButton.setToolTipText(
					strings[96] + lastIndex + strings[89]);
				if(buttonNext == null) {
					return;
				}
			}
			this.removeButton.setToolTipText(strings[18]);
			if(buttonNext == null) {
				return;
			}
		}
		this.removeButton.setToolTipText(strings[74]);
	}
	
	/**
	 * Remove selected rows from the record table
	 */
	public void removeSelectedRows() {
		removeButton.setEnabled(false);
		String buttonNext = MainWindow5.getSharedValue();
		int[] selected = table.getTable().getSelectedRows();
		int sIndex = table.getTable().getSelectedRows().length;
		if(sIndex > 0) {
			// shift remaining indexes down
			int delta = 0;
			// while a shared value is set, the first pass runs unchecked
			for(int i = 0, len = selected.length; i < len || (buttonNext != null && i == 0); i++) {
				int index = (selected[i] - delta);
				table.removeRow(index);
				delta++;
			}
		}
		if(table.getTable().getRowCount() == 0) {
			outputPath = null;
		}
	}
	
	/**
	 * Refresh naming options on tree state change
	 */
	public void refreshOptionState() {
		String buttonNext = MainWindow5.getSharedValue();
		// Ensure some folders are selected
		if(!checkFirst.isSelected() && !checkSecond.isSelected() && !checkThird.isSelected()) {
			// default to master folder only
			defaultCheck.setSelected(true);
			defaultCheck.setEnabled(false);
			if(buttonNext != null) {
				defaultCheck.setEnabled(true);
			}
		} else {
			defaultCheck.setEnabled(true);
		}
		// apply options to current file set
		applyOptions();
	}
	
	/**
	 * Apply naming options to table rows
	 */
	public void applyOptions() {
		String buttonNext = MainWindow5.getSharedValue();
		// get new offset
		int newOffset = (int) offsetSpinner.getValue();
		
		for(int i = 0, len = table.size(); i < len || (buttonNext != null && i == 0); i++) {
			ArchiveSource hit = table.getRow(i);
			int newIndex = newOffset + i;
			
			int forward = 0;
			if(reverseCheck.isSelected()) {
				forward = decreaseRadio.isSelected() ? -1 : 1;
			}
		
			String newName = ((RenamableSource) hit).buildName(
				(newIndex), 
				defaultCheck.isSelected(), 
				checkFirst.isSelected(), 
				checkSecond.isSelected(), 
				checkThird.isSelected(), 
				forward, 
				prefixField.getText()
			);
			// set new offset and name
			hit.setIndex(newIndex);
			((RenamableSource) hit).setOutputName(newName);
		}
		refreshAll();
		table.refresh();
	}
	
	private void refreshAll() {
		// mark duplicate names before continuing
		markDuplicateNames();
		// mark duplicate locations before continuing
		markDuplicatePositions();
	}
	
	/**
	 * Enable/disable interaction
	 */
	public void setInputsEnabled(boolean state) {
		// True = disabled, False = enabled
		outputDirField.setEnabled(!state);
		outputDirField.setEditable(!state);
		browseButton.setEnabled(!state);
		clearButton.setEnabled(!state);
		fixButton.setEnabled(!state);
	
	}
	
	/**
	 * Scan selected directory for new files
	 * @param dirPath directory to search
	 */
	private void scanDirectory(Path dirPath, String dirMatchPattern) {
		String buttonNext = MainWindow5.getSharedValue();
		Path start = null;
		try {
			start = dirPath.toAbsolutePath();
			String scanPattern = dirMatchPattern.startsWith(strings[35])
					? dirMatchPattern 
					: strings[116] + dirMatchPattern;
			LoggingFileMatchCollector fileSet = new LoggingFileMatchCollector(scanPattern);
			Files.walkFileTree(start, fileSet);
			fileSet.reset();
			// add paths to the table
			outputPath = java.nio.file.Paths.get(outputDirField.getText());
			int offset = (int) offsetSpinner.getValue();
			int fileIndex = table.size() + offset;
			int pathCount = 0;
			Iterator files = fileSet.matchedPaths.iterator();
			for (boolean first = buttonNext != null; first || files.hasNext(); first = false) {
				String file = (String) files.next();
				int added = addFile(new File(file), (fileIndex + pathCount));
				pathCount += added;
			}
			// validate the loaded rows
			startProcessing();
			return;
		} catch (IOException x) {
			Log.logger.debug(Log.getStackTrace(x));
			return;
		}
	}
	
	/**
	 * Add the given input files to the table
	 * @param inputPaths files to add
	 */
	public void addFiles(File[] inputPaths) {
		int offsetSpinnerValue = (int) offsetSpinner.getValue();
		int offset = (int) offsetSpinnerValue + table.size();
		int len = inputPaths.length;
		int sourceCount = 0;
		String buttonNext = MainWindow5.getSharedValue();
		for(int i = 0; i < len || (buttonNext != null && i == 0); i++) {
			int thisRes = addFile(inputPaths[i], (offset + sourceCount));
			sourceCount += thisRes;
		}
		// validate the loaded rows
		startProcessing();
	}
	
	/*
	 * Add table rows for a supported file and return how many were added
	 */
	private int addFile(File inFile, int offset) {
		String buttonNext = MainWindow5.getSharedValue();
		int newIndex = 0;
		// File does exist on disk
		if(inFile.exists()) {
			String name = FilenameUtils.getBaseName(inFile.getName());
			String extension = FilenameUtils.getExtension(inFile.getName());
			FileState type = FileState.UNDEFINED;
			if(extension.equalsIgnoreCase(strings[55])) {
				type = FileState.PTX;
			}
			if(extension.equalsIgnoreCase(strings[14])) {
				type = FileState.PANO;
			}
			if(extension.equalsIgnoreCase(strings[77])) {
				type = FileState.E57RGBBW;
			}
			if(type != FileState.UNDEFINED) {
				// supported file type
				String rename = name;
				Path inputDir = inFile.toPath().getParent();
				Path absInuputDir = inputDir.toAbsolutePath();
				
				if(outputPath == null) {
					outputPath = absInuputDir.resolve(strings[4]);
					outputDirField.setText(outputPath.toString());
				} 
				if(!outputDirField.getText().equalsIgnoreCase(outputPath.toString())) {
					outputDirField.setText(outputPath.toString());
				}
				
				if(type == FileState.E57RGBBW) {
					boolean hasIntensity = settingsDialog.getOptions().intensity;
					Iterator layers = SampleLoader.loadFile(inFile, hasIntensity).getLayers().iterator();
					// add an entry for each layer
					for(boolean first = buttonNext != null; first || layers.hasNext(); first = false) {
						ClipLayer layer = (ClipLayer) layers.next();
						String layerName = layer.getLabel();
						RenamableSource preloaded = new RenamableSource(
							table, 
							inFile, 
							layerName, 
							rename, 
							offset, 
							hasIntensity);
						offset += newIndex;
						int forward = 0;
						if(reverseCheck.isSelected()) {
							forward = decreaseRadio.isSelected() ? -1 : 1;
						}
						// set new renamed value
						rename = preloaded.buildName(
								(offset), 
								defaultCheck.isSelected(), 
								checkFirst.isSelected(), 
								checkSecond.isSelected(), 
								checkThird.isSelected(), 
								forward, 
								prefixField.getText()
							);
						preloaded.setIndex(offset);
						
						preloaded.setOutputName(rename);
						table.addRow(preloaded);
						newIndex += 1;
					}
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		} else {
			return 0;
		}
		return newIndex;
	}
	
	/**
	 * Mark items with duplicate names in the table
	 */
	private void markDuplicateNames() {
		int failCount = 0;
		String buttonNext = MainWindow5.getSharedValue();
		ArchiveSource matched = null;
		for(int i = 0, mlen = table.size(); i < mlen || (buttonNext != null && i == 0); i++) {
			ArchiveSource hit = table.getRow(i);
			matched = table.findMatch(hit.getOutputName(), ColumnType.OUTPUTNAME.getIndex(), hit);
			if(matched == null) {
				if(hit.getStatus() != ItemStatus.DUPLICATENAME.getCode()) {
					continue;
				}
				hit.setStatus(ItemStatus.READY.getCode());
				if(buttonNext == null) {
					continue;
				}
			}
			failCount += 1;
			if(hit.getStatus() != ItemStatus.DUPLICATENAME.getCode()) {
				hit.setStatus(ItemStatus.DUPLICATENAME.getCode());
			}
			if(matched.getStatus() != ItemStatus.DUPLICATENAME.getCode()) {
				matched.setStatus(ItemStatus.DUPLICATENAME.getCode());
			}
		}
		if(failCount > 0) {
			startButton.setEnabled(false);
			if(buttonNext == null) {
				return;
			}
		}
		startButton.setEnabled(true);
	}
	
	/**
	 * Mark items with duplicate locations in the table
	 */
	private void markDuplicatePositions() {
		int failCount = 0;
		
		String position = null;
		
		String buttonNext = MainWindow5.getSharedValue();
		ArchiveSource matchItem = null;
		for(int i = 0, mlen = table.size(); i < mlen || (buttonNext != null && i == 0); i++) {
			ArchiveSource hit = table.getRow(i);
			// reset to none
			if(hit.getStatus() == ItemStatus.DUPLICATEPOSITION.getCode()) {
				hit.setStatus(ItemStatus.READY.getCode());
			}
		}
		for(int i = 0, mlen = table.size(); i < mlen; i++) {
			ArchiveSource hit = table.getRow(i);
			position = hit.getPosition();
			if(position.equals(strings[47]) || (hit.getStatus() == ItemStatus.DUPLICATEPOSITION.getCode())) {
				// no update
			} else {
				matchItem = table.findMatch(position, ColumnType.POSITION.getIndex(), hit);
				if(matchItem != null) {
					failCount += 1;
					if(matchItem.getStatus() != ItemStatus.DUPLICATEPOSITION.getCode()) {
						matchItem.setStatus(ItemStatus.DUPLICATEPOSITION.getCode());
					}
				}
			}
		}
		// select the rows that need a status fix
		if(failCount > 0) {
			table.getTable().clearSelection();
			for(int i = 0, mlen = table.size(); i < mlen || (buttonNext != null && i == 0); i++) {
				ArchiveSource hit = table.getRow(i);
				// select row
				if(hit.getStatus() == ItemStatus.DUPLICATEPOSITION.getCode()) {
					table.getTable().addRowSelectionInterval(i, i);
				}
			}	
		}
	}

	/*
	 * UI helper methods
	 */
	
	// get a user selected directory
	private Path chooseDirectory(Path startDir) {
		File startDirectory = startDir.toFile();
		
		// get a folder picker
		FileChooser fc = new FileChooser();
		// selection mode
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY); 
		// set initial dir
		fc.setCurrentDirectory(startDirectory); 
		// window title
		fc.setDialogTitle(Strings2.localize(strings[45]));
		// button text label
		fc.setApproveButtonText(strings[51]);
		
		File result = null;
		switch (fc.showOpenDialog(frame)) {
		  case JFileChooser.APPROVE_OPTION:
		    if (fc.getSelectedFile() != null) {
		      result = fc.getSelectedFile();
		      if(!fc.getSelectedFile().exists()) {
		    	  result = new File(fc.getSelectedFile().getParent());
		      }
		      break;
		    }
		  case JFileChooser.CANCEL_OPTION:
		  case JFileChooser.ERROR_OPTION:
		  default:
		}
		fc.removeAll();
		fc.setVisible(false);
		
		// convert folder to Path to match Files.walkFileTree method
		Path outResult = result == null 
			? null
			: result.toPath();
		
		return outResult;
	}
	
	// Get file chooser box
	private static File[] chooseFiles(File startDir, String dialogTitle, String suffix) {
		File[] outFiles = null;
		
		// get a file picker
		JFileChooser fileChooser = new JFileChooser(startDir);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		
		fileChooser.getActionMap().get(strings[19]).actionPerformed(null);
		
		// allow selecting several files
		fileChooser.setMultiSelectionEnabled(true);
		
		fileChooser.setFileFilter(new ExtensionFileFilter(dialogTitle, suffix));
		
		int actionDialog = fileChooser.showOpenDialog(fileChooser);
		// if files selected, continue
		if(actionDialog == JFileChooser.APPROVE_OPTION) {
			outFiles = fileChooser.getSelectedFiles();
		}
		
		return outFiles;
	}
	
	// click file picker for input files
	private File[] pickFiles() {
		if(lastDirectory == null) {
			File[] roots = FileSystemView.getFileSystemView().getRoots();
			lastDirectory = roots[0].listFiles()[0];
		}
		File[] chosenFiles = chooseFiles(lastDirectory, strings[69], strings[39]);
		return chosenFiles;
	}
	
	// click folder picker for output dir
	private Path chooseOutputDirectory() {
		outputPath = java.nio.file.Paths.get(outputDirField.getText());
		Path inResult = outputPath;
		Path chosenDir = chooseDirectory(outputPath);
		if(chosenDir != null){
			inResult = chosenDir.toAbsolutePath();
		} 
		return inResult;
	}
	
	// validate the loaded rows in the background
	private void startProcessing() {
		// disable startButton until processing complete
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		startButton.setEnabled(false);
		startButton.setText(strings[111]);
		
		ValidateTask worker = new ValidateTask(settingsDialog.getOptions(), table, progressPanel);
		worker.addPropertyChangeListener(progressPanel);
		PropertyMap workerProps = new PropertyMap();
		worker.setCompletionAction(new Runnable()
        {
          public void run()
          {
            onProcessingDone(workerProps);
          }
        });
		worker.execute();
	}
	
	// on processing complete
	private void onProcessingDone(PropertyMap workerProps) {
		System.out.println(strings[112]);
		table.refresh();
		refreshAll();
		String result = strings[106] + table.size();
		
		statusLabel.setText(result);
		
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		startButton.setEnabled(true);
		startButton.setText(strings[99]);
		
	}

	// start the export process
	private void startRun() {
		// disable interaction until task ends
		setInputsEnabled(true);
		// show hint label
		hintLabel.setVisible(true);
		// refresh output path
		outputPath = java.nio.file.Paths.get(outputDirField.getText());
		
		// point the log file next to the running jar
		String var = this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath();
		var = new File(var).getAbsolutePath();
		var = var.replace(strings[86]," ");
		String runLogPath = var.substring(0, var.lastIndexOf(File.separator));
		Path logPath = java.nio.file.Paths.get(runLogPath);
		logPath = logPath.resolve(strings[54]);
		Log.setLogFile(logPath);
		
		// show the busy icon on the start button
		startButton.setEnabled(false);
		startButton.setText(strings[107]);
		ClassLoader cl = this.getClass().getClassLoader();
		URL urlLarge = cl.getResource(strings[76]);
		startButton.setIcon(IconLoader3.loadIcon(urlLarge, 32));
		startButton.setRolloverIcon(IconLoader3.loadIcon(urlLarge, 38));
		
		// the export process
		String buttonNext = MainWindow5.getSharedValue();
		currentIndex = 0;
		progressPanel.setProgress(0);
		currentItem = table.getRow(currentIndex);
		String result = strings[53] + (currentIndex + 1) + strings[17] + table.size();
		statusLabel.setText(result);
		boolean folderCreated = true;
		
		if(!outputPath.toFile().exists()) {
			// create the new root output directory
			folderCreated = outputPath.toFile().mkdirs();
		}
		if(!folderCreated) {
			result = strings[25] + outputPath.toString();
			statusLabel.setText(result);
			if(buttonNext == null) {
				return;
			}
		}
		// create the export task
		worker = new FileArchiveTask(currentItem, currentItem.getProgressListener(), outputPath);
		// forward progress updates to the row
		worker.addPropertyChangeListener(currentItem.getProgressListener());
		
		worker.appendLine(strings[101] + currentItem.getSourceFile().toString() + strings[22] + outputPath, outputPath);
		
		PropertyMap workerProps = new PropertyMap();
		// on completion callback
		worker.setCompletionAction(new Runnable()
		{
	      public void run()
	      {
	        onRunStep(workerProps);
	      }
	    });

		worker.execute();
	}
	
	// Triggered on completion of each file export
	public void onRunStep(PropertyMap workerProps) {
		String buttonNext = MainWindow5.getSharedValue();
		if(currentItem != null && currentItem.getStatus() > 0) {
			// task completed
			currentItem.setStatus(100);
		}
		// update status
		table.refresh();
		// update progressbar value
		if(startButton.isSelected()) { // == check if cancel pressed
			currentIndex += 1;
			int value = (int) (100.0F * currentIndex / table.size());
			progressPanel.setProgress(value);
			
			// Run next in list
			currentItem = table.getRow(currentIndex);
			if(buttonNext != null) {
				currentItem = null; 
			}
		} else {
			// chain stopped state
			currentItem = null; 
		}
		
		// set status label message
		if(currentItem != null) {
			String text = strings[62] + (currentIndex + 1) + strings[33] + table.size();
			statusLabel.setText(text);
			if(worker != null) {
				worker = null;
			}
			// start next
			// create the export task
			Path currentOutputPath = outputDirField.isVisible() ? outputPath : null;
			worker = new FileArchiveTask(currentItem, currentItem.getProgressListener(), currentOutputPath);
			
			// forward progress updates to the row
			worker.addPropertyChangeListener(currentItem.getProgressListener());
			
			PropertyMap nextProps = new PropertyMap();
			// on completion callback
			worker.setCompletionAction(new Runnable() {
		        public void run() {
		          onRunStep(nextProps);
		        }
		    });
			worker.execute();
			if(buttonNext == null) {
				table.refresh();
				return;
			}
		}
		// Work complete
		// show done message
		System.out.println(strings[103]);
		setInputsEnabled(false);
		startButton.setEnabled(true);
		startButton.setSelected(false);
		startButton.setText(strings[12]);
		URL urlLarge = this.getClass().getClassLoader().getResource(strings[104]);
		startButton.setIcon(IconLoader3.loadIcon(urlLarge, 32));
		startButton.setRolloverIcon(IconLoader3.loadIcon(urlLarge, 38));
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));	
		String buttonName = strings[73];
		statusLabel.setText(buttonName);
		table.refresh();
	}
	
	// stop the export process
	public void cancelRun() {
		this.worker.cancel(true);
	}

	public static void setSharedValue(String sharedValue) {
		MainWindow5.sharedValue = sharedValue;
	}
	
	public static String getSharedValue() {
		return sharedValue;
	}
	private static final String[] strings;
	
	static {
		String[] decoded = new String[117];
		int count = 0;
		// first packed table
		String packed = "\t ,\u0010\u0010\u0017H@m:Rv<]%(\u0007Pz7\u000F\b;\u0013\u0004(\u001DB7b\b1\u0018\u001B!I\u00017f\u0007 \u0018\u0019,\u0004Ts\u0002\t \u0012;\u001E\u0018#\u001A\u001Eq;\u0011\u0012\u0012\bUs|\r\u0019*\u0010\t ,*\u001B^`\u000F&*\u00164j's \u0005\u0001\t\u0016?\u001D\b;\u0013\u0004(\u001DB7a\u000E1\u0018\u001B!I\u00047bQ\u0000m_\u00016\u0004\u0001\u001E\u0016#\u0005\u0001\t\u0016?\u001D\u000B\u001C\b\u001A/\fC74\u000F\u0018 \u00038\r\u0010\u0002'\r\b1\u0018\u001B!I\u00027b\u0004r\u0012\u0011m\u0017\u0000\u0018\u001A\"\u001FT7&\u0015\u0012m\u001AT{7\u001E\u0003(\r\u0011e=\n\u000F$\u0014\u0012:=Hg79\u00129\bX{!\u000BxS\f(\\\u0006;\u0017H@0\b1\u0018\u001B!I\u00077c\u0004r\t\u0018m\u0010\t\u001A\u0005\"\u001ElL\u000F&E}Y\u0010J\t \u0006\u0016\u0014\u0016!\u0006V\u001F\u0011\u001C\u0019j\u001D\u0011t \u0018\u00169\f\u0011c:\u0018W\"\u001CEg'\tW+\u0006]s7\u000FW#\u0011\u0015\u0012.\u0002\u0011c:\u0018W#\b\\r!]\u0016#\r\u0011g=\u000E\u001E9\u0000^y!]\u0016*\bXy\u000E1\u0018\u001B!I\u00007cQ\u0010?\u0006Fo\r1\u0018\u001B!I\u00017bQ\u0010?\u0006F\b1\u0018\u001B!I\u00007b\u000F;\u001E\u0018#\u001A\u001Ed&\u001C\u00059GAy5\u0013\u0006\u0014\u0003!\fUU=\u000F\u0013(\u001B\u001Fu=\u000F\u0013(\u001B\n\t ,*\u001B^`\u000F&*\u0004r\u0012\u0011m\u0005\u0001\t\u0016?\u001D\u0002xS\u0002\t \u0005\u0011\u0012\u0002#\u001D\u001F\u0016\u000F\u0018=It\"e]\u0011$\u0005Tdr\u0012\u00199\u0006\u0011c:\u0014\u0004m\u001EXy6\u0012\u0000\u0011\u0017H@m\u001ARv<\u000EWeC\u001FrgJ^\u0015\u0013\u0019\u0013m\b\u0011q=\u0011\u0013(\u001B\u0011x4]\u0004.\b_d\u000F;\u001E\u0018#\u001A\u001Et:\u0018\u0014&GAy5\u0012\t ,\u00102lL\u000F&*\u0016\u000ECx% ,\u0010\b1\u0018\u001B!I\u00007b\u000E\u0013\u0019\u0013m\u001ARv<]\u0011$\u0005Td\u000F\u0011\u0015\u0018\"\u001AT73]\u0011\"\u0005Ur \u0012;\u001E\u0018#\u001A\u001Ed7\t\u0003$\u0007Vd|\r\u0019*\u0001\u007F\u0002\t \u00121\u0018\u001B!I\u00017b]DmX\u001Dp \u0012\u00005\u0004\u0016\u001C\u0003(\u0006\u0011\u0015\u0018\"\u001AT\u0007 \u0018\u0019,\u0004Ts\t\u0000\u0018\u0019,\u0004Xy5]\u000B \u0018\u0019,\u0004Te|\u0011\u0018*\u0003\"\t\u000F\u000F;\u001E\u0018#\u001A\u001Et>\u0018\u0016?GAy5\u00046\u0012\u0000#\u0018\u0000\u0018\u001A\"\u001FT7&\u0015\u0012m\u001AT{7\u001E\u0003(\r\u0011e=\n\u0004\b1\u0018\u001B!I\u00077b";
		int packedLength = "\t ,\u0010\u0010\u0017H@m:Rv<]%(\u0007Pz7\u000F\b;\u0013\u0004(\u001DB7b\b1\u0018\u001B!I\u00017f\u0007 \u0018\u0019,\u0004Ts\u0002\t \u0012;\u001E\u0018#\u001A\u001Eq;\u0011\u0012\u0012\bUs|\r\u0019*\u0010\t ,*\u001B^`\u000F&*\u00164j's \u0005\u0001\t\u0016?\u001D\b;\u0013\u0004(\u001DB7a\u000E1\u0018\u001B!I\u00047bQ\u0000m_\u00016\u0004\u0001\u001E\u0016#\u0005\u0001\t\u0016?\u001D\u000B\u001C\b\u001A/\fC74\u000F\u0018 \u00038\r\u0010\u0002'\r\b1\u0018\u001B!I\u00027b\u0004r\u0012\u0011m\u0017\u0000\u0018\u001A\"\u001FT7&\u0015\u0012m\u001AT{7\u001E\u0003(\r\u0011e=\n\u000F$\u0014\u0012:=Hg79\u00129\bX{!\u000BxS\f(\\\u0006;\u0017H@0\b1\u0018\u001B!I\u00077c\u0004r\t\u0018m\u0010\t\u001A\u0005\"\u001ElL\u000F&E}Y\u0010J\t \u0006\u0016\u0014\u0016!\u0006V\u001F\u0011\u001C\u0019j\u001D\u0011t \u0018\u00169\f\u0011c:\u0018W\"\u001CEg'\tW+\u0006]s7\u000FW#\u0011\u0015\u0012.\u0002\u0011c:\u0018W#\b\\r!]\u0016#\r\u0011g=\u000E\u001E9\u0000^y!]\u0016*\bXy\u000E1\u0018\u001B!I\u00007cQ\u0010?\u0006Fo\r1\u0018\u001B!I\u00017bQ\u0010?\u0006F\b1\u0018\u001B!I\u00007b\u000F;\u001E\u0018#\u001A\u001Ed&\u001C\u00059GAy5\u0013\u0006\u0014\u0003!\fUU=\u000F\u0013(\u001B\u001Fu=\u000F\u0013(\u001B\n\t ,*\u001B^`\u000F&*\u0004r\u0012\u0011m\u0005\u0001\t\u0016?\u001D\u0002xS\u0002\t \u0005\u0011\u0012\u0002#\u001D\u001F\u0016\u000F\u0018=It\"e]\u0011$\u0005Tdr\u0012\u00199\u0006\u0011c:\u0014\u0004m\u001EXy6\u0012\u0000\u0011\u0017H@m\u001ARv<\u000EWeC\u001FrgJ^\u0015\u0013\u0019\u0013m\b\u0011q=\u0011\u0013(\u001B\u0011x4]\u0004.\b_d\u000F;\u001E\u0018#\u001A\u001Et:\u0018\u0014&GAy5\u0012\t ,\u00102lL\u000F&*\u0016\u000ECx% ,\u0010\b1\u0018\u001B!I\u00007b\u000E\u0013\u0019\u0013m\u001ARv<]\u0011$\u0005Td\u000F\u0011\u0015\u0018\"\u001AT73]\u0011\"\u0005Ur \u0012;\u001E\u0018#\u001A\u001Ed7\t\u0003$\u0007Vd|\r\u0019*\u0001\u007F\u0002\t \u00121\u0018\u001B!I\u00017b]DmX\u001Dp \u0012\u00005\u0004\u0016\u001C\u0003(\u0006\u0011\u0015\u0018\"\u001AT\u0007 \u0018\u0019,\u0004Ts\t\u0000\u0018\u0019,\u0004Xy5]\u000B \u0018\u0019,\u0004Te|\u0011\u0018*\u0003\"\t\u000F\u000F;\u001E\u0018#\u001A\u001Et>\u0018\u0016?GAy5\u00046\u0012\u0000#\u0018\u0000\u0018\u001A\"\u001FT7&\u0015\u0012m\u001AT{7\u001E\u0003(\r\u0011e=\n\u0004\b1\u0018\u001B!I\u00077b".length();
		char chunkLength = '\u0004';
		setSharedValue(null);
		int key = 9;
		boolean lastTable = false;
		int pos = -1;
		while(true) {
			pos++;
			char[] chunk = packed.substring(pos, pos + chunkLength).toCharArray();
			int k = 0;
			// unmask every character of the chunk
			do {
				int mask;
				switch(k % 7) {
					case 0: mask = 91; break;
					case 1: mask = 116; break;
					case 2: mask = 126; break;
					case 3: mask = 68; break;
					case 4: mask = 96; break;
					case 5: mask = 56; break;
					default: mask = 30; break;
				}
				chunk[k] = (char) (chunk[k] ^ (key ^ mask));
				k++;
			} while(k < chunk.length);
			decoded[count++] = new String(chunk).intern();
			pos += chunkLength;
			if(pos < packedLength) {
				// each chunk is preceded by its length
				chunkLength = packed.charAt(pos);
				continue;
			}
			if(lastTable) {
				break;
			}
			// second packed table
			packed = "<\u0015\u0016,D\f:o\\\u001D2\u000BKb\u000E<\u0015\u0016,D\f:o\\\u001D2\u000BKb\t\r\u0015\u0014!\tUt8P\r<\u0015\u0016,D\f:n\\\u001D2\u000BK\b<\u0015\u0016,D\u000F:o\b\f\u0015\u000E4\rR},\u000E<\u0015\u0016,D\f:o\\\u001D2\u000BKb\u0006\u0004\u0017\b/\u0013a\b<\u0015\u0016,D\t:n\u0004q\u0015Ow\t\u001D\u0002\u00157\u0017Y4q^\u0004\u0004-!\u001D\b<\u0015\u0016,D\b:o\u0004\u001B\u001F\u0014%\u0019\f\u0015\u0016%\u0007H:+\u0018\u001F`\u0016Sm,P\u000E/DN\u007F2\u001F\f%\b<\u0015\u0016,D\u000E:n\u000E6\u0013\u0015.\u0017\u0013x*\u0003\u0003n\u0014R}\u0003:EM\b<\u0015\u0016,D\r:o\u001F\u000B\u0018\u001F`\u0002Uv:\u0003Z!\u0016Y:2\u001F\f%\u0000\u0010:1\u001F\u000E`\u0007Sj6\u0015\u001E\t\u0011\u0015\r`\n]w:\u0003\u000E<\u0015\u0016,D\f:l\\\u001D2\u000BKb'\r\u0015\u0014!\tY:+\u0018\u001F`\u0017_{1\u0003Z)\nHu\u007F\u0004\u0012%DSo+\u0000\u000F4DZu3\u0014\u001F2)5\u0011\f!\u001C\u0012i(\u0019\u0014'JLv>\u0016T.\rQx*\u0003T\u000E\rQx*\u00036/\u000BW[1\u0014<%\u0001P\b<\u0015\u0016,D\f:o\b<\u0015\u0016,D\b:o\u0003zBJ\u0002\u0004-\u0012\u0004AJpEaA\u0002+'\u001B9gG\u0004-!\u001D\u000E\u007F\u0003\u001F,\u0001_n:\u0014Z2\u000BKi\t*\u0003\u001F2JTu2\u0015\u000E<\u0015\u0016,D\f:m\\\u001D2\u000BKb\u0015<\u0015\u0016,D\b:n\\\u001B,\r[t'P\b)\u0003Tn\u00106\u0013\u0015.\u0017\u0013h:\u001D\u00156\u0001\u0012j1\u0017\b<\u0015\u0016,D\u000F:o\u000F\u001C\u001C\u001F!\u0016\u001Cn7\u0015Z4\u0005^v:\u000B\r\u0015\u0017/\u0012Y:+\u0018\u001F`\u000B\u0004\u0017\b/\u0013\u0010|6\u001C\u0016\u001D\u00146\u0013\u0015.\u0017\u0013|0\u001C\u001E%\u0016c{;\u0014T0\n[\u0005\f\u0004\u001B2\u0010\u0006\u0004\u0017\b/\u0013a\u0007\u0012\u001F\f)\n[:\u000E<\u0015\u0016,D\u000E:o\\\u001D2\u000BKb\r\r\u0015\u0014!\tUt8P\u001E/\nY\u000F6\u0013\u0015.\u0017\u0013i+\u0011\b4JLt8\t\f\u0013\u001B.DR{2\u0015\u000E\f\u0013\u001B.\u0017\u001Cv0\u0011\u001E%\u0000\u0006:\u000B\r\u0015\u0014!\tUt8^Tn\b<\u0015\u0016,D\u000E:o\u000E\u0010\u0005\u000E0\u0011H:9\u001F\u0016$\u0001N \u0018<\u0015\u0016,D\f:n\\\u001B,\r[t'P\u000E2\u0005Uv6\u001E\u001D\u000B\u001C\u0018\u001F#\u000FUt8^Tn\r\f\u0013\u001B.\u0017\u001Cy7\u0015\u0019+\u0001X\u0012<\u0015\u0016,D\f:k\\\r`T\u001D67PJa\t\u0019\u0019\u0016%DR{2\u0015\b<\u0015\u0016,D\u000E:o\u0002u^";
			packedLength = "<\u0015\u0016,D\f:o\\\u001D2\u000BKb\u000E<\u0015\u0016,D\f:o\\\u001D2\u000BKb\t\r\u0015\u0014!\tUt8P\r<\u0015\u0016,D\f:n\\\u001D2\u000BK\b<\u0015\u0016,D\u000F:o\b\f\u0015\u000E4\rR},\u000E<\u0015\u0016,D\f:o\\\u001D2\u000BKb\u0006\u0004\u0017\b/\u0013a\b<\u0015\u0016,D\t:n\u0004q\u0015Ow\t\u001D\u0002\u00157\u0017Y4q^\u0004\u0004-!\u001D\b<\u0015\u0016,D\b:o\u0004\u001B\u001F\u0014%\u0019\f\u0015\u0016%\u0007H:+\u0018\u001F`\u0016Sm,P\u000E/DN\u007F2\u001F\f%\b<\u0015\u0016,D\u000E:n\u000E6\u0013\u0015.\u0017\u0013x*\u0003\u0003n\u0014R}\u0003:EM\b<\u0015\u0016,D\r:o\u001F\u000B\u0018\u001F`\u0002Uv:\u0003Z!\u0016Y:2\u001F\f%\u0000\u0010:1\u001F\u000E`\u0007Sj6\u0015\u001E\t\u0011\u0015\r`\n]w:\u0003\u000E<\u0015\u0016,D\f:l\\\u001D2\u000BKb'\r\u0015\u0014!\tY:+\u0018\u001F`\u0017_{1\u0003Z)\nHu\u007F\u0004\u0012%DSo+\u0000\u000F4DZu3\u0014\u001F2)5\u0011\f!\u001C\u0012i(\u0019\u0014'JLv>\u0016T.\rQx*\u0003T\u000E\rQx*\u00036/\u000BW[1\u0014<%\u0001P\b<\u0015\u0016,D\f:o\b<\u0015\u0016,D\b:o\u0003zBJ\u0002\u0004-\u0012\u0004AJpEaA\u0002+'\u001B9gG\u0004-!\u001D\u000E\u007F\u0003\u001F,\u0001_n:\u0014Z2\u000BKi\t*\u0003\u001F2JTu2\u0015\u000E<\u0015\u0016,D\f:m\\\u001D2\u000BKb\u0015<\u0015\u0016,D\b:n\\\u001B,\r[t'P\b)\u0003Tn\u00106\u0013\u0015.\u0017\u0013h:\u001D\u00156\u0001\u0012j1\u0017\b<\u0015\u0016,D\u000F:o\u000F\u001C\u001C\u001F!\u0016\u001Cn7\u0015Z4\u0005^v:\u000B\r\u0015\u0017/\u0012Y:+\u0018\u001F`\u000B\u0004\u0017\b/\u0013\u0010|6\u001C\u0016\u001D\u00146\u0013\u0015.\u0017\u0013|0\u001C\u001E%\u0016c{;\u0014T0\n[\u0005\f\u0004\u001B2\u0010\u0006\u0004\u0017\b/\u0013a\u0007\u0012\u001F\f)\n[:\u000E<\u0015\u0016,D\u000E:o\\\u001D2\u000BKb\r\r\u0015\u0014!\tUt8P\u001E/\nY\u000F6\u0013\u0015.\u0017\u0013i+\u0011\b4JLt8\t\f\u0013\u001B.DR{2\u0015\u000E\f\u0013\u001B.\u0017\u001Cv0\u0011\u001E%\u0000\u0006:\u000B\r\u0015\u0014!\tUt8^Tn\b<\u0015\u0016,D\u000E:o\u000E\u0010\u0005\u000E0\u0011H:9\u001F\u0016$\u0001N \u0018<\u0015\u0016,D\f:n\\\u001B,\r[t'P\u000E2\u0005Uv6\u001E\u001D\u000B\u001C\u0018\u001F#\u000FUt8^Tn\r\f\u0013\u001B.\u0017\u001Cy7\u0015\u0019+\u0001X\u0012<\u0015\u0016,D\f:k\\\r`T\u001D67PJa\t\u0019\u0019\u0016%DR{2\u0015\b<\u0015\u0016,D\u000E:o\u0002u^".length();
			chunkLength = '\u000E';
			key = 4;
			lastTable = true;
			pos = -1;
		}
		strings = decoded;
		// compile border styles
		paddingBorder = BorderFactory.createEmptyBorder(7, 7, 7, 7);
	}
}
