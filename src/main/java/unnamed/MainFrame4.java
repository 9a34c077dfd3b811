package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class MainFrame4 extends JFrame
{

	private static final long serialVersionUID = 1L;
	private static MainFrame4 instance;
	/** Import task for the currently loaded path; replaced whenever a new path is loaded. */
	private ImportTask worker = null;
	
	private JPanel contentPane;
	private JTextField pathField;
	private boolean rootFound = false;
	private char decimalSeparator = '.';
	
	private ProgressPanel busyIndicator;
	private JLabel statusLabel;
	private File currentFile = null;
	private JPanel buttonPanel;
	private JButton browseButton;
	private JButton runButton;
	private JPanel optionsPanel;
	private static AppFileChooser fileChooser;
	private JCheckBox overrideCheckBox;
	private JTextField overrideField;
	private JCheckBox verboseCheckBox;
	private JPanel checkBoxPanel;
	private JCheckBox detailCheckBox;
	private JTextArea outputArea;
	private JScrollPane outputScrollPane;
	private JCheckBox skipEmptyCheckBox;
	private static final String[] strings;
	
	static
	{
		// Decodes the UI string table from two blobs of length-prefixed, XOR-masked chunks
		String[] decoded = new String[63];
		int index = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = '\b';
		int position = -1;
		int key = 6;
		boolean secondBlob = false;
		while(true)
		{
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int pos = 0;
			do
			{
				int mask;
				switch(pos % 7)
				{
				case 0:
					mask = 113;
					break;
				case 1:
					mask = 2;
					break;
				case 2:
					mask = 39;
					break;
				case 3:
					mask = 98;
					break;
				case 4:
					mask = 85;
					break;
				case 5:
					mask = 1;
					break;
				default:
					mask = 15;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			}
			while(pos < chars.length);
			decoded[index++] = new String(chars).intern();
			if((position += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			if(secondBlob)
			{
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = '\u0014';
			position = -1;
			key = 73;
			secondBlob = true;
		}
		strings = decoded;
	}
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new PathLauncher());
	}
	
	/**
	 * Create the frame.
	 */
	public MainFrame4()
	{
		setTitle(strings[49]);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 828, 515);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new MigLayout("", strings[18], strings[1]));
		JPanel panel = new JPanel();
		String msg = strings[60];
		panel.setBorder(new TitledBorder(UIManager.getBorder(strings[29]), strings[8], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		contentPane.add(panel, strings[50]);
		panel.setLayout(new MigLayout("", strings[25], strings[37]));
		statusLabel = new JLabel(strings[7]);
		panel.add(statusLabel, strings[2]);
		busyIndicator = new ProgressPanel();
		panel.add(busyIndicator, strings[15]);
		busyIndicator.setVisible(false);
		pathField = new JTextField();
		pathField.setFont(new Font(strings[48], Font.PLAIN, 10));
		panel.add(pathField, strings[33]);
		pathField.setColumns(10);
		browseButton = new JButton(strings[46]);
		browseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				browse();
			}
		});
		panel.add(browseButton, strings[52]);
		overrideCheckBox = new JCheckBox(strings[42]);
		overrideCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				overrideField.setEnabled(overrideCheckBox.isSelected());
				loadPath();
			}
		});
		panel.add(overrideCheckBox, strings[30]);
		overrideField = new JTextField();
		overrideField.setEnabled(false);
		overrideField.setText(strings[9]);
		panel.add(overrideField, strings[58]);
		overrideField.setColumns(10);
		optionsPanel = new JPanel();
		optionsPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[39]), strings[14], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		contentPane.add(optionsPanel, strings[26]);
		optionsPanel.setLayout(new MigLayout("", strings[3], strings[13]));
		buttonPanel = new JPanel();
		contentPane.add(buttonPanel, strings[20]);
		buttonPanel.setLayout(new MigLayout("", strings[43], strings[36]));
		runButton = new JButton(strings[32]);
		buttonPanel.add(runButton, strings[27]);
		runButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				generateReport();
			}
		});
		JButton exitButton = new JButton(strings[38]);
		buttonPanel.add(exitButton, strings[40]);
		exitButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				System.exit(0);
			}
		});
		fileChooser = new AppFileChooser();
		runButton.setEnabled(false);
		checkBoxPanel = new JPanel();
		checkBoxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		optionsPanel.add(checkBoxPanel, strings[27]);
		checkBoxPanel.setLayout(new MigLayout("", strings[19], strings[54]));
		verboseCheckBox = new JCheckBox(strings[34]);
		checkBoxPanel.add(verboseCheckBox, strings[23]);
		detailCheckBox = new JCheckBox(strings[62]);
		checkBoxPanel.add(detailCheckBox, strings[21]);
		skipEmptyCheckBox = new JCheckBox(strings[47]);
		checkBoxPanel.add(skipEmptyCheckBox, strings[0]);
		
		outputScrollPane = new JScrollPane();
		optionsPanel.add(outputScrollPane, strings[44]);
		outputArea = new JTextArea();
		outputScrollPane.setViewportView(outputArea);
		
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		DecimalFormatSymbols fs = df.getDecimalFormatSymbols();
		decimalSeparator = fs.getDecimalSeparator();
	}
	
	private void acceptFiles(File[] droppedFiles)
	{
		if(droppedFiles.length > 0)
		{
			File droppedFile = droppedFiles[0];
			if(droppedFile.exists())
			{
				String newPath = droppedFile.getAbsolutePath();
				pathField.setText(newPath);
				loadPath();
			}
		}
	}
	
	private boolean loadPath()
	{
		rootFound = false;
		String dbString = "";
		statusLabel.setText(strings[10]);
		statusLabel.setFont(new Font(strings[6], Font.PLAIN, 11));
		statusLabel.setForeground(Color.BLACK);
		dbString = pathField.getText();
		File dbPath = new File(dbString);
		if(dbPath.exists())
		{
			Path rootpath = null;
			try
			{
				rootpath = Paths.get(dbString).toRealPath().getRoot();
			}
			catch(IOException ex)
			{
				Log.logger.debug(Log.formatException(ex));
			}
			if(rootpath != null)
			{
				System.out.println(rootpath);
				rootFound = true;
				if(worker != null)
				{
					worker = null;
				}
				String excSource = null;
				if((overrideField.isEnabled()) && !overrideField.getText().equals(""))
				{
					excSource = overrideField.getText();
				}
				worker = new ImportTask(dbPath, statusLabel, excSource, busyIndicator);
				worker.startImport(dbPath);
				currentFile = dbPath;
			}
		}
		runButton.setEnabled(rootFound);
		runButton.setText(strings[31]);
		optionsPanel.setEnabled(rootFound);
		return rootFound;
	}
	
	private String formatValue(Double value)
	{
		String formatString = strings[16] + 5 + "";
		return String.format(Locale.ROOT, formatString, value);
	}
	
	private void browse()
	{
		if(rootFound)
		{
			File currentFile = new File(pathField.getText());
			if(currentFile.exists())
			{
				fileChooser.setCurrentDirectory(currentFile);
			}
		}
		
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setDialogTitle(strings[59]);
		int rval = JFileChooser.CANCEL_OPTION;
		rval = fileChooser.showOpenDialog(instance);
		switch(rval)
		{
		case JFileChooser.APPROVE_OPTION:
			if(fileChooser.getSelectedFile() != null)
			{
				File folder = null;
				if(fileChooser.getSelectedFile().exists())
				{
					folder = fileChooser.getSelectedFile();
				}
				else
				{
					folder = new File(fileChooser.getSelectedFile().getParent());
				}
				pathField.setText(folder.getAbsolutePath());
				loadPath();
			}
			break;
		case JFileChooser.ERROR_OPTION:
			break;
		case JFileChooser.CANCEL_OPTION:
			break;
		default:
			break;
		}
	}
	
	private void generateReport()
	{
		String newline = strings[45];
		outputArea.setText("");
		ComponentUtil.setEnabledRecursively(checkBoxPanel, false);
		String detailSource = MainWindow5.getSharedValue();
		int count = 0;
		String failedPaths = ""; 
		ImportIterator fileEntries = worker.getEntries();
		Set<Map.Entry<String, FileEntry2>> entrySet = fileEntries.getItems();
		ArrayList<Object> serialized = new ArrayList<Object>();
		Iterator<Map.Entry<String, FileEntry2>> itr = entrySet.iterator();
		String details;
		
		while(itr.hasNext())
		{
			String path = "";
			Map.Entry<String, FileEntry2> entry = itr.next();
			path = entry.getKey();
			FileEntry2 fe = entry.getValue();
			details = "";
			if(detailCheckBox.isSelected())
			{
				details = formatEntry(fe);
			}
			if(skipEmptyCheckBox.isSelected() && details.equals(strings[11]))
			{
				continue;
			}
			outputArea.append(strings[17] + path + strings[51] + details + newline);
		}
		if(!failedPaths.equals(""))
		{
			String messageString = strings[12] + failedPaths + strings[57];
			JOptionPane.showMessageDialog(instance, messageString, strings[53], JOptionPane.WARNING_MESSAGE);
		}
		String resultString = strings[61] + count + strings[28] + entrySet.size() + strings[22];
		runButton.setText(resultString);
		runButton.setEnabled(true);
		runButton.setFont(new Font(strings[48], Font.BOLD, 12));
		ComponentUtil.setEnabledRecursively(checkBoxPanel, true);
	}
	
	private String formatEntry(FileEntry2 fe)
	{
		String result = "";
		boolean rvalue = false;
		String autoVal = strings[55];
		String manVal = strings[56];
		String shVal = strings[35];
		String splitChar = strings[4];
		String separator = "";
		Attributes2 attributes = fe.getAttributes();
		String detailData = MainWindow5.getSharedValue();
		String autoString = attributes.getString(autoVal, "");
		if(autoString.contains(""))
		{
			separator = "";
			if(detailData != null)
			{
				separator = "";
			}
		}
		String manVString = attributes.getString(manVal, "");
		String shVString = attributes.getString(shVal, "");
		String[] verParts = autoString.split(splitChar);
		if(verParts.length == 2)
		{
			if(verParts[0].contentEquals(manVString) && (verParts[1].contentEquals(shVString)))
			{
				rvalue = true;
				result = strings[24];
			}
		}
		if(!rvalue)
		{
			manVString += separator;
			manVString += shVString;
			result = strings[5] + manVString + strings[41] + autoString;
		}
		return result;
	}
}
