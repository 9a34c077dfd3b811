package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ToolFrame extends JFrame {

	private JButton firstButton;
	private JButton secondButton;
	ImageCodec holder; // Экземпляр ImageCodec
	private JScrollPane scrollPane; // Скроллирование текстовой области с логом

	private static final String[] texts;

	// Строки интерфейса хранятся закодированными и раскодируются при загрузке класса
	static {
		String[] decoded = new String[15];
		int count = 0;
		String data = "\t\u001A`6\u0011}pl\u0000k<Utb5\u0011q*\u0006\u000F\u0011m-\u0010j";
		int dataLength = data.length();
		int chunkLength = '\u0012';
		int position = -1;
		int key = 39;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 107;
						break;
					case 1:
						mask = 83;
						break;
					case 2:
						mask = 36;
						break;
					case 3:
						mask = 126;
						break;
					case 4:
						mask = 82;
						break;
					case 5:
						mask = 63;
						break;
					default:
						mask = 36;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				// Длина следующего фрагмента записана сразу за текущим
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "\u000B\u0002h>\u0013yu\u007F\u000Bq3\u0003yc\u0012\u001B\u0002s%\u0002nc\u007F\u0013x/Fgq&\u0002b9\u0003;\u0002s#\u001C\u000F\u007F%\u0015n0+\u000Fuj\u0016y\u007F5\u0002s>Fm\u007F3\u0003u8F\u007F\u007F\u007F\u0002~)\tou\u0005\u0011\bb>\u000E\u0001q\u0003:\ts\u0006\u001B\u0002s%\u0002n\u0012+\u0002h>\u0013yur\u000Bq3\u0003ycq\u000B\u007F-#\u001C\u000F\u007F%\u0015n0+\u000Fuj\u0016y\u007F5\u0002s>Fm\u007F3\u0003u8F\u007F\u007F\u007F\u0003u)\tou\u0001q\u0006\u001A\ts%\u0002n\u0006\u001C\u000F\u007F%\u0015n";
			dataLength = data.length();
			chunkLength = '\u000e';
			position = -1;
			key = 52;
			lastPart = true;
		}
		texts = decoded;
	}

	public ToolFrame() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		holder = new ImageCodec();
		firstButton = buildFirstButton();
		secondButton = buildSecondButton();

		JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
		toolBar.add(firstButton);
		toolBar.add(secondButton);

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(toolBar, texts[6]);
		scrollPane = new JScrollPane(ImageCodec.log);
		this.getContentPane().add(scrollPane, texts[1]);

		pack();
	}

	private JButton createButton(String text, String tooltip, ActionListener listener) {
		JButton button = new JButton(text);
		button.setToolTipText(tooltip);
		button.addActionListener(listener);
		return button;
	}

	private JButton buildSecondButton() {
		return createButton(
				texts[9],
				texts[3],
				event -> chooseAndCopy(event, Messages2.get(texts[11]),
                        texts[12],
                         texts[4])
		);
	}

	private JButton buildFirstButton() {
		return createButton(
				texts[13],
				texts[0],
				event -> chooseAndCopy(event, Messages2.get(texts[5]),
                        texts[7], texts[8])
		);
	}

	private void chooseAndCopy(ActionEvent event, String title, String currentDir, String taskName) {
		AppFileChooser fileChooser = new AppFileChooser();
		fileChooser.setCurrentDirectory(new File(currentDir));
		fileChooser.setDialogTitle(title);
		fileChooser.setFileSelectionMode(AppFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setAcceptAllFileFilterUsed(false);
		int chd = fileChooser.showDialog(this, texts[14]);
		if (chd == AppFileChooser.APPROVE_OPTION) {
			FileActionWorker fileActionWorker = new FileActionWorker(this, fileChooser, taskName);
			fileActionWorker.execute();
		}
	}

	public static void main(String[] args) {
		Log.init(texts[10]);
		ToolFrame frame = new ToolFrame();
		frame.setTitle(texts[2]);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(500, 300));
		frame.setVisible(true);
	}
}
