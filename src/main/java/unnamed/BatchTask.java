package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/**
 * The batch run of a {@link BatchProcessorFrame}: each project (once, however many of its images
 * were found) is handled in the chosen {@link Mode} on a pool of threads, then closed; the window
 * shows how many are done. ADJUST works out the levels of the project's images
 * ({@link TileExporter#exportTiles()}), REINIT deletes the files made and sets the levels back
 * ({@link TileExporter#deleteOutputFiles()}), CORRECT writes the project's settings
 * ({@link TileExporter#saveProject()}) and ROTATE turns its input and source images by the
 * quarter turns chosen. An error of one project is logged and the others go on.
 */
class BatchTask implements Runnable {

	private final BatchProcessorFrame frame;

	private final int threads;

	private final Mode mode;

	private final List<TileExporter> exporters;

	/**
	 * @param frame the window
	 * @param threads how many projects are handled at once
	 * @param mode what is done to each
	 * @param exporters the projects, by their images found
	 */
	BatchTask(BatchProcessorFrame frame, int threads, Mode mode, List<TileExporter> exporters) {
		this.frame = frame;
		this.threads = Math.max(threads, 1);
		this.mode = mode;
		this.exporters = exporters;
	}

	@Override
	public void run() {
		List<TileExporter> projects = new ArrayList<>();
		Set<Path> seen = new HashSet<>();
		for (TileExporter exporter : exporters != null ? exporters : List.<TileExporter>of()) {
			if (seen.add(exporter.project.resolve(Capability.INPUT))) {
				projects.add(exporter);
			}
		}
		int total = projects.size();
		AtomicInteger done = new AtomicInteger();
		SwingUtilities.invokeLater(() -> {
			BatchProcessorFrame.startButton.setEnabled(false);
			show(0, total);
		});
		ExecutorService pool = Executors.newFixedThreadPool(threads);
		List<CompletableFuture<Void>> runs = new ArrayList<>();
		for (TileExporter exporter : projects) {
			runs.add(CompletableFuture.runAsync(() -> handle(exporter), pool)
					.exceptionally(error -> BatchProcessorFrame.reportError(frame, error))
					.thenRun(() -> {
						int count = done.incrementAndGet();
						SwingUtilities.invokeLater(() -> show(count, total));
					}));
		}
		CompletableFuture.allOf(runs.toArray(new CompletableFuture[0])).join();
		pool.shutdown();
		SwingUtilities.invokeLater(() -> BatchProcessorFrame.startButton.setEnabled(true));
	}

	/** Shows how many projects are done. */
	private static void show(int count, int total) {
		BatchProcessorFrame.statusLabel.setText(BatchProcessorFrame.statusPrefix + count + " of " + total);
		BatchProcessorFrame.progressBar.setValue(total > 0 ? count * 100 / total : 100);
	}

	/** Handles one project in the mode, then closes it. */
	private void handle(TileExporter exporter) {
		try {
			switch (mode) {
			case ADJUST:
				exporter.exportTiles();
				break;
			case REINIT:
				exporter.deleteOutputFiles();
				break;
			case CORRECT:
				exporter.saveProject();
				break;
			case ROTATE:
				rotate(exporter.project, BatchProcessorFrame.quarterTurns(frame));
				break;
			}
		} finally {
			exporter.finish();
		}
	}

	/** Turns the project's input and source images by the quarter turns (clockwise positive). */
	private void rotate(FileNamer project, int quarterTurns) {
		for (Capability kind : new Capability[] { Capability.INPUT, Capability.SOURCE }) {
			Path file = project.resolve(kind);
			try {
				BufferedImage image = Files.isRegularFile(file) ? ImageIO.read(file.toFile()) : null;
				if (image == null) {
					throw new IOException("no image");
				}
				if (!ImageIo.write(ImageIo.transform(image, quarterTurns), file.toFile())) {
					throw new IOException("not written");
				}
				String message = "Turned " + file.getFileName() + " by " + quarterTurns + " quarter turns";
				Log.logger.info(message);
				frame.logArea.append(message + "\n");
			} catch (IOException e) {
				String message = "Can't turn " + file + ": " + e.getMessage();
				Log.logger.error(message);
				frame.logArea.append(message + "\n");
			}
		}
	}
}
