package unnamed;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The job of a {@link ProgressFrame}: asks for a folder, then makes a thumbnail of each image below
 * it ({@value #WIDTH} pixels wide, a JPEG) in the folder {@code thumbs} beside the image, on the
 * frame's threads, and shows how far it got. The frame's search passes over the {@code thumbs}
 * folders.
 */
class WorkerTask implements Runnable {

	/** the folder beside each image that takes its thumbnail */
	static final String FOLDER = "thumbs";

	/** the width of a thumbnail */
	static final int WIDTH = 160;

	private final Component parent;

	private final ProgressFrame frame;

	/**
	 * @param parent the window of the messages
	 * @param frame asks for the folder and shows the progress
	 */
	WorkerTask(Component parent, ProgressFrame frame) {
		this.parent = parent;
		this.frame = frame;
	}

	@Override
	public void run() {
		File root = frame.promptForDirectory();
		if (root == null) {
			JOptionPane.showMessageDialog(parent, "No folder chosen");
			return;
		}
		ArrayList<FileEntry> entries = new ArrayList<>();
		frame.collectFiles(root, entries);
		AtomicInteger done = new AtomicInteger();
		AtomicInteger made = new AtomicInteger();
		int total = entries.size();
		show("Making " + total + " thumbnails", 0, total);
		List<Future<?>> jobs = new ArrayList<>();
		for (FileEntry entry : entries) {
			jobs.add(ProgressFrame.executor.submit(() -> {
				if (makeThumbnail(entry.getCapture().getPath())) {
					made.incrementAndGet();
				}
				int count = done.incrementAndGet();
				show(entry.getCapture().getFileName() + " (" + count + " of " + total + ")", count, total);
			}));
		}
		for (Future<?> job : jobs) {
			try {
				job.get();
			} catch (Exception e) {
				Log.logger.error(Log.stackTrace(e));
			}
		}
		show("Made " + made.get() + " of " + total + " thumbnails", total, total);
	}

	/** Writes the thumbnail of the image; whether it could be read and written. */
	private static boolean makeThumbnail(Path image) {
		try {
			BufferedImage source = ImageIO.read(image.toFile());
			if (source == null) {
				Log.logger.error("No image in " + image);
				return false;
			}
			int height = Math.max(1, source.getHeight() * WIDTH / source.getWidth());
			BufferedImage thumbnail = ImageIo.prepareForJpg(ImageIo.resize(source, WIDTH, height));
			Path folder = Files.createDirectories(image.resolveSibling(FOLDER));
			String name = image.getFileName().toString();
			int dot = name.lastIndexOf('.');
			return ImageIO.write(thumbnail, "jpg", folder.resolve((dot > 0 ? name.substring(0, dot) : name) + ".jpg").toFile());
		} catch (IOException e) {
			Log.logger.error("Can't make the thumbnail of " + image + ": " + e.getMessage());
			return false;
		}
	}

	private void show(String status, int done, int total) {
		SwingUtilities.invokeLater(() -> {
			frame.statusLabel.setText(status);
			frame.progressBar.setValue(total == 0 ? 1000 : done * 1000 / total);
		});
	}
}
