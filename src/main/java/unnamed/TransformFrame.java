package unnamed;

import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.jogamp.vecmath.AxisAngle4d;

import geometry.Displacement;
import geometry.Options;

public class TransformFrame extends JFrame {

	private JPanel contentPane;
	private JTextField filePathField;
	private JTextField xAxisX;
	private JTextField xAxisY;
	private JTextField xAxisZ;
	
	private JPanel yAxisPanel;
	private JLabel xAxisLabel;
	private JLabel yAxisLabel;
	private JTextField yAxisX;
	private JTextField yAxisY;
	private JTextField yAxisZ;
	
	private JPanel zAxisPanel;
	private JLabel zAxisLabel;
	private JTextField zAxisX;
	private JTextField zAxisY;
	private JTextField zAxisZ;
	
	private JPanel positionPanel;
	private JLabel positionLabel;
	private JTextField positionX;
	private JTextField positionY;
	private JTextField positionZ;
	private JPanel matrixPanel;
	
	private JButton firstButton;
	private JPanel buttonPanel;
	private JButton secondButton;
	private JPanel buttonPanel2;
	private JButton thirdButton;
	private JButton fourthButton;
	private JPanel detailsPanel;
	private JPanel displayPanel;
	private JLabel displayLabel;
	private JTextField displayX;
	private JTextField displayY;
	private JTextField displayZ;
	
	private JPanel axisPanel;
	private JLabel axisLabel;
	private JTextField axisX;
	private JTextField axisY;
	private JTextField axisZ;
	private JPanel anglePanel;
	private JLabel angleLabel;
	private JTextField angleField;
	private JLabel resultLabel;
	private JTextField resultField;
	
	private Options position;
	private Displacement xAxis;
	private Displacement yAxis;
	private Displacement zAxis;
	
