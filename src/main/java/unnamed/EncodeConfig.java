package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import unnamed.Imaging.ScaleFilter;

/**
 * The settings of a point cache as {@link MainFrame2} fills them in: where the scans are and where
 * the cache goes, the spacing of the points, how the octree is cut and which scans are read. A
 * {@link ModelLoader} made from them writes the cache with the settings {@link #toConfig()} gives
 * {@link PointCacheWriter}.
 */
public class EncodeConfig {

	/** The cell of a source of points: its index and the corners of its box. */
	public record Region(int index, double x1, double y1, double z1, double x2, double y2, double z2) {
	}

	/** The point files read when one file, not a folder of scans, was chosen; null otherwise. */
	public List<SampleLoader> samples;
	/** The folder the cache is written to. */
	public Path outputDir;
	/** The cache's name; empty for the output folder's name. */
	public String prefix;
	/** The folder of the scans. */
	public Path inputPath;
	/** Subtracted from the points' x and y. */
	public geometry.Point2 origin;
	/** The thinning ratio of inner nodes. */
	public double offset;
	/** The spacing of the points, in metres. */
	public float rate;
	/** The smallest spacing kept, in metres. */
	public float window;
	/** The deepest level of the octree. */
	public int levels;
	/** The parts a node is split into at each step. */
	public int divisions;
	/** The passes over the points. */
	public int step;
	/** Whether each chunk written is logged. */
	public boolean enabled;
	/** The edge of a leaf's cell, in spacings. */
	public int batchSize;
	/** The codec chosen (the number of bits of the points' coordinates). */
	public int codec;
	/** Whether the node files are compressed. */
	public boolean compressed;
	/** The threads that read the points. */
	public int threads;
	/** Tells the sources that are read, by their cell. */
	public Predicate<Region> regionFilter;
	/** How the images of the scans are scaled. */
	public ScaleFilter scaleFilter;
	/** The attributes kept. */
	public EncodingOptions options;
	/** The layout of the points in the cache. */
	public Block format;
	/** The number of scans. */
	public short streamCount;
	/** Where the sources are found. */
	public CacheMode cacheMode;
	/** When the settings were made. */
	public Date created;
	/** Whether the scans' own positions are kept. */
	public boolean primaryFlag;
	/** Whether the scans' own orientations are kept. */
	public boolean secondaryFlag;
	/** Nodes of more points than this get a file of their own. */
	public long sizeLimit;
	/** The box of the points kept; null for all. */
	public Drawing bounds;
	/** The most scans read at the same time. */
	private int limit;
	/** The extra arguments of the run, at most twice the limit of them. */
	private List<String> extraArgs = new ArrayList<>();

	/** Sets the most scans read at the same time. */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Sets the extra arguments of the run: the words of the text, at most the given number.
	 *
	 * @param args the arguments, separated by blanks; null or blank for none
	 * @param max  the most arguments kept
	 */
	public void setExtraArgs(String args, int max) {
		extraArgs = new ArrayList<>();
		if (args == null || args.isBlank())
			return;
		List<String> words = Arrays.asList(args.trim().split("\\s+"));
		extraArgs.addAll(words.subList(0, Math.min(max, words.size())));
	}

	/** The settings of the cache as {@link PointCacheWriter} reads them. */
	public Config toConfig() {
		Config config = new Config();
		config.name = prefix == null || prefix.isEmpty() ? outputDir.getFileName().toString() : prefix;
		config.directory = outputDir;
		config.basePath = inputPath;
		config.offset = origin;
		config.setDepth(levels);
		config.ratio = offset;
		config.tolerance = rate;
		config.minTolerance = window;
		config.quality = 1.0f;
		config.splits = divisions;
		config.passes = step;
		config.compressed = compressed;
		config.sizeLimit = sizeLimit;
		config.blockSize = batchSize;
		config.verbose = enabled;
		config.maxThreads = limit > 0 ? Math.min(threads, limit) : threads;
		config.mode = cacheMode;
		config.startDate = created;
		if (format != null)
			config.format = format;
		config.modelFile = bounds;
		config.filePath = new ArrayList<>();
		if (samples != null)
			for (SampleLoader sample : samples) {
				File file = sample.getFile();
				config.filePath.add(CacheMode.fileSource(file, config.filePath.size()));
			}
		config.validator = source -> {
			if (regionFilter == null)
				return true;
			Drawing box = source.buildGraphic(config, point -> point);
			geometry.Point3 min = box.getMin();
			geometry.Point3 max = box.getMax();
			return regionFilter.test(new Region(source.getIndex(), min.x, min.y, min.z, max.x, max.y, max.z));
		};
		return config;
	}
}
