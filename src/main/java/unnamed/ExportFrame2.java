package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ExportFrame2 extends JFrame {

	private StringBuilder lineBuffer = new StringBuilder(100);
	
	static JFrame topLevelWindow;
	private static final Font UI_FONT;
	private static final Font BOLD_UI_FONT;

	private static final String EXPORT_SUFFIX;
	private static final String EXPORT_EXTENSION;

	private static final boolean TEST_MODE = false;
	private static final String LINE_FORMAT = " ";

	private static final String[] STRINGS;

	static {
		// unpack the string table: two packed parts, each a run of length-prefixed segments
		String[] strings = new String[125];
		int count = 0;
		String packed = "?P\u0010!\f;G\u001D4\u0001G}h\u0002Cx\u0010/;M\u001CvK\u0002<,V\u001E7\u000F\u000619D_9M\u000301L\u0018-LX\u001C4W\u001C1O\u001F(5n\u001E7J73<d\u0014=M\b;G\u001D4\u0001F}h\b;G\u001D4\u0001F}i\b1L\u0002=U\u0005}h\u0016\bM\u00186UV4<QQ7GV)0GQ6N\u00128+\r;G\u001D4\u0001F}h\u000E\u0016*N\u0001\u000E;G\u001D4\u0001F}h\u000E\u0016*N\u0001%\u000E;G\u001D4\u0001G}h\u000E\u0016*N\u0001%\u0006\u001CK\u00104N\u0011\f-Q\u0014*u\u0013%,d\u001E6U\u001A\nG\u0010<H\u0018:xV\u0019=\u0001\u000621L\u0005xB\u001A2-F_v\u000F*\fJ\u0014xG\u00191<G\u0003xI\u0017.xL\u001ExE\u0013.;P\u0018(U\u001F26\u0002Y7B\u0002/=G_,Y\u0002t\b;G\u001D4\u0001D}j\b\u0003\u007F*?S\u0019*\u0005\u0013\u001A[Q(N\u001F3,Q]x@\u0002}5M\u0002,\u001B\u000E\u0014K\u001C1UV)7\u0002\u0010xC\u0019%\u0004\u0003\u007F*\u0005";
		int packedLength = packed.length();
		char segmentLength = '\u0004';
		int index = -1;
		int key = 63;
		boolean secondPart = false;
		while (true) {
			index++;
			char[] chars = packed.substring(index, index + segmentLength).toCharArray();
			int position = 0;
			do {
				int mask;
				switch (position % 7) {
				case 0:
					mask = 103;
					break;
				case 1:
					mask = 29;
					break;
				case 2:
					mask = 78;
					break;
				case 3:
					mask = 103;
					break;
				case 4:
					mask = 30;
					break;
				case 5:
					mask = 73;
					break;
				default:
					mask = 98;
					break;
				}
				chars[position] = (char) (chars[position] ^ (key ^ mask));
				position++;
			} while (position < chars.length);
			strings[count++] = new String(chars).intern();
			index += segmentLength;
			if (index < packedLength) {
				segmentLength = packed.charAt(index);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "W}1\u001E`-\u0001Wd0Wz1\u0017Wy,\u0012k\u0002,P\b\u0014h2\u001B.iRE\u0005/-*\u00184\u000F\u0000d0\u0013a.&\u001Ey2\u0012H6\u001C\u0003\u0005--*\u00184\u0003\u0018k8\b,P\u0005*U\u0004)*\u001F8c;Wh0\u001E\u0012-?W`6\u0016\u0012!~\u001Bk/\u0017\u001B-<\u000E.5\u0017\u0001h2\b\u0014h2\u001B.hRG\u0011\u0014h2\u001B.hRG-oW<u\u0015\u0005b)\u00042u7\u0003\u0013'b7\u0019zy\u0011\u001Bb+\u0013.?\u001D\u001Bi;\u00054\b\u0014h2\u001B.iRD\u0010;d3\u001Ezy\u0006\u001Fh~\u001Bk/\u0017\u001B~\u000E\u0014h2\u001B.iRD!9\u0005a.\n\"4e1\u0018}<R\u0003e;Wh6\u001E\u0013h,Wa?R\u0016-.\u0018g7\u0006Wn2\u0018{=\u0006,j,\u0018y\u0004\f,j,\u0018y\u0004)\u0010\u007F1\u0000S\u001F_b0\u0012.8R\u001Bd0\u0012\"y\u0013\u0011y;\u0005.-\u001A\u0012d,Wm6\u0007\u0019yw\b\u0014h2\u001B.iRG\u00166a2W~6\u001B\u0019y-Wg7R\u0018c;Wh0\u001E\u0012\u0012\u0014h2\u001B.iRF-lW?u\u0015\u0005b)\u000F\r\u0014h2\u001B.iRF!9\u0005a.\b\u0014h2\u001B.iRF\u0007/-8\u0005a4H\b\u0014h2\u001B.hRC\b\u0014h2\u001B.hRB\t5\u007F1\u0000}<\\Y#\b\u0014h2\u001B.hRD\b\u001Ec-\u0012z*RG\n\u001Bb9\u0018]-\u0000\u001Ec9\fWd-Wk!\u0002\u0018\u007F*\u0012j\u0006,j,\u0018y\u0004\b\u0014h2\u001B.iRB\n,P\u0005\u0010|6\u0005*V\u0003\u0012'b7\u0019zy\u0011\u001Bb+\u0013.<\n\u0007b,\u0003\t3d?\u001Ba>RF?\b\u0014h2\u001B.hRF\f2u.\u0018|-\u001B\u0019jpY \b\u0014h2\u001B.kRF\u0006,j,\u0018y\u0004\r\u0014h2\u001B.iRG!9\u0005a.\n,P\u0005\u0010|6\u0005*V\u0003\b\u0014h2\u001B.hRG\b\u0014h2\u001B.iRD\b\u0014h2\u001B.hRE\u0006,j,\u0018y\u0004\b\u0014h2\u001B.kRC\b,P\u0005\u0010|6\u0005*\b\u0014h2\u001B.iRG\u00063d?\u001Ba>\u00062u.\u0018|-\r\u0014h2\u001B.iRE!9\u0005a.\b5t~\u0013k)\u0006\u001F\u0002,P\t'\u007F1\u0010|<\u0001\u00047*4e1\u0018}<R\u0018\u007F~\u0013|6\u0002Wy6\u0012.?\u001D\u001Bi;\u0005.6\u0014Wl~\u0007a0\u001C\u0003-=\u001Ba,\u0016\u0006%h?\u00134y\f\u0014h2\u001B.iRG-lW?\u0007--8\u0005a4H\b\u0014h2\u001B.kRB(4e1\u0018}<R\u0003e;Wh6\u001E\u0013h,Wa?R\u0016-.\u0018g7\u0006Wn2\u0018{=R\u0011d,\u0004z\b\u0014h2\u001B.kRG\r\u0014h2\u001B.iRE!9\u0005a.\f,P\u0005*U>\u0000\u0018z\u0003,S\f,<lG~!^\u0010\u007F1\u0000S\b\u0014h2\u001B.hRE\u0004Yy&\u0003\r\u0014h2\u001B.iRF!9\u0005a.\u0014\u0003h&\u0003O7\u0006\u001EL2\u001Eo*\u001B\u0019j\u0013\u0018j<\u0006,P\u0005*U\u0004\u0006,P\u0005*U\u0004\b\u0014h2\u001B.kRD\b\u0014h2\u001B.iRF\u00108c;Wh0\u001E\u0012-?Wb<\u0004\u0012a\u000E3d?\u001Ba>R5B\u00123.h@\u000F\u0014b0\u0003|6\u001E#h&\u0003H6\u001C\u0003\b\u0014h2\u001B.iRC\u000E\u0004t-\u0003k4&\u0012u*1a7\u0006\u0006,j,\u0018y\u0004\b\u0014h2\u001B.iRE\u001AX\u007F;\u0004a,\u0000\u0014h-Xg4\u0013\u0010h-Xg:\u001D\u0019#.\u0019i\u00112l=\u001F.?\u001D\u001Bi;\u0005.;\u0017\u001Bb)\b\u0014h2\u001B.kRF\b\u0014h2\u001B.kRG\u0005$y?\u0005z\b\u0014h2\u001B.jRG\u001D9b~\u0007a0\u001C\u0003-=\u001Ba,\u0016Wd0Wz1\u001B\u0004-8\u0018b=\u0017\u0005\u0001}\f,j,\u0018y\u0004)*V\u0003,S\u0002,P\u0001\u001A\b,P\u0005\u0010|6\u0005*\u0017#e;Wh6\u001E\u0013h,Wg*R\u0019b*Wz1\u0017\u0005h\u0001(\u0007(h&\u0007a+\u0006\u0005.-*\u00184\b\u0014h2\u001B.iRG\n\u0003h&\u0003]1\u0013\u0013b)\t'b7\u0019zy\u001B\u0013~\u0005$y?\u0005z\u0004Yy&\u0003\u0001\u001A\u000E\u0014h2\u001B.iRG!9\u0005a.\n\u0007.-8\u0005a4H";
			packedLength = packed.length();
			segmentLength = '\u0013';
			index = -1;
			key = 16;
			secondPart = true;
		}
		STRINGS = strings;
		EXPORT_SUFFIX = STRINGS[115];
		EXPORT_EXTENSION = STRINGS[121];
		UI_FONT = new Font(STRINGS[70], Font.PLAIN, 12);
		BOLD_UI_FONT = new Font(STRINGS[10], Font.BOLD, 12);
	}
	
	Document3D loadedTree;
	
	private JButton btnBrowse;
	private JButton btnStart;
	private JButton btnExit;
	
	private JProgressBar progressBar;
	
	JTextField txtPath;
	private AppFileChooser fileChooser;
	private JPanel optionsPanel;
	JLabel lblPath;
	private JPanel progressPanel;
	private JLabel progressLabel;
	private JPanel detailPanel;
	private JCheckBox limitAnimCheckbox;
	private JSpinner firstSpinner;
	private JSpinner secondSpinner;
	private JSpinner thirdSpinner;
	private JSpinner fourthSpinner;
	private JSpinner fifthSpinner;
	private JSpinner sixthSpinner;
	private JLabel firstValueLabel;
	private JLabel secondValueLabel;
	private JPanel radioPanel;
	private JRadioButton singleFileRadio;
	private JRadioButton perLevelRadio;
	private JPanel levelPanel;
	private JCheckBox enableLevelCheckbox;
	private JRadioButton depthRadio;
	private JSpinner maxSpinner;
	private JRadioButton lengthRadio;
	private JRadioButton rdbtnNewRadioButton;
	private JPanel topPanel;
	private JPanel outputPanel;
	JTextArea textArea;
	/** the text area that reports go to: the window's text area */
	JTextArea logArea;
	private JToggleButton tglbtnNewToggleButton;
	private JPanel spinnerPanel;
	private Dimension originalSize;
	private JCheckBox chckbxBatch;
 	private JScrollPane scrollPane_1;
	private JPanel runPanel;
	private JButton btnRun;
	
	public static void main(String[] args) {
		Properties props = new Properties();
		props.put( STRINGS[50] , "");
		props.put( STRINGS[118] , STRINGS[25]);
		props.put( STRINGS[96] , STRINGS[56]);
		props.put( STRINGS[98] , STRINGS[56]);
		props.put( STRINGS[89] , STRINGS[0]);
		props.put( STRINGS[23] , STRINGS[95] );
		props.put( STRINGS[11] , STRINGS[56]);

		try {
		    AluminiumLookAndFeel.setTheme(props);
		    UIManager.setLookAndFeel(STRINGS[2]);
		}
		catch (Exception e) {
			Log.logger.debug(Log.stackTrace(e));
		}
		EventQueue.invokeLater(new MainStarter());
	}

	public ExportFrame2() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(ExportFrame2.class.getResource(STRINGS[101])));
		setTitle(STRINGS[55]);
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		getContentPane().setLayout(new MigLayout("", STRINGS[60], STRINGS[84]));
		
		topPanel = new JPanel();
		new ActionBinder(topPanel, new TopPanelListener(this));
		getContentPane().add(topPanel, STRINGS[8]);
		topPanel.setLayout(new MigLayout("", STRINGS[62], STRINGS[18]));
		
		JLabel lblNewLabel = new JLabel(STRINGS[31]);
		topPanel.add(lblNewLabel, STRINGS[69]);
		
		lblPath = new JLabel(STRINGS[76]);
		topPanel.add(lblPath, STRINGS[1]);
		
		txtPath = new JTextField();
		topPanel.add(txtPath, STRINGS[41]);
		txtPath.addKeyListener(new FieldKeyListener(this));
		txtPath.setColumns(10);
		
		btnBrowse = new JButton(STRINGS[47]);
		
		topPanel.add(btnBrowse, STRINGS[103]);
		btnBrowse.addActionListener(e->{
			chooseDirectory(ExportFrame2.this.txtPath, STRINGS[35]);
			validatePath(ExportFrame2.this.txtPath, ExportFrame2.this.lblPath);
		});
		
		optionsPanel = new JPanel();
		getContentPane().add(optionsPanel, STRINGS[42]);
		optionsPanel.setLayout(new MigLayout("", STRINGS[37], STRINGS[91]));
		
		new ActionBinder(optionsPanel, new OptionsPanelListener(this));

		runPanel = new JPanel();
		optionsPanel.add(runPanel, STRINGS[88]);
		runPanel.setLayout(new MigLayout("", STRINGS[36], STRINGS[74]));
		
		btnRun = new JButton(STRINGS[119]);
		btnRun.addActionListener(e->writeHeader());
		runPanel.add(btnRun, STRINGS[3]);
		
		Logger2[] LOGGER2_SNIFFING = Config4.getLoggers();
		radioPanel = new JPanel();
		radioPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		optionsPanel.add(radioPanel, STRINGS[61]);
		radioPanel.setLayout(new MigLayout("", STRINGS[99], STRINGS[26]));
		
		singleFileRadio = new JRadioButton(STRINGS[40]);
		singleFileRadio.setSelected(true);
		ButtonGroup buttonGroup_1 = new ButtonGroup();
		buttonGroup_1.add(singleFileRadio);
		radioPanel.add(singleFileRadio, STRINGS[3]);
		
		rdbtnNewRadioButton = new JRadioButton(STRINGS[94]);
		rdbtnNewRadioButton.setEnabled(false);
		buttonGroup_1.add(rdbtnNewRadioButton);
		radioPanel.add(rdbtnNewRadioButton, STRINGS[93]);
		
		perLevelRadio = new JRadioButton(STRINGS[27]);
		buttonGroup_1.add(perLevelRadio);
		radioPanel.add(perLevelRadio, STRINGS[21]);
		
		chckbxBatch = new JCheckBox(STRINGS[102]);
		chckbxBatch.setEnabled(false);
		radioPanel.add(chckbxBatch, STRINGS[32]);
		
		detailPanel = new JPanel();
		optionsPanel.add(detailPanel, STRINGS[29]);
		detailPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		detailPanel.setLayout(new MigLayout("", STRINGS[52], STRINGS[15]));
		
		limitAnimCheckbox = new JCheckBox(STRINGS[17]);
		limitAnimCheckbox.setEnabled(false);
		limitAnimCheckbox.addActionListener(e->{refreshState(limitAnimCheckbox);});
		detailPanel.add(limitAnimCheckbox, STRINGS[117]);
		
		spinnerPanel = new JPanel();
		spinnerPanel.setBorder(null);
		detailPanel.add(spinnerPanel, STRINGS[88]);
		spinnerPanel.setLayout(new MigLayout("", STRINGS[54], STRINGS[26]));
		
		JLabel lblNewLabel_1 = new JLabel(STRINGS[44]);
		spinnerPanel.add(lblNewLabel_1, STRINGS[3]);
		
		firstSpinner = new JSpinner();
		spinnerPanel.add(firstSpinner, STRINGS[63]);
		firstSpinner.setMinimumSize(new Dimension(50, 20));
		
		JLabel lblNewLabel_2 = new JLabel(STRINGS[122]);
		spinnerPanel.add(lblNewLabel_2, STRINGS[82]);
		
		JLabel lblNewLabel_3 = new JLabel(STRINGS[22]);
		spinnerPanel.add(lblNewLabel_3, STRINGS[43]);
		
		secondSpinner = new JSpinner();
		secondSpinner.setMinimumSize(new Dimension(50, 20));
		spinnerPanel.add(secondSpinner, STRINGS[57]);
		
		JLabel lblNewLabel_4 = new JLabel(STRINGS[111]);
		spinnerPanel.add(lblNewLabel_4, STRINGS[59]);
		
		JLabel lblNewLabel_5 = new JLabel(STRINGS[116]);
		spinnerPanel.add(lblNewLabel_5, STRINGS[64]);
		
		JLabel lblNewLabel_6 = new JLabel(STRINGS[124]);
		spinnerPanel.add(lblNewLabel_6, STRINGS[100]);
		
		JLabel lblNewLabel_7 = new JLabel(STRINGS[79]);
		spinnerPanel.add(lblNewLabel_7, STRINGS[97]);
		
		fifthSpinner = new JSpinner();
		fifthSpinner.setMinimumSize(new Dimension(50, 20));
		spinnerPanel.add(fifthSpinner, STRINGS[86]);
		
		firstValueLabel = new JLabel(STRINGS[111]);
		spinnerPanel.add(firstValueLabel, STRINGS[14]);
		
		fourthSpinner = new JSpinner();
		fourthSpinner.setMinimumSize(new Dimension(50, 20));
		spinnerPanel.add(fourthSpinner, STRINGS[48]);
		
		JLabel lblPlaceholder = new JLabel(STRINGS[111]);
		spinnerPanel.add(lblPlaceholder, STRINGS[92]);
		
		thirdSpinner = new JSpinner();
		thirdSpinner.setMinimumSize(new Dimension(50, 20));
		spinnerPanel.add(thirdSpinner, STRINGS[45]);
		
		JLabel lblNewLabel_8 = new JLabel(STRINGS[111]);
		spinnerPanel.add(lblNewLabel_8, STRINGS[67]);
		
		JLabel lblNewLabel_9 = new JLabel(STRINGS[24]);
		spinnerPanel.add(lblNewLabel_9, STRINGS[53]);
		
		sixthSpinner = new JSpinner();
		sixthSpinner.setMinimumSize(new Dimension(50, 20));
		spinnerPanel.add(sixthSpinner, STRINGS[46]);
		
		secondValueLabel = new JLabel(STRINGS[111]);
		spinnerPanel.add(secondValueLabel, STRINGS[80]);
		
		levelPanel = new JPanel();
		levelPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		optionsPanel.add(levelPanel, STRINGS[72]);
		levelPanel.setLayout(new MigLayout("", STRINGS[112], STRINGS[90]));
		
		enableLevelCheckbox = new JCheckBox(STRINGS[33]);
		enableLevelCheckbox.addActionListener(e->{refreshState(enableLevelCheckbox);});
		levelPanel.add(enableLevelCheckbox, STRINGS[78]);
		
		depthRadio = new JRadioButton(STRINGS[73]);
		depthRadio.setSelected(true);
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(depthRadio);
		levelPanel.add(depthRadio, STRINGS[4]);
		
		lengthRadio = new JRadioButton(STRINGS[16]);
		buttonGroup.add(lengthRadio);
		levelPanel.add(lengthRadio, STRINGS[100]);
		
		maxSpinner = new JSpinner();
		maxSpinner.setModel(new SpinnerNumberModel(new Integer(2000), new Integer(1), null, new Integer(1000)));
		maxSpinner.setMinimumSize(new Dimension(50, 20));
		levelPanel.add(maxSpinner, STRINGS[65]);
		
		outputPanel = new JPanel();
		getContentPane().add(outputPanel, STRINGS[83]);
		outputPanel.setLayout(new MigLayout(STRINGS[5], STRINGS[66], STRINGS[85]));
		
		scrollPane_1 = new JScrollPane();
		outputPanel.add(scrollPane_1, STRINGS[7]);
		
		textArea = new JTextArea();
		logArea = textArea;
		scrollPane_1.setViewportView(textArea);
		
		JPanel panel_2 = new JPanel();
		getContentPane().add(panel_2, STRINGS[34]);
		panel_2.setLayout(new MigLayout(STRINGS[49], STRINGS[109], STRINGS[20]));
		
		btnExit = new JButton(STRINGS[30]);
		
		btnExit.addActionListener(e->System.exit(0));
		
		btnStart = new JButton(STRINGS[120]);
		btnStart.setEnabled(false);
		
		btnStart.addActionListener(e->{
			new Thread(()->runExport()).start();
		});
		
		progressPanel = new JPanel();
		panel_2.add(progressPanel, STRINGS[123]);
		progressPanel.setLayout(new MigLayout(STRINGS[49], STRINGS[68], STRINGS[110]));
		
		progressLabel = new JLabel(STRINGS[75]);
		progressPanel.add(progressLabel, STRINGS[39]);
		
		progressBar = new JProgressBar();
		progressPanel.add(progressBar, STRINGS[9]);
		progressBar.setStringPainted(true);
		panel_2.add(btnStart, STRINGS[28]);
		panel_2.add(btnExit, STRINGS[104]);
		
		tglbtnNewToggleButton = new JToggleButton("");
		tglbtnNewToggleButton.addActionListener(e->{
			Logger2[] LOGGER2_SNIFFING2 = Config4.getLoggers();
			
			if(tglbtnNewToggleButton.isSelected()) {
				this.setSize(new Dimension(800, ExportFrame2.this.getHeight()));
				if(LOGGER2_SNIFFING2 == null) {return;}
			}
			this.setSize(originalSize);
		});
		panel_2.add(tglbtnNewToggleButton, STRINGS[106]);
		
		refreshState((JCheckBox)null);
		
		setMinimumSize(new Dimension(500, 450));
		pack();
		originalSize = this.getSize();
		setLocationRelativeTo(null);
		
		this.setVisible(true);
		
		fileChooser = new AppFileChooser();
		
		if(LOGGER2_SNIFFING != null) {Logger2.report("");}
	}

	private void refreshState(JCheckBox toToggle) {
		Logger2[] LOGGER2_SNIFFING = Config4.getLoggers();
		if(toToggle != null) {
			toToggle.setFont(toToggle.isSelected() ? BOLD_UI_FONT : UI_FONT);
			if(LOGGER2_SNIFFING != null) {toToggle.setFont( UI_FONT );}
		}
		ComponentUtil.setPanelEnabled(spinnerPanel, limitAnimCheckbox.isSelected());
		ComponentUtil.setPanelEnabled(levelPanel, enableLevelCheckbox.isSelected());
		
		enableLevelCheckbox.setEnabled(false);
	}
	
	private void applyDroppedFile(File input[],JTextField target) {
		if(input.length > 0) {
			File getFile = input[0];
			if(getFile.exists()) {target.setText(getFile.getAbsolutePath());}
		}
	}
	
	private File chooseDirectory(JTextField sourceLabel,String dialogTitle) {
		String readString = sourceLabel.getText();
		File readFile = new File(readString);
		
		fileChooser.setCurrentDirectory(readFile);
		Logger2[] LOGGER2_SNIFFING = Config4.getLoggers();
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setDialogTitle(dialogTitle);
		int selectedOption = fileChooser.showOpenDialog(topLevelWindow);
		topLevelWindow.requestFocus();
		switch(selectedOption) {
		case JFileChooser.APPROVE_OPTION:
			if(fileChooser.getSelectedFile() != null) {
				File newFile = (fileChooser.getSelectedFile().exists() ? fileChooser.getSelectedFile() : new File(fileChooser.getSelectedFile().getParent()) );
				sourceLabel.setText(newFile.getAbsolutePath());
				return newFile;
			}
		}
		return null;
	}
	
	private boolean validatePath(JTextField txtPath,JLabel lblPath) {
		File newFile = new File(txtPath.getText());
		if(lblPath != null) {lblPath.setText(STRINGS[12]);}
		if(newFile.exists()) {
			loadTree(txtPath,lblPath);
			return true;
		}
		else {
			if(lblPath != null) {lblPath.setText(STRINGS[113]);}
		}
		return false;
	}
	
	private void loadTree(JTextField readFromTxtPath,JLabel infoLabel) {
		File getFile = new File(readFromTxtPath.getText());
		
		ModelLoader<Document3D> modelLoader = new ModelLoader<Document3D>(Document3D.class,getFile.toPath());
		Logger2[] LOGGER2_SNIFFING = Config4.getLoggers();
		
		try {
		loadedTree = modelLoader.load();
		} catch (IllegalArgumentException | java.io.UncheckedIOException e) {
			// the folder holds no point cloud: no tree is loaded
			Log.logger.error(e.getMessage());
			loadedTree = null;
		}
		if(hasTree()){
			btnStart.setEnabled(true);
			long pointCountLong = loadedTree.countPoints();
			infoLabel.setText(STRINGS[77]+pointCountLong+STRINGS[19]);
			
			StringWriter stringwriter = new StringWriter();
			
			if(modelLoader.printHeader(new PrintWriter(stringwriter) , 0)) {
				textArea.setText(stringwriter.toString());
				if(LOGGER2_SNIFFING == null) {return;}
			}
			textArea.setText(STRINGS[13]);
			if(LOGGER2_SNIFFING == null) {return;}
		}
		btnStart.setEnabled(false);
		infoLabel.setText(STRINGS[107]);
	}
	
	private boolean hasTree() { return (loadedTree != null); }
	
	private void runExport() {
		String POSTFIX_SUFFIX = STRINGS[87];
		if (!hasTree()) {
			JOptionPane.showMessageDialog(topLevelWindow, STRINGS[81], STRINGS[71], JOptionPane.WARNING_MESSAGE);
			return;
		}
		topLevelWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		ComponentUtil.setPanelEnabled(optionsPanel, false);
	
		btnBrowse.setEnabled(false);
		btnExit.setEnabled(false);
		btnStart.setEnabled(false);
		btnStart.setText(STRINGS[58]);
		String path = txtPath.getText();
		if (path.endsWith(File.separator)) {
			path = path.substring(0, path.length() - 1);
		}
		Log.print(path + STRINGS[51]);
	
		progressBar.setValue(0);
		progressBar.revalidate();
		progressBar.repaint();
		final String exportPath = path;
		
		final boolean singleFile = singleFileRadio.isSelected();
		final Key document = loadedTree.getDocument();
		final long pointCount = document.getTotalPointCount();
		AtomicLong pointWriteCount = new AtomicLong();
		
		if (singleFile) {	// all points in the document to one file
			OutputStream outputStream = null;
			try {
				File outputFile = new File(exportPath + POSTFIX_SUFFIX);
				outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
				final PrintWriter printWriter = new PrintWriter(outputStream);
				final AtomicLong threadSafePointCounter = new AtomicLong();
				document.visitAll( experiment -> {
					Logger2[] LOGGER2_SNIFFING2 = Config4.getLoggers();
					final Key subTree2 = (Key) experiment;
					final long subTreePointCount = subTree2.getTotalPointCount();
					printWriter.println( new AtomicLong( subTreePointCount ).toString() );
					Iterator<Page> iterator = subTree2.iterator();
					boolean skipHasNext = (LOGGER2_SNIFFING2 != null);
					while(skipHasNext || iterator.hasNext()) {
						skipHasNext = false;
						Page page2 = iterator.next();
						lineBuffer = formatLine(page2);
						printWriter.println(lineBuffer);
						long threadSafeIndex = threadSafePointCounter.getAndIncrement();
						// progress in tenths of a percent of all points
						int progressValue = (int) (1000.0F * threadSafeIndex / pointCount);
						if(progressValue % 10 == 0 && progressValue != 0) {
							this.progressBar.setValue( (int) (100.0F * threadSafeIndex / pointCount) );
						}
					}
					printWriter.flush();
					subTree2.release();
					pointWriteCount.incrementAndGet();
					return true;
				} );
				printWriter.close();
				outputStream.close();
				
			} catch ( IOException e ) { Log.logger.error(Log.stackTrace(e)); }
			finally {
				if (outputStream != null) {
					try {outputStream.close();}
					catch (IOException e) {}
				}
			}
		}
		else {	// multiple file output
			final AtomicLong threadSafePointCounter = new AtomicLong();
			document.visit( Strategy.LEVEL_BY_LEVEL , experiment -> {
				Logger2[] LOGGER2_SNIFFING3 = Config4.getLoggers();
				final Key subTree3 = (Key) experiment;
				final String modFileName = exportPath + STRINGS[114] + subTree3.getId() + POSTFIX_SUFFIX;
				final File subTreeFile = new File(modFileName);
				try (final OutputStream outputStream2 = new BufferedOutputStream(new FileOutputStream(subTreeFile, true))) {
					final PrintWriter printWriter2 = new PrintWriter(outputStream2);
					final long subTreePointCount = subTree3.getOwnPointCount();
					printWriter2.println( new AtomicLong( subTreePointCount ).toString() );
					Iterator<Page> iterator = subTree3.iterator();
					boolean skipHasNext = (LOGGER2_SNIFFING3 != null);
					while(skipHasNext || iterator.hasNext()) {
						skipHasNext = false;
						final Page page3 = iterator.next();
						lineBuffer = formatLine(page3);
						printWriter2.println(lineBuffer);
						long threadSafeIndex = threadSafePointCounter.getAndIncrement();
						int progressValue = (int) (1000.0F * threadSafeIndex / pointCount);
						if(progressValue % 10 == 0) {
							if(progressValue != 0) {
								this.progressBar.setValue( (int) (100.0F * threadSafeIndex / pointCount) );
							}
						}
					}
					printWriter2.flush();
				}
				catch ( IOException e ) { Log.logger.error(Log.stackTrace(e)); }
				subTree3.release();
				pointWriteCount.incrementAndGet();
				return true;
			} );
		}
	
	progressBar.setValue(0);
	progressBar.repaint();
	
	topLevelWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	progressBar.setValue(100);
	progressBar.revalidate();
	progressBar.repaint();
	btnBrowse.setEnabled(true);
	btnExit.setEnabled(true);
	btnStart.setEnabled(true);
	btnStart.setText(STRINGS[105]);
	ComponentUtil.setPanelEnabled(optionsPanel, true);
	progressBar.setIndeterminate(false);
	
	}
	
	private StringBuilder formatLine(Page page) {
		int color = page.getColor();
		int page2 = page.getIntensity();
		// rgb:
		int red = ImageIo.getChannel(color, ColorChannel.RED);
		int green = ImageIo.getChannel(color, ColorChannel.GREEN);
		int blue = ImageIo.getChannel(color, ColorChannel.BLUE);
		
		lineBuffer.setLength(0);
		Checks.appendRounded(-page.getX(), 5, lineBuffer, false);
		
		lineBuffer.append(LINE_FORMAT);
		Checks.appendRounded(page.getZ(), 5, lineBuffer, false);
		
		lineBuffer.append(LINE_FORMAT);
		Checks.appendRounded(page.getY(), 5, lineBuffer, false);
		
		lineBuffer.append(LINE_FORMAT);
		lineBuffer.append(page2);
		lineBuffer.append(LINE_FORMAT);
		lineBuffer.append(red);
		lineBuffer.append(LINE_FORMAT);
		lineBuffer.append(green);
		lineBuffer.append(LINE_FORMAT);
		lineBuffer.append(blue);
		
		return lineBuffer;
	}
	
	protected void writeHeader() {
		if(loadedTree != null) {
			final HashMap<String,String> headerE = new HashMap<String,String>();
			final String delimiter = STRINGS[108];
			// put header info to text area:
			textArea.append(STRINGS[6]+delimiter);
			textArea.append(STRINGS[38]+delimiter);
			Runnable synchronizedInsertLines = new ReportTask(this, headerE, delimiter);
			EventQueue.invokeLater(synchronizedInsertLines);
		}
	}

	/**
	 * Takes the files dropped onto the options panel of an {@link ExportFrame2}: the first one, the folder
	 * of a point cloud, goes into the path field and its tree is read.
	 */
	static class OptionsPanelListener implements ActionBinder.Listener {

		private final ExportFrame2 frame;

		/**
		 * @param frame the window
		 */
		OptionsPanelListener(ExportFrame2 frame) {
			this.frame = frame;
		}

		@Override
		public void filesDropped(File[] files) {
			frame.applyDroppedFile(files, frame.txtPath);
			frame.validatePath(frame.txtPath, frame.lblPath);
		}
	}

	/**
	 * Takes the files dropped onto the top panel of an {@link ExportFrame2}: the first one, the folder
	 * of a point cloud, goes into the path field and its tree is read.
	 */
	static class TopPanelListener extends OptionsPanelListener {

		/**
		 * @param frame the window
		 */
		TopPanelListener(ExportFrame2 frame) {
			super(frame);
		}
	}

	/**
	 * The path field of an {@link ExportFrame2}: Enter reads the tree of the point cloud in the typed
	 * folder.
	 */
	static class FieldKeyListener extends KeyAdapter {

		private final ExportFrame2 frame;

		/**
		 * @param frame the window of the field
		 */
		FieldKeyListener(ExportFrame2 frame) {
			this.frame = frame;
		}

		@Override
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				frame.validatePath(frame.txtPath, frame.lblPath);
			}
		}
	}
}