	private Options displayPosition = new Options();
	private Displacement axisAngle = new Displacement();
	private double angle = 0;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new MainLauncher2());
	}

	/**
	 * Create the frame.
	 */
	public TransformFrame() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 552);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new MigLayout("", labels[47], labels[5]));
		
		JLabel fileLabel = new JLabel(labels[10]);
		contentPane.add(fileLabel, labels[41]);
		
		filePathField = new JTextField();
		contentPane.add(filePathField, labels[6]);
		filePathField.setColumns(10);
		new ActionBinder(filePathField, true, this::loadDroppedFile);
		
		matrixPanel = new JPanel();
		contentPane.add(matrixPanel, labels[40]);
		matrixPanel.setLayout(new MigLayout("", labels[20], labels[15]));
		
		positionPanel = new JPanel();
		matrixPanel.add(positionPanel, labels[7]);
		positionPanel.setLayout(new MigLayout(labels[3], labels[36], 
			labels[4]));
		
		positionLabel = new JLabel(labels[1]);
		positionPanel.add(positionLabel, labels[23]);
		
		positionX = new JTextField();
		positionX.setHorizontalAlignment(SwingConstants.TRAILING);
		positionX.setColumns(10);
		positionPanel.add(positionX, labels[46]);
		
		positionY = new JTextField();
		positionY.setHorizontalAlignment(SwingConstants.TRAILING);
		positionY.setColumns(10);
		positionPanel.add(positionY, labels[24]);
		
		positionZ = new JTextField();
		positionZ.setHorizontalAlignment(SwingConstants.TRAILING);
		positionZ.setColumns(10);
		positionPanel.add(positionZ, labels[52]);
		
		JPanel panel = new JPanel();
		matrixPanel.add(panel, labels[51]);
		panel.setLayout(new MigLayout(labels[22], labels[39], 
			labels[49]));
		
		xAxisLabel = new JLabel(labels[17]);
		panel.add(xAxisLabel, labels[48]);
		
		xAxisX = new JTextField();
		xAxisX.setHorizontalAlignment(SwingConstants.TRAILING);
		panel.add(xAxisX, labels[46]);
		xAxisX.setColumns(10);
		boolean valid = StartupCheck.isValid();
		
		xAxisY = new JTextField();
		xAxisY.setHorizontalAlignment(SwingConstants.TRAILING);
		panel.add(xAxisY, labels[53]);
		xAxisY.setColumns(10);
		
		xAxisZ = new JTextField();
		xAxisZ.setHorizontalAlignment(SwingConstants.TRAILING);
		panel.add(xAxisZ, labels[42]);
		xAxisZ.setColumns(10);
		
		yAxisPanel = new JPanel();
		matrixPanel.add(yAxisPanel, labels[16]);
		yAxisPanel.setLayout(new MigLayout(labels[22], labels[39], labels[49]));
		
		yAxisLabel = new JLabel(labels[25]);
		yAxisPanel.add(yAxisLabel, labels[37]);
		
		yAxisX = new JTextField();
		yAxisX.setHorizontalAlignment(SwingConstants.TRAILING);
		yAxisX.setColumns(10);
		yAxisPanel.add(yAxisX, labels[46]);
		
		yAxisY = new JTextField();
		yAxisY.setHorizontalAlignment(SwingConstants.TRAILING);
		yAxisY.setColumns(10);
		yAxisPanel.add(yAxisY, labels[53]);
		
		yAxisZ = new JTextField();
		yAxisZ.setHorizontalAlignment(SwingConstants.TRAILING);
		yAxisZ.setColumns(10);
		yAxisPanel.add(yAxisZ, labels[42]);
		
		zAxisPanel = new JPanel();
		matrixPanel.add(zAxisPanel, labels[33]);
		zAxisPanel.setLayout(new MigLayout(labels[22], labels[39], labels[49]));
		
		zAxisLabel = new JLabel(labels[2]);
		zAxisPanel.add(zAxisLabel, labels[35]);
		
		zAxisX = new JTextField();
		zAxisX.setHorizontalAlignment(SwingConstants.TRAILING);
		zAxisX.setColumns(10);
		zAxisPanel.add(zAxisX, labels[46]);
		
		zAxisY = new JTextField();
		zAxisY.setHorizontalAlignment(SwingConstants.TRAILING);
		zAxisY.setColumns(10);
		zAxisPanel.add(zAxisY, labels[53]);
		
		zAxisZ = new JTextField();
		zAxisZ.setHorizontalAlignment(SwingConstants.TRAILING);
		zAxisZ.setColumns(10);
		zAxisPanel.add(zAxisZ, labels[42]);
		
		buttonPanel = new JPanel();
		contentPane.add(buttonPanel, labels[27]);
		buttonPanel.setLayout(new MigLayout("", labels[30], labels[49]));
		
		firstButton = new JButton("File \u2192 Matrix");
		firstButton.setFont(new Font(labels[0], Font.BOLD, 16));
		buttonPanel.add(firstButton, labels[45]);
		
		secondButton = new JButton("Matrix \u2192 File");
		secondButton.setFont(new Font(labels[43], Font.BOLD, 16));
		buttonPanel.add(secondButton, labels[46]);
		
		buttonPanel2 = new JPanel();
		contentPane.add(buttonPanel2, labels[50]);
		buttonPanel2.setLayout(new MigLayout("", labels[28], labels[49]));
		
		thirdButton = new JButton("Matrix \u2192 Axis/Angle");
		thirdButton.addActionListener(e -> showAxisAngle());
		thirdButton.setFont(new Font(labels[43], Font.BOLD, 16));
		buttonPanel2.add(thirdButton, labels[45]);
		
		fourthButton = new JButton("Axis/Angle \u2192 Matrix");
		fourthButton.setFont(new Font(labels[43], Font.BOLD, 16));
		buttonPanel2.add(fourthButton, labels[46]);
		
		detailsPanel = new JPanel();
		contentPane.add(detailsPanel, labels[34]);
		detailsPanel.setLayout(new MigLayout("", labels[32], labels[8]));
		
		displayPanel = new JPanel();
		detailsPanel.add(displayPanel, labels[38]);
		displayPanel.setLayout(new MigLayout("", labels[39], labels[21]));
		
		displayLabel = new JLabel(labels[11]);
		displayPanel.add(displayLabel, labels[35]);
		
		displayX = new JTextField();
		displayX.setHorizontalAlignment(SwingConstants.TRAILING);
		displayX.setColumns(10);
		displayPanel.add(displayX, labels[46]);
		
		displayY = new JTextField();
		displayY.setHorizontalAlignment(SwingConstants.TRAILING);
		displayY.setColumns(10);
		displayPanel.add(displayY, labels[53]);
		
		displayZ = new JTextField();
		displayZ.setHorizontalAlignment(SwingConstants.TRAILING);
		displayZ.setColumns(10);
		displayPanel.add(displayZ, labels[42]);
		
		axisPanel = new JPanel();
		detailsPanel.add(axisPanel, labels[31]);
		axisPanel.setLayout(new MigLayout("", labels[39], labels[49]));
		
		axisLabel = new JLabel(labels[13]);
		axisPanel.add(axisLabel, labels[35]);
		
		axisX = new JTextField();
		axisX.setHorizontalAlignment(SwingConstants.TRAILING);
		axisX.setColumns(10);
		axisPanel.add(axisX, labels[46]);
		
		axisY = new JTextField();
		axisY.setHorizontalAlignment(SwingConstants.TRAILING);
		axisY.setColumns(10);
		axisPanel.add(axisY, labels[53]);
		
		axisZ = new JTextField();
		axisZ.setHorizontalAlignment(SwingConstants.TRAILING);
		axisZ.setColumns(10);
		axisPanel.add(axisZ, labels[42]);
		
		anglePanel = new JPanel();
		detailsPanel.add(anglePanel, labels[18]);
		anglePanel.setLayout(new MigLayout("", labels[12], labels[49]));
		
		angleLabel = new JLabel(labels[29]);
		anglePanel.add(angleLabel, labels[35]);
		
		angleField = new JTextField();
		angleField.setHorizontalAlignment(SwingConstants.TRAILING);
		angleField.setColumns(10);
		anglePanel.add(angleField, labels[46]);
		
		resultLabel = new JLabel(labels[44]);
		contentPane.add(resultLabel, labels[26]);
		
		resultField = new JTextField();
		resultField.setColumns(10);
		contentPane.add(resultField, labels[9]);
		
		if (!valid) {
			StartupReport.report("");
		}
	}
	
	private void loadDroppedFile(File[] files) {
		if (files.length > 0) {
			File f0 = files[0];
			if (f0.exists()) {
				String path = f0.getAbsolutePath();
				filePathField.setText(path);
				loadFile();
			}
		}
	}
	
	private boolean loadFile() {
		String text = filePathField.getText();
		File file = new File(text);
		if (file.exists()) {
			Path p = file.toPath();
			AudioFile base = new AudioFile(p, null);
			if (base != null) {
				position = RotationUtils.convert(base.getPosition());
				xAxis = RotationUtils.convert(base.getXAxis());
				zAxis = RotationUtils.convert(base.getZAxis());
				yAxis = RotationUtils.convert(base.getYAxis());
				positionX.setText(String.format(labels[14], position.x));
				positionY.setText(String.format(labels[19], position.y));
				positionZ.setText(String.format(labels[19], position.z));
				xAxisX.setText(String.format(labels[19], xAxis.x));
				xAxisY.setText(String.format(labels[19], xAxis.y));
				xAxisZ.setText(String.format(labels[19], xAxis.z));
				yAxisX.setText(String.format(labels[19], yAxis.x));
				yAxisY.setText(String.format(labels[19], yAxis.y));
				yAxisZ.setText(String.format(labels[19], yAxis.z));
				zAxisX.setText(String.format(labels[19], zAxis.x));
				zAxisY.setText(String.format(labels[19], zAxis.y));
				zAxisZ.setText(String.format(labels[19], zAxis.z));
			}
		}
		return true;
	}
	
	private void showAxisAngle() {
		axisAngle.x = axisAngle.y = axisAngle.z = 0;
		angle = 0;
		AxisAngle4d result = AngleConverter.toAxisAngle(xAxis, yAxis, zAxis);
		if (result != null) {
			axisAngle.x = result.x;
			axisAngle.y = result.y;
			axisAngle.z = result.z;
			angle = result.angle;
		}
		displayPosition = position;
		displayX.setText(String.format(labels[19], displayPosition.x));
		displayY.setText(String.format(labels[19], displayPosition.y));
		displayZ.setText(String.format(labels[19], displayPosition.z));
		angleField.setText(String.format(labels[19], angle));
		axisX.setText(String.format(labels[19], axisAngle.x));
		axisY.setText(String.format(labels[19], axisAngle.y));
		axisZ.setText(String.format(labels[19], axisAngle.z));
	}
	
	private static final String[] labels;

	// Decodes the frame's texts from two encoded blocks.
	static {
		String[] strings = new String[54];
		int count = decodeBlock("\u0017+\u0017th\\5\t\u0011!\u0016y}[;/t\u0007\u001Bn\u0004h`An\b( \u0016u}Atq\u0006\u001A(\f|eo\f\u001A\u0013>MRo\u000F\u001C\u00158KT\r\"+\t|)\u0003tqb\u0002bfE\r\"+\t|)\u0002tqb\u0002bfE\u0006\u001A\u0013>MRo\u000E\"+\t|)\u0003ttb\u0002bfE,\f\u0005<\n`)St''\tu3\u0007\u000E<\fw`\\n\f\u001AvU`qo\u000F&<\ngT\u0005\u00006\fc3\u0005d\u007FK&o\b\u001A\u0013>MRo\u000F\u001C\r\"+\t|)\u0002tsb\u0002bfE\u0007\u0019n\u0004h`An\u000E\"+\t|)\u0002tsb\u0002bfE,\u0004d`Sv\u0006\u001A)\u0017\u007F~o\b\u001A-\u0000~}W&\u001C\u000F( \u0016u}Atqb\u0002qyKtq\u0016\"+\t|)\u0002tqb\u0004|`U:8n\u0006ugF13\r\"+\t|)\u0000tqb\u0002bfE\u0007\u0018n\u0004h`An\u0018\"+\t|)\u0002ttb\u0004|`U:9n\u0011bh[8( \u0002\u0011\"+\t|)\u0002tsnW08\u001E33!\u0012\u001A\u001A)\u0017\u007F~\u001E7$ \u0011u{o\u000F&<\ng%Q1/:\u0000bT\f\u0000 \u0002|l\u0012|3/\u000193\f\u001A)\u0017\u007F~o\u000F&<\ngT", 7, 114, strings, 0);
		decodeBlock("I@b\u0017Bi\u001F\u001B\ti\t\r.G\u000BqB|\u0014\u0015uYCIb&\rI@b\u0017Bi\u001F\u0019\ti\t\r.\u0011I@b\u0017Bi\u001F\u001E\u0005<[SuXXJy\bI@b\u0017Bi\u001F\u001A'q\u001D>\u000B\u001A\u0004dMWa\fN?VFIS \u0005+P]\th\u0012\u000E5bqB|\u0014\u0015uYCIb&\u0017I@b\u0017Bi\u001F\u001A\to\u0017\u000B>QR\u0005b\u001E\u0003=VDB\u0019I@b\u0017Bi\u001F\u001A\ti\t\r.G\u0006Db\u0012\u00057F\nQa\u000B\u0018q\u001D>\u000B\u001A\u0004dMWa\f?\u0002XXJy&9>MERS\u0011I@b\u0017Bi\u001F\u001B\u0005<[SuXXJy\u0018I@b\u0017Bi\u001F\u001A\to\u0017\u000B>QR\u0005z\t\u00030SCKi\u000EI@b\u0017Bj\u001F\u001A\ti\t\r.G\u0006~Df\u0014\u000F8\u0007x@}\u000E\u000E-\u0005\u000EI@b\u0017Bi\u001F\u001A\ti\t\r.G\u000EI@b\u0017Bh\u001F\u001A\ti\t\r.G\bqxU\u001C\u00106Hw\u0014I@b\u0017Bi\u001F\u001A\to\u0017\u000B>QR\u0005b\u001E\u0004-\u0002qx\u0011I@b\u0017Bi\u001F\u0019\u0005<[SuXXJy\rI@b\u0017Bi\u001F\u001B\ti\t\r.\rI@b\u0017Bj\u001F\u001A\ti\t\r.\u000EI@b\u0017Bk\u001F\u001A\ti\t\r.G", 14, 25, strings, count);
		labels = strings;
	}

	/**
	 * Decodes the length-prefixed chunks of {@code data} into {@code out} starting at
	 * {@code count} and returns the next free index.
	 */
	private static int decodeBlock(String data, int chunkLength, int key, String[] out, int count) {
		int length = data.length();
		int index = 0;
		while (true) {
			char[] chars = data.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			do {
				chars[pos] = (char) (chars[pos] ^ (key ^ mask(pos)));
				pos++;
			} while (pos < chars.length);
			out[count++] = new String(chars).intern();
			index += chunkLength;
			if (index >= length) {
				return count;
			}
			chunkLength = data.charAt(index);
			index++;
		}
	}

	private static int mask(int pos) {
		switch (pos % 7) {
			case 0:
				return 51;
			case 1:
				return 60;
			case 2:
				return 23;
			case 3:
				return 98;
			case 4:
				return 123;
			case 5:
				return 64;
			default:
				return 38;
		}
	}
	
}
