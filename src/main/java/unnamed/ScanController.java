package unnamed;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import app.image.ExportFormat;
import geometry.Rotation;

/**
 * The import of an image into a project as a capture, which the image import dialog
 * ({@link ImageImportDialog}) sets up: the capture's image is written into the project's folder as
 * {@code NAME.jpg} ({@link Scene2#FILE_TYPE}), scaled to the chosen size ({@link ExportFormat}), and
 * its metadata beside it as {@code NAME.loc}, as {@link AudioFile} reads it: its name, kind
 * ({@code state}), position and axes (from the matrix), description, the scan it belongs to
 * ({@code scan}) and its date. When the project already holds a capture of the name, it is edited:
 * its image is written again and its metadata brought up to date.
 */
public class ScanController {

	private final ConnectionRegistry owner;
	private Rotation matrix;
	private FileState fileState;
	private String name;
	private ExportFormat format = ExportFormat.values()[0];
	private boolean optionSelected = true;
	private boolean editing;
	private Scene2 scene;
	private String description = "";
	private String outputPath = "";
	private TaskResult result = TaskResult.SKIPPED;
	private final AtomicInteger activeTasks = new AtomicInteger();
	private final List<Entry> scans;

	private ScanController(ConnectionRegistry owner, Rotation matrix, FileState fileState, String name) {
		this.owner = owner;
		this.matrix = matrix;
		this.fileState = fileState;
		this.name = name != null ? name : "";
		this.scans = ScanLookup.scans(owner);
	}

	/**
	 * Sets up the import of a capture.
	 *
	 * @param owner     the project the capture goes into
	 * @param matrix    the capture's frame (axes and position); null for none yet
	 * @param fileState the kind of capture
	 * @param name      the capture's name
	 * @param replace   whether a capture of the name in the project is written anew; else it is edited
	 * @return the import
	 */
	public static ScanController create(ConnectionRegistry owner, Rotation matrix, FileState fileState, String name, boolean replace) {
		ScanController controller = new ScanController(owner, matrix, fileState, name);
		if (!replace && !controller.name.isEmpty()) {
			Scene2 existing = new Scene2(controller.getImagePath(), owner);
			if (Files.isRegularFile(existing.getMetadataPath())) {
				controller.scene = existing;
				controller.editing = true;
			}
		}
		return controller;
	}

	/** Whether an image of this size can be imported: a panorama, twice as wide as high. */
	public static boolean isSupported(BufferedImage image) {
		return image != null && image.getHeight() > 0 && image.getWidth() == 2 * image.getHeight();
	}

	/** Whether a capture of the project is edited, rather than a new one imported. */
	public boolean isEditing() {
		return editing;
	}

	/** The folder of the project the capture goes into. */
	public Path getSource() {
		return getDirectory();
	}

	/** The folder the capture's files are written into: the project's (the working folder without a project). */
	public Path getDirectory() {
		return owner != null ? owner.getLocation() : Paths.get(System.getProperty("user.dir"));
	}

	public FileState getFileState() {
		return fileState;
	}

