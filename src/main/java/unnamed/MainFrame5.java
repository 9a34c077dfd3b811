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
				outputPathField.setText(sourcePathField.getText().substring(0, sourcePathField.getText().lastIndexOf(File.separatorChar)) + strings[32] + DateFormats.formatCurrentTime(strings[25]) + strings[34]);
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
		String data = "I;BH*}\bi:s\fT;Xj:yG}'@\u007Fu\u0007T>Ita#I\u0004^6En\f@\u0013wG\u0014j\u0015t9qA\u0012\tD'B| #\u0004h8\u0018X&Cu<d\t|nXr*-\bn:\\o;-\u0001r\"I\u0015x+@vo<G(bMv&j\tcn^s(e\u0013\u0003x=Z\u000Ex+@vo?G(bKh z\u001F\rT;Xj:yG}'@\u007Fu-\u0018x+@vo=G*bMv&j\tcnXh.d\u000Br K\u0015K<Cp*n\u0013;(Ev*~G3d\u0002b\"aN\u000Ex+@vo?G*bKh z\u001F\u0012X\"Ci&c\u0000;:D\u007Foz\u000Eu*Cm\u0018x+@vo=G+bMv&j\tcnXh.d\u000Br K\u000Ex+@vo<G*bKh z\u001F\u0005H:Mh;";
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
			data = "z\u000E#F\u000FW:W\u0004#V\bM;Q\u000F\u0011w2U\u0015\u0006K$Q\u0012#\u001DJ\f+G\u0017*\u0016w\tlZ\u0013Gh@\tf\u0015\u000FW<D\u0014w\u0015\u0006K$Q\u000EW\u0004oY@\u0010h\u0004MdG\u000FU0\bg\u000EvG\u0003Gr\u0014 w\tlZ\u0013Gh@\tf\u0015\u0013M=F\u0002f\u0015\u0006K$QAlG@D'X\u0005fG\u000Ef\u0004bQ\u0019\u0002<[ApA\u0001P<\u000FM\u0018zL-o,PLK}\rO;G\u001D`\tf\u0015\u000FW<D\u0014w\u0015\u0006K$QAg\\\u0001N'SAeT\tN-P\u000EW\u0004oY@\u0013h\u0004MdG\u000FU0\u0003L\fo\u000FM\u0018zL-o,P>K}\rO;G\ng\u0000uP@C;\u001AO-\u001C{\u0014wE\u0015VhR\boP@L)Y\u0004#V\u000FO8X\u0004wP\u0004\u0018h\u000B\u001B3v[2G8[\u0013wj\no<XR\u0012M?i:^\u0004\u001A\u0002pC\u001D`\tf\u0015\u0013M=F\u0002f\u0015\u0006K$QAg\\\u0001N'SAeT\tN-P\u0007g\u000EvG\u0003Gr\u0010z\u000E#Z\u0015V8A\u0015#V\bM;Q\u000F";
			dataLength = data.length();
			partLength = '\u0010';
			position = -1;
			key = 32;
			lastBlock = true;
		}
		strings = decoded;
	}
}
