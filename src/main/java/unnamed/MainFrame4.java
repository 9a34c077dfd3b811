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
		String data = "\u0014aM\bs5)G\n,Yz\u0003!h~*_|\b\u0014aM\bs7)G\u0006,cS\u000B$Z\u0002+*\b\u0001aS\u0017:hgW\u00063m@\b<`\u001E4lN\u000B b)\u0016$G\u000B?cl\u0005$N\u0002sbg\u0003vXD5ne\u0012w\u00061kM\u00006u\u0002>@\u0015%a@\u0000:inWpI\u0001saf\u001B`D\u0016})'\u00028O\u00104kT\b7'g\u0018p\u0001\u00166fmM\u000E\b,Yz\u0003!h~*\u0006%aQ\u000B!s\b\u0014aM\bs6)G\u0002R*\u0002Z$\u0006,cS\u000B$Z\u0006,Yz9\bZ\u000E\u0014aM\bs7)E(F\u0016<pq\b\u0014aM\bs6)G\bWaO\u0010!nl\u0004\b\u0014aM\bs7)G\u00028O\b,cS\u000B$ZR*\r\u0014aM\bs7)F(F\u0016<p\u000E\u0014aM\bs7)G(F\u0016<pq\u000BWb@\r?bmWkGD\u0013#mU\b6cK\u0018vE\u0001!)k\u0018vE\u0001!\u000E\u0011hN\u0013++j\u0012hMDc';";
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
			data = "o9\u0007_yh0]9\u001DBs&fJ.\u001EDn<\fo9\u0007_yh4];\u0001Yh\u000E[.\u0002G<xf\tg\tYs?>\u0007n.\u001CIs;#\u0005u\u0002 dN\u0002c\u0016\u0006c\u00165vG\u0015\u0004}3\u0007_\u0013l\"\u001AGy,\u0004W9\nNnf$W9\nNn\b[.\u0002G<yf\b\u0010\u0018/\u0001Noh(W?NF}<%Pk\rs.\u0017\u000Bl:)H.\u001C_er\bc,\u001CDk\u0015\u001De\r[.\u0002G<xf\tg\tYs?\u00012\tz9\u0001\\o-h\u0016e\rp\"\nN<%'L(\u0006Br/\u0006|\"\u000FGs/\u000En.\u001CXu'(\u00189\u000B[s:2\r[.\u0002G<xf\bg\tYs?\u0002\u0002k\b[.\u0002G<yf\t\u0006j.\u001EDn<\u0002c\u0016\u0007n\u000E<xU\u0007\b\u0005u\n$dN\u00012\u000E[.\u0002G<xf\ng\tYs?> {#\u0001Do-fL#\u000B\u000Bz'*\\.\u001C\u000Bs.f]%\u001AYeh Q'\u000BX\u001B|9\u0001[<)f^$\u0002Oy:fW9NHt')K.NDr-\bj.\u001EDn<|\u0018\u000E{#\u000BHwh0]9\u001DBs&5";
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
		if(autoString.contains("."))
		{
			separator = ".";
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