	public void setFileState(FileState fileState) {
		this.fileState = fileState;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ExportFormat getFormat() {
		return format;
	}

	public void setFormat(ExportFormat format) {
		this.format = format;
	}

	public void setMatrix(Rotation matrix) {
		this.matrix = matrix;
	}

	/** Sets whether the capture's date is the image file's (else the time of the import). */
	public void setOptionSelected(boolean selected) {
		this.optionSelected = selected;
	}

	public ScanController setDescription(String description) {
		this.description = description != null ? description : "";
		return this;
	}

	/** Sets the image file to write; an empty text writes {@code NAME.jpg} into the project's folder. */
	public ScanController setOutputPath(String outputPath) {
		this.outputPath = outputPath != null ? outputPath.trim() : "";
		return this;
	}

	/** The capture as it was last written, or the one edited; null before one is. */
	public Scene2 getScene() {
		return scene;
	}

	/** The scans of the project, one of which the capture belongs to. */
	public List<Entry> getScans() {
		return scans;
	}

	/** The paths of the project's scans ({@link #getScans()}), relative to its folder. */
	public List<Path> getScanPaths() {
		List<Path> paths = new ArrayList<>();
		for (Entry scan : scans)
			paths.add(scan.getPath(false));
		return paths;
	}

	/** The number of imports and exports still running. */
	public int getActiveTaskCount() {
		return activeTasks.get();
	}

	/** How the last import ended. */
	public TaskResult getResult() {
		return result;
	}

	/**
	 * Whether a name can be given to a capture: a file name, not empty and without any of
	 * {@code \ / : * ? " < > |}.
	 *
	 * @param unique whether the project must not hold a capture of the name yet
	 * @param name   the name
	 */
	public boolean checkName(boolean unique, String name) {
		if (name == null || name.trim().isEmpty() || !name.matches("[^\\\\/:*?\"<>|]+"))
			return false;
		return !unique || !Files.exists(Scene2.metadataOf(getDirectory().resolve(name + Scene2.FILE_TYPE.getExtension())));
	}

	/**
	 * Writes the image of the edited capture again, in the chosen size, and brings its metadata up to
	 * date; with no capture edited there is nothing to do.
	 *
	 * @return the export, done when the files are written
	 */
	public CompletableFuture<Void> runExport() {
		if (scene == null)
			return CompletableFuture.completedFuture(null);
		activeTasks.incrementAndGet();
		return CompletableFuture.runAsync(() -> {
			try {
				write(null, null, null, false);
			} catch (IOException | RuntimeException e) {
				Log.logger.error("Cannot export " + name + ": " + e.getMessage());
			} finally {
				activeTasks.decrementAndGet();
			}
		});
	}

	/**
	 * Imports the capture into the project. The files are written on another thread once the event
	 * being handled is done: the dialog hands over the output path, the description and the position
	 * after it starts the import, in the same event.
	 *
	 * @param image     the image; null keeps the edited capture's image (a point of interest or a virtual scan needs none)
	 * @param imageFile the image's file, whose date the capture takes when asked to; may be null
	 * @param scan      the scan the capture belongs to; may be null
	 * @param run       whether to import now; else nothing is done
	 * @param messages  told the outcome; null tells the log only
	 * @return the import, done when the files are written; null when it did not start
	 */
	public CompletableFuture<Void> importImage(BufferedImage image, File imageFile, Entry scan, boolean run, Messages2 messages) {
		// an application without a widget factory gives no reporter (ReporterFactory): the log is told
		Messages2 reporter = messages != null ? messages : NullReporter.EMPTY;
		if (!run)
			return null;
		if (!checkName(false, name)) {
			result = TaskResult.FAILED;
			reporter.showError("No valid name for the capture: " + name);
			return null;
		}
		if (image == null && scene == null && (fileState == FileState.PANO || fileState == FileState.UHD)) {
			result = TaskResult.FAILED;
			reporter.showError("No image to import as " + name);
			return null;
		}
		activeTasks.incrementAndGet();
		return CompletableFuture.runAsync(() -> {
			try {
				Path written = write(image, imageFile, scan, true);
				result = TaskResult.SUCCESS;
				reporter.showMessage("Imported " + name + " into " + written);
			} catch (IOException | RuntimeException e) {
				result = TaskResult.FAILED;
				reporter.showError("Cannot import " + name + ": " + e.getMessage());
			} finally {
				activeTasks.decrementAndGet();
			}
		}, ScanController::afterEvent);
	}

	/** Runs the task on a pool thread after the events queued so far, among them the one being handled. */
	private static void afterEvent(Runnable task) {
		SwingUtilities.invokeLater(() -> ForkJoinPool.commonPool().execute(task));
	}

	/** The image file of the capture: the output path, else {@code NAME.jpg} in the project's folder. */
	private Path getImagePath() {
		return outputPath.isEmpty() ? getDirectory().resolve(name + Scene2.FILE_TYPE.getExtension()) : Paths.get(outputPath);
	}

	/**
	 * Writes the capture's image (when it has one) and its metadata; the capture is then the scene.
	 * An export ({@code imported} false) brings only the capture's frame up to date in its metadata.
	 */
	private Path write(BufferedImage image, File imageFile, Entry scan, boolean imported) throws IOException {
		Path target = getImagePath();
		BufferedImage source = image;
		if (source == null && scene != null && scene.getImageSource() != null)
			source = scene.getImageSource().getImage();
		if (source != null) {
			Files.createDirectories(target.toAbsolutePath().getParent());
			if (!ImageIO.write(scale(source, format), Scene2.FILE_TYPE.formatName(), target.toFile()))
				throw new IOException("no writer for " + Scene2.FILE_TYPE.formatName());
		}

		Path metadata = Scene2.metadataOf(target);
		Properties values = new Properties();
		if (Files.isRegularFile(metadata)) {
			try (InputStream in = Files.newInputStream(metadata)) {
				values.load(in);
			}
		}
		if (imported) {
			values.setProperty("name", name);
			values.setProperty("state", fileState.name());
			values.setProperty("description", description);
		}
		Rotation frame = matrix != null ? matrix : identity();
		values.setProperty("position", column(frame, 3));
		values.setProperty("xAxis", column(frame, 0));
		values.setProperty("yAxis", column(frame, 1));
		values.setProperty("zAxis", column(frame, 2));
		if (scan != null)
			values.setProperty("scan", scan.getName());
		if (imported && (!values.containsKey("date") || image != null)) {
			long date = optionSelected && imageFile != null && imageFile.isFile() ? imageFile.lastModified() : System.currentTimeMillis();
			values.setProperty("date", Long.toString(date));
		}
		try (OutputStream out = Files.newOutputStream(metadata)) {
			values.store(out, "capture " + name);
		}
		scene = new Scene2(target, owner);
		Log.logger.info("Wrote " + metadata + (source != null ? " and " + target : ""));
		return target;
	}

	private static Rotation identity() {
		Rotation rotation = new Rotation();
		rotation.setIdentity();
		return rotation;
	}

	/** A column of the matrix as AudioFile reads a tuple: "x y z". */
	private static String column(Rotation matrix, int index) {
		double[] values = new double[4];
		matrix.getColumn(index, values);
		return values[0] + " " + values[1] + " " + values[2];
	}

	/** The image scaled to the size, on a plain background (a JPEG holds no transparency). */
	private static BufferedImage scale(BufferedImage image, ExportFormat format) {
		BufferedImage scaled = new BufferedImage(format.getWidth(), format.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, format.getWidth(), format.getHeight(), null);
		g.dispose();
		return scaled;
	}
}
