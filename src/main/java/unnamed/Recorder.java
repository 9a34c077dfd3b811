package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Records a view ({@link ColumnConfig}) into an animated GIF file: from {@link #start(Path)} on,
 * the view is drawn into a picture {@link #FRAMES_PER_SECOND} times a second; {@link #stop()} ends
 * the recording and writes the pictures into the file on a thread of its own, telling the progress
 * (0 to 100) to the monitor on the event thread. The view recorded can change while it runs.
 */
public class Recorder {

	/** How many pictures of the view are taken a second. */
	static final int FRAMES_PER_SECOND = 5;

	private ColumnConfig item;
	private final Consumer<Float> progressMonitor;
	private final List<BufferedImage> frames = new ArrayList<>();
	private Timer timer;
	private Path output;

	/**
	 * @param item the view to record
	 * @param progressMonitor told how much of the file is written, in percent, up to 100 when it is done
	 */
	public Recorder(ColumnConfig item, Consumer<Float> progressMonitor) {
		this.item = item;
		this.progressMonitor = progressMonitor;
	}

	/** The view recorded. */
	public ColumnConfig getItem() {
		return item;
	}

	/** Records another view from the next picture on. */
	public void setItem(ColumnConfig item) {
		this.item = item;
	}

	/**
	 * Starts taking the view's pictures.
	 *
	 * @param output the GIF file to write when the recording stops
	 * @return whether the recording started: false when there is no view, the file's folder can't be
	 *         written to or a recording runs already
	 */
	public boolean start(Path output) {
		// The absolute form gives a bare file name the working folder as its parent. Only a root
		// has no parent.
		Path folder = output.toAbsolutePath().getParent();
		// A timer that is set means a recording is running.
		if (item == null || timer != null || folder == null || !Files.isDirectory(folder) || !Files.isWritable(folder)) {
			Log.logger.error("Can't record " + (item == null ? "without a view" : item.getName()) + " into " + output);
			return false;
		}
		this.output = output;
		frames.clear();
		// 1000 / 5 = 200 ms between pictures. A Swing Timer fires on the event thread, so capture
		// and the view's paint run there.
		timer = new Timer(1000 / FRAMES_PER_SECOND, e -> capture());
		// The first picture is taken at once rather than after 200 ms.
		timer.setInitialDelay(0);
		timer.start();
		Log.logger.info("Recording " + item.getName() + " into " + output);
		return true;
	}

	/**
	 * Stops the recording and writes its pictures into the file, on a thread of its own.
	 *
	 * @return whether a recording ran
	 */
	public boolean stop() {
		if (timer == null) {
			return false;
		}
		timer.stop();
		timer = null;
		// The writer thread gets its own copy, so a new start clearing or filling frames doesn't
		// touch the pictures being written.
		List<BufferedImage> taken = new ArrayList<>(frames);
		Path target = output;
		frames.clear();
		Thread writer = new Thread(() -> write(taken, target), "Recorder");
		// As a daemon thread, it doesn't keep the application alive; a file still being written
		// when it exits is left unfinished.
		writer.setDaemon(true);
		writer.start();
		return true;
	}

	/** Draws the view into a picture, unless it has no size. */
	private void capture() {
		ColumnConfig view = item;
		// A BufferedImage can't be made with a zero or negative size, so such a view is skipped
		// for this tick.
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		BufferedImage frame = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = frame.createGraphics();
		view.paint(g);
		g.dispose();
		frames.add(frame);
	}

	/** Writes the pictures as the frames of an animated GIF that loops. */
	private void write(List<BufferedImage> taken, Path output) {
		// next() throws NoSuchElementException when no GIF writer is installed.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		try (ImageOutputStream stream = ImageIO.createImageOutputStream(output.toFile())) {
			writer.setOutput(stream);
			writer.prepareWriteSequence(null);
			for (int i = 0; i < taken.size(); i++) {
				BufferedImage frame = taken.get(i);
				writer.writeToSequence(new IIOImage(frame, null, frameMetadata(writer, frame, i == 0)), null);
				// The divisor is size + 1, so the loop stays below 100: 10 pictures reach 10/11,
				// about 91. The stream is closed before the finally block reports 100.
				report(100f * (i + 1) / (taken.size() + 1));
			}
			writer.endWriteSequence();
			Log.logger.info("Recorded " + taken.size() + " pictures into " + output);
		} catch (IOException e) {
			Log.logger.error("Can't write the recording " + output + ": " + e.getMessage());
		} finally {
			writer.dispose();
			// This runs on failure too, so the monitor always ends at 100.
			report(100f);
		}
	}

	/** The GIF metadata of a frame: its delay, and for the first one that the animation loops. */
	private static IIOMetadata frameMetadata(ImageWriter writer, BufferedImage frame, boolean first) throws IOException {
		IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
		String format = metadata.getNativeMetadataFormatName();
		IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
		IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
		control.setAttribute("disposalMethod", "none");
		control.setAttribute("userInputFlag", "FALSE");
		control.setAttribute("transparentColorFlag", "FALSE");
		// GIF delays are in hundredths of a second: 100 / 5 = 20, that is 0.2 s, matching the
		// capture interval.
		control.setAttribute("delayTime", Integer.toString(100 / FRAMES_PER_SECOND));
		control.setAttribute("transparentColorIndex", "0");
		root.appendChild(control);
		if (first) {
			// The application extension on the first frame is what makes viewers loop the
			// animation.
			IIOMetadataNode extensions = new IIOMetadataNode("ApplicationExtensions");
			IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
			loop.setAttribute("applicationID", "NETSCAPE");
			loop.setAttribute("authenticationCode", "2.0");
			loop.setUserObject(new byte[] { 1, 0, 0 });
			extensions.appendChild(loop);
			root.appendChild(extensions);
		}
		metadata.setFromTree(format, root);
		return metadata;
	}

	private void report(float percent) {
		// The monitor is always called on the event thread, whichever thread reports.
		SwingUtilities.invokeLater(() -> progressMonitor.accept(percent));
	}
}
