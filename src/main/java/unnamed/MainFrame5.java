package unnamed;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

public class MainFrame5 extends JFrame {
	
	private static final long serialVersionUID = 6799445635809230958L;
	private JPanel contentPanel;
	private JTextField sourcePathField;
	private JTextField outputPathField;
	private JButton startButton;
	private AppFileChooser sourceChooser;
	private AppFileChooser outputChooser;

	public static void main(String[] args) {
		EventQueue.invokeLater(new WindowLauncher()); }
	
	public MainFrame5() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 233);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[33], strings[4]));
		JLabel sourcePathLabel = new JLabel(strings[36]);
		contentPanel.add(sourcePathLabel, strings[15]);
		sourcePathField = new JTextField();	
		String frameDuration = Environment.lookup();
		contentPanel.add(sourcePathField, strings[27]);
		sourcePathField.setColumns(10);
		JButton sourceBrowserButton = new JButton(strings[2]);
		contentPanel.add(sourceBrowserButton, strings[21]);
		JLabel outputPathLabel = new JLabel(strings[1]);
		contentPanel.add(outputPathLabel, strings[11]);
		outputPathField = new JTextField();
		contentPanel.add(outputPathField, strings[16]);
		outputPathField.setColumns(10);
		JButton buttonOutputBrowser = new JButton(strings[30]);
		contentPanel.add(buttonOutputBrowser, strings[13]);
		startButton = new JButton(strings[17]);
		startButton.setEnabled(false);
		contentPanel.add(startButton, strings[7]);
		JButton exitButton = new JButton(strings[3]);
		contentPanel.add(exitButton, strings[9]);
		sourceChooser = new AppFileChooser();
		sourceChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		sourceChooser.setDialogTitle(strings[23]);
		sourceChooser.setFileFilter(new FileNameExtensionFilter(strings[12], strings[28]));
		outputChooser = new AppFileChooser();
		outputChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		outputChooser.setDialogTitle(strings[20]);
		outputChooser.setFileFilter(new FileNameExtensionFilter(strings[19], strings[8]));
		outputChooser.setSelectedFile(new File(strings[0] + DateFormats.formatCurrentTime(strings[29]) + strings[5]));
		sourceBrowserButton.addActionListener(event -> { chooseSourceFile(); });
		buttonOutputBrowser.addActionListener(event -> { chooseOutputFile(); });
		startButton.addActionListener(event -> { RunInfoLogger.logRunInfo(new String[] { sourcePathField.getText(), outputPathField.getText() }); });		
		exitButton.addActionListener(event -> {
			Log.logger.info(strings[14]);
			setVisible(false);
			System.exit(2); });		
		if(frameDuration != null) { Logger2.logMessage(""); }
	}

	private void chooseSourceFile() {
		String frameDuration = Environment.lookup();
		int returnResult = sourceChooser.showOpenDialog(this);
		requestFocus();
		switch(returnResult) {
		case JFileChooser.ERROR_OPTION: break;
		case JFileChooser.APPROVE_OPTION: 
			if(sourceChooser.getSelectedFile() != null) {				
				sourcePathField.setText(sourceChooser.getSelectedFile().getAbsolutePath());	
				Log.logger.info(strings[22] + sourcePathField.getText());
				outputPathField.setText(sourcePathField.getText().substring(0, sourcePathField.getText().lastIndexOf('\\')) + strings[32] + DateFormats.formatCurrentTime(strings[25]) + strings[34]);
				Log.logger.info(strings[10] + outputPathField.getText());
				if(!(sourcePathField.getText().equals("") || outputPathField.getText().equals(""))) {
					startButton.setEnabled(true);
					if(frameDuration != null) { Log.logger.info(strings[18]); break; }
				}
			}
			return;
		case JFileChooser.CANCEL_OPTION: Log.logger.info(strings[18]); break;
		default: return; }
		Log.logger.error(strings[35]);
	}

	private void chooseOutputFile() {
		Log.logger.info(strings[6]);
		int returnResult = outputChooser.showOpenDialog(this);
		String frameDuration = Environment.lookup();
		requestFocus();		
		switch(returnResult) {
		case JFileChooser.ERROR_OPTION: break;
		case JFileChooser.APPROVE_OPTION: 
			if(outputChooser.getSelectedFile() != null) {
				outputPathField.setText(outputChooser.getSelectedFile().getAbsolutePath());	
				if(!outputPathField.getText().endsWith(strings[34])) {
					outputPathField.setText(outputPathField.getText() + strings[34]);
					Log.logger.info(strings[31] + outputPathField.getText());					
				}
				if(!(sourcePathField.getText().equals("") || outputPathField.getText().equals(""))) {
					startButton.setEnabled(true);
					Log.logger.info(strings[24]);
					if(frameDuration != null) { Log.logger.info(strings[37]); break; }
				}
			}
			return;
		case JFileChooser.CANCEL_OPTION: Log.logger.info(strings[37]); break;
		default: return; }
		Log.logger.error(strings[26]);
	}

	private static final String[] strings;

	// Decodes the obfuscated string table from two length-prefixed blocks.
	static {
		String[] decoded = new String[38];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int partLength = '\n';
		int position = -1;
		int key = 15;
		boolean lastBlock = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
				case 0: mask = 20; break;
				case 1: mask = 65; break;
				case 2: mask = 35; break;
				case 3: mask = 21; break;
				case 4: mask = 64; break;
				case 5: mask = 2; break;
				default: mask = 104; break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += partLength) < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = data.length();
			partLength = '\u0010';
			position = -1;
			key = 32;
			lastBlock = true;
		}
		strings = decoded;
	}
}
