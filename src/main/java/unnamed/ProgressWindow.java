package unnamed;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;

/**
 * Swing window that shows the status and progress while the copy task runs.
 */
public class ProgressWindow {

	static final ExecutorService executor;

	JFrame frame;
	JProgressBar progressBar;
	boolean silent;
	private static final String[] STRINGS;

	// decodes the string table: every chunk is XOR-ed with a key and a rotating mask
	static {
		final String[] values = new String[18];
		int count = 0;
		String data = "b>w>l4\b!<<?l%6e\u0006B+7&f!\tt=< -;<l+\u0005O!+&k\rH -7q!&q:<69s\rB!)+#02q:, f \u0005R:8 w\u001DS+4=u:=fn-:fs:o=-3o?sl!7;w<!!\n/-6\"z}?n-2\rH -7q!&q:<69s!B&6=p6su&<re<?e++rl5su&<r`2#u;+7p\u0010O!y4l?7d<y1k< d  Q<<!ps\u0000u/+&#'<!-6\"zs'i+y1b#'t<<!";
		int dataLength = data.length();
		int chunkLength = 6;
		int position = -1;
		int key = 41;
		boolean lastPart = false;
		while (true) {
			position++;
			final char[] chunk = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 40;
					break;
				case 1:
					mask = 103;
					break;
				case 2:
					mask = 112;
					break;
				case 3:
					mask = 123;
					break;
				case 4:
					mask = 42;
					break;
				case 5:
					mask = 122;
					break;
				default:
					mask = 122;
					break;
				}
				chunk[index] = (char) (chunk[index] ^ (key ^ mask));
				index++;
			} while (index < chunk.length);
			values[count++] = new String(chunk).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			// the table continues in a second block with its own key
			data = "POMQ\u0011GL\u0004\u00123WGL\u0001G\u0002\u0011\u001FNL\u001EFG\u0002\u0011\u0006\r\t\u0005LMQ\\JM\u001DZ\u00063WGL\u0001G";
			dataLength = data.length();
			chunkLength = 8;
			position = -1;
			key = 88;
			lastPart = true;
		}
		STRINGS = values;
		executor = Executors.newFixedThreadPool(
			Runtime.getRuntime().availableProcessors()
		);
	}

	private JLabel statusLabel;
	private JButton actionButton;

	/**
	 * Constructor.
	 *
	 * @param show True to build and display the window; otherwise the tasks
	 * are started right away.
	 * @param audioFiles The list of files on which to operate.
	 * @param silent Stored for the copy task.
	 * @throws HeadlessException
	 */
	public ProgressWindow(
	 final boolean show,
	 final List<AudioFile> audioFiles, final boolean silent
	) throws HeadlessException {

		this.silent = silent;

		if (show) {
			buildWindow();
		} else {
			runTasks(audioFiles);
		}
	}

	/**
	 * Build the main application window.
	 */
	private void buildWindow() {
		frame = new JFrame();
		final JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

		final JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);

		final ButtonListener buttonListener = new ButtonListener(
			this
		);

		actionButton = ButtonFactory.create(
			new Messages(ProgressWindow.STRINGS[7]),
			Messages.defaultMessages,
			buttonListener
		);

		toolBar.add(this.actionButton);
		toolBar.setFloatable(false);

		frame.getContentPane().add(ProgressWindow.STRINGS[4], toolBar);

		this.progressBar = new JProgressBar(0, 1000);
		this.statusLabel = new JLabel(ProgressWindow.STRINGS[13]);
		this.progressBar.setMinimumSize(new Dimension(
			400, this.progressBar.getMinimumSize().height
		));

		this.progressBar.setMaximum(100);

		this.statusLabel.setMinimumSize(new Dimension(
			400, this.statusLabel.getMinimumSize().height
		));

		pane.add(this.statusLabel);
		pane.add(this.progressBar);

		frame.getContentPane().add(ProgressWindow.STRINGS[2], pane);
		this.progressBar.setValue(0);
		frame.pack();
		frame.setTitle(ProgressWindow.STRINGS[6]);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setSize(new Dimension(400,300)); // 400x300
		frame.setVisible(true);
	}

	/**
	 * Opens the window, waits until it is no longer visible and then
	 * removes the file below the directory named by a system property,
	 * if that file exists.
	 *
	 * @param args The command-line arguments are ignored.
	 * @throws IOException if flushing the log fails
	 */
	public static void main(
	 final String[] args) throws IOException {
		Log.configure(ProgressWindow.STRINGS[0]);
		final ProgressWindow progressSheet = new ProgressWindow(
			true, null, false
		);

		String applicationHome = System.getProperty(
			ProgressWindow.STRINGS[3]
		);
		if (applicationHome == null) {
			applicationHome = "";
		}

		final Path installMonitor = Paths.get(applicationHome)
			.resolve(ProgressWindow.STRINGS[9]);

		// wait as long as the window is shown
		while (progressSheet.frame != null
			&& progressSheet.frame.isVisible()) {
			try {
				Thread.sleep(500);
			} catch (final InterruptedException e) {
				Log.logger.error(
					new StringBuilder(
						ProgressWindow.STRINGS[5]
					).append(e.getMessage()).append("\n")
						.append(Arrays.toString(e.getStackTrace())).toString()
				);

				Thread.currentThread().interrupt();
			}
		}

		if (installMonitor.toFile().exists()) {
			Log.logger.info(
				new StringBuilder(
					ProgressWindow.STRINGS[8]
				).append(
					installMonitor
				).append(ProgressWindow.STRINGS[1]).toString()
			);

			Log.flush();

			try {
				Thread.sleep(100);
			} catch (final InterruptedException e) {
				Log.logger.error(
					new StringBuilder(
						ProgressWindow.STRINGS[10]
					).append(e.getMessage()).append("\n")
						.append(Arrays.toString(e.getStackTrace())).toString()
				);

				Thread.currentThread().interrupt();
			}

			try {
				Files.deleteIfExists(installMonitor);
			} catch (final IOException ex) {
				// ignored: the file is only removed when possible
			}
		}
	}

	private void runTasks(final List<AudioFile> audioFileList) {

		setProgress(0);

		File selectedPath;

		List<AudioFile> audioFiles = audioFileList;

		if (audioFiles == null) {
			setStatus(ProgressWindow.STRINGS[15]);
			selectedPath = chooseFolder();
			audioFiles = new ArrayList<>();
			ImageFileTool.scanDirectoryInto(selectedPath, audioFiles);

			if (selectedPath == null || !selectedPath.isDirectory()) {
				showMessage(ProgressWindow.STRINGS[12]);
				return;
			}
		}

		final CopyTask copyTask = new CopyTask(
			this, audioFiles
		);

		if (frame != null) {
			new Thread(copyTask).start();
		} else {
			// without a window the task runs on the calling thread
			new Thread(copyTask).run();
		}
	}

	private void showMessage(final String message) {
		if (frame == null) {
			Log.logger.info(message);
		} else {
			JOptionPane.showMessageDialog(frame, message);
		}
	}

	final void setStatus(
	 final String status) {
		if (frame == null) {
			Log.logger.info(status);
		} else {
			statusLabel.setText(status);
		}
	}

	private void setProgress(
	 final int progress) {
		if (frame == null) {
			Log.logger.info(progress + ProgressWindow.STRINGS[14]);
		} else {
			progressBar.setValue(progress);
		}
	}

	private File chooseFolder() {
		final AppFileChooser fileChooser = new AppFileChooser();

		fileChooser.setDialogTitle(
			ProgressWindow.STRINGS[11]
		);

		fileChooser.setFileSelectionMode(
			JFileChooser.DIRECTORIES_ONLY
		);

		fileChooser.setAcceptAllFileFilterUsed(false);
		final String userHome = System.getProperty(
			ProgressWindow.STRINGS[16]
		);

		fileChooser.setCurrentDirectory(
			new File(userHome)
		);

		// pops up the file chooser dialogue
		final int returnValue = fileChooser.showDialog(
			frame, ProgressWindow.STRINGS[17]
		);

		if (returnValue == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile();
		} else {
			return null;
		}
	}

	/**
	 * The Start button: asks for the folder of the captures and copies them (see
	 * {@link ProgressWindow#runTasks(List)}).
	 */
	static class ButtonListener implements ActionListener {

		private final ProgressWindow progressWindow;

		ButtonListener(ProgressWindow progressWindow) {
			this.progressWindow = progressWindow;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			progressWindow.runTasks(null);
		}
	}
}
