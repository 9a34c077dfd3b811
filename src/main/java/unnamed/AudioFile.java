package unnamed;

import app.image.ColorSpace;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.function.IntConsumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Vector3d;

import app.image.Fetcher;
import image.ActionType;
import geometry.Displacement;
import geometry.Matrix4;
import geometry.Options;
import geometry.Orientation;
import geometry.Point2;
import geometry.Point3;
import geometry.Rotation;
import geometry.Vector3;

/**
 * A locator: a capture (a panorama scan, an image, a recording) found by
 * the path of its source file. What is known of it is kept in a metadata
 * file beside the source, {@code <base name>.loc} (a properties file: name,
 * id, title, position "x y z", axes, field of view, flags, ...); the files
 * made from it ({@link AudioFormat}) are in the folder named after it, or
 * beside it ({@link #getTags()}).
 */
public class AudioFile implements MenuOwner2 {

	/** The extension of the metadata file. */
	public static final String METADATA_EXTENSION = ".loc";

	/** How the files of a capture job are named. */
	public static final Naming NAMING = new Naming();

	private static final String[] OPTIONS = {"name", "id", "title", "label", "description", "type", "position",
			"xAxis", "yAxis", "zAxis", "fovX", "fovY", "scale", "orientation", "density", "opacity", "page",
			"bounds", "album", "genre", "comment", "duration", "measure", "date"};

	private final Path path;
	private final ConnectionRegistry registry;
	private final PropertyMap properties = new PropertyMap();
	private final List<Fetcher<BufferedImage>> cancelListeners = new ArrayList<>();
	private final List<Fetcher<AudioFile>> observers = new ArrayList<>();
	private Point3 position = new Point3();
	private Displacement xAxis = new Displacement(1, 0, 0);
	private Displacement yAxis = new Displacement(0, 1, 0);
	private Displacement zAxis = new Displacement(0, 0, 1);
	private boolean transformed;
	private AudioFile original;
	private AudioFile transformedVariant;
	private AudioFile opposite;
	private boolean loaded;
	private boolean errors;
	private boolean modified;
	private int displayWidth = -1;
	private int displayHeight = -1;
	private final Settings2 settings = new Settings2();

	/** The capture at the given path; its metadata is read later, when asked for. */
	public AudioFile(Path path, ConnectionRegistry registry) {
		this(path, registry, false);
	}

	/**
	 * @param path     the source file of the capture; {@code null} for one made in memory
	 * @param registry the project the capture belongs to, or {@code null}
	 * @param load     whether the metadata is read now
	 */
	public AudioFile(Path path, ConnectionRegistry registry, boolean load) {
		this.path = path;
		this.registry = registry;
		if (load) {
			load();
		}
	}

	/**
	 * Completes a page of a two-image document once its lines are read: its label (shown in the
	 * page tree) is its title, and its path is its left image.
	 */
	public static void finish(Page2 page) {
		if (page.label == null) {
			// A page with no title falls back to its name.
			page.label = page.title != null ? page.title : page.name;
		}
		if (page.path == null) {
			page.path = page.leftImage;
		}
	}

	/** A capture of the given type made in memory, with no file yet. */
	public static AudioFile open(String type) {
		AudioFile file = new AudioFile(null, null, false);
		// Marked as read so that no file is looked for; with a null path, load would otherwise set
		// the error flag.
		file.loaded = true;
		file.properties.put("type", type);
		return file;
	}

	/** Whether the path is a readable file. */
	public static boolean isValid(Path path) {
		return path != null && Files.isRegularFile(path) && Files.isReadable(path);
	}

	/** Accepts the metadata files of captures. */
	public static Predicate<Path> pathFilter() {
		return p -> isValid(p) && p.getFileName().toString().endsWith(METADATA_EXTENSION);
	}

	/** The caption of a capture: its title, else its name. */
	public static String captionOf(AudioFile file) {
		String title = file.getTitle();
		return title != null ? title : file.getName();
	}

	/** The capture itself, or its transformed variant. */
	public static AudioFile resolve(AudioFile locator, boolean transformed) {
		if (transformed) {
			return locator.toTransformed();
		}
		// For a transformed variant, this gives back the capture it was made from.
		return locator.original != null ? locator.original : locator;
	}

	// ------------------------------------------------------------------ metadata

	private synchronized void load() {
		if (loaded) {
			return;
		}
		// Set before reading, so a failed read is never tried again. It also keeps the getString
		// calls of readTuple below from coming back here while the map is still being filled.
		loaded = true;
		// A missing source file counts as an error, and its metadata is then never looked for.
		if (path == null || !Files.exists(path)) {
			errors = true;
			return;
		}
		Path metadata = getMetadataPath();
		// Having no metadata file is not an error: the defaults (origin, unit axes) stay.
		if (!Files.isRegularFile(metadata)) {
			return;
		}
		Properties values = new Properties();
		try (InputStream in = Files.newInputStream(metadata)) {
			values.load(in);
		} catch (IOException | IllegalArgumentException e) {
			Log.logger.error("Cannot read " + metadata + ": " + e.getMessage());
			errors = true;
			return;
		}
		for (String key : values.stringPropertyNames()) {
			properties.put(key, values.getProperty(key));
		}
		// The current values are the fallbacks, so a missing key keeps the default pose.
		position = new Point3(readTuple("position", position));
		xAxis = new Displacement(readTuple("xAxis", xAxis));
		yAxis = new Displacement(readTuple("yAxis", yAxis));
		zAxis = new Displacement(readTuple("zAxis", zAxis));
	}

	private Vector3d readTuple(String key, Tuple3d fallback) {
		String text = getString(key);
		// A copy, so the fallback passed in is never changed.
		Vector3d value = new Vector3d(fallback);
		if (text == null) {
			return value;
		}
		// Trimmed first, since a leading blank would make an empty first part. Extra parts are
		// ignored; "1 2 3" gives (1, 2, 3).
		String[] parts = text.trim().split("\\s+");
		try {
			// All three numbers are parsed before set is called, so a bad or short entry leaves
			// the whole fallback in place, not part of it.
			value.set(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			Log.logger.error("Bad " + key + " of " + path + ": " + text);
			errors = true;
		}
		return value;
	}

	private String getString(String key) {
		load();
		Object value = properties.get(key);
		return value != null ? value.toString() : null;
	}

	private double getDouble(String key, double fallback) {
		String text = getString(key);
		try {
			// Unlike readTuple, a bad number here falls back quietly and does not mark the capture
			// as having errors.
			return text != null ? Double.parseDouble(text.trim()) : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	private boolean getFlag(String key) {
		// A missing key, or any text but "true" in any case, reads as false.
		return Boolean.parseBoolean(getString(key));
	}

	private void set(String key, Object value) {
		load();
		properties.put(key, value);
		modified = true;
	}

	/** The metadata file of the capture. */
	private Path getMetadataPath() {
		// The path may be the metadata file itself; otherwise the metadata file sits beside it,
		// e.g. scan.e57 gives scan.loc.
		return path.getFileName().toString().endsWith(METADATA_EXTENSION) ? path
				: path.resolveSibling(getBaseName() + METADATA_EXTENSION);
	}

	public PropertyMap getProperties() {
		load();
		return properties;
	}

	public void setProperty(String key, String value) {
		set(key, value);
	}

	/** Sets a value the capture knows; {@code false} for a key it does not know. */
	public boolean setOption(String key, String value) {
		// Only the keys in OPTIONS are accepted; setProperty takes any key.
		if (!Arrays.asList(OPTIONS).contains(key)) {
			return false;
		}
		set(key, value);
		return true;
	}

	/** Whether the capture has what a view needs: a name and a right-handed frame of unit axes. */
	public boolean validate() {
		Displacement cross = new Displacement();
		cross.cross(getXAxis(), getYAxis());
		// The cross product of x and y, dotted with z, is 1 only for a right-handed frame of unit,
		// perpendicular axes; a left-handed one gives -1. For example, x (1,0,0) and y (0,1,0)
		// give (0,0,1), which needs z = (0,0,1).
		return getName() != null && Math.abs(cross.dot(getZAxis()) - 1.0) < 1e-6
				&& Math.abs(getXAxis().length() - 1.0) < 1e-6;
	}

	public boolean hasErrors() {
		load();
		return errors;
	}

	/** Whether the metadata has been read without errors. */
	public boolean isReady() {
		// Does not trigger a read: this is false until something has asked for the metadata.
		return loaded && !errors;
	}

	public boolean isValid() {
		return isValid(path);
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	// ------------------------------------------------------------------ names and files

	public Path getPath() {
		return path;
	}

	public File getFile() {
		return path != null ? path.toFile() : null;
	}

	public Path getLocation() {
		return path;
	}

	/** The folder of the source file. */
	public Path getDirectory() {
		return path.toAbsolutePath().getParent();
	}

	/** The folder of the source file (or its sub-folder), as text ending with a separator. */
	public String getDirectory(String subFolder) {
		Path folder = subFolder != null ? getDirectory().resolve(subFolder) : getDirectory();
		return folder + File.separator;
	}

	public String getFileName() {
		return path != null ? path.getFileName().toString() : null;
	}

	/** The source file's name without its extension, unless set otherwise. */
	public String getBaseName() {
		String base = path != null ? FileExtension.removeExtension(getFileName()) : null;
		// Reads the map directly, without load(): load uses this through getMetadataPath, before
		// the file's values are in the map.
		Object set = properties.get("baseName");
		return set != null ? set.toString() : base;
	}

	public void setBaseName(String baseName) {
		set("baseName", baseName);
	}

	public String getName() {
		String name = getString("name");
		return name != null ? name : getBaseName();
	}

	public String getId() {
		String id = getString("id");
		return id != null ? id : getName();
	}

	/** The title, {@code null} when it has none. */
	public String getTitle() {
		return getString("title");
	}

	public String getLabel() {
		String label = getString("label");
		return label != null ? label : getName();
	}

	/** The text that names the capture to the user. */
	public String getText() {
		return captionOf(this);
	}

	/**
	 * Sets the label shown for the capture.
	 *
	 * @param label the label, with the kind of value it names
	 */
	public void setLabel(TypedValue label) {
		set("label", label.getText());
	}

	/**
	 * Sets the image set the capture is shown with: it is a UHD capture for {@link Mode2#UHD} and
	 * {@link Mode2#SCANUHD}.
	 *
	 * @param mode the mode
	 */
	public void setMode(Mode2 mode) {
		set("uhd", Boolean.toString(mode == Mode2.UHD || mode == Mode2.SCANUHD));
	}

	public void setDescription(String description) {
		set("description", description);
	}

	public void setTimestamp(Date timestamp) {
		set("date", Long.toString(timestamp.getTime()));
	}

	/** The time the capture was made: the metadata's, else the source file's. */
	public Date getDate() {
		String time = getString("date");
		if (time != null) {
			try {
				return new Date(Long.parseLong(time.trim()));
			} catch (NumberFormatException e) {
				// A bad stored time falls through to the file's time.
				Log.logger.error("Bad date of " + path + ": " + time);
			}
		}
		try {
			return new Date(Files.getLastModifiedTime(path).toMillis());
		} catch (IOException | RuntimeException e) {
			// The epoch, when neither time can be had (for example, no source file).
			return new Date(0);
		}
	}

	/** The source file's format: its extension. */
	public String getFormat() {
		String name = getFileName();
		int dot = name != null ? name.lastIndexOf('.') : -1;
		// The extension is lower-cased; it is "" without a dot or a path. "Scan.JPG" gives "jpg".
		return dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
	}

	public String getAlbum() {
		return getString("album");
	}

	public String getGenre() {
		return getString("genre");
	}

	public String getComment() {
		return getString("comment");
	}

	/** The length of a recording, in seconds. */
	public int getDuration() {
		// The cast truncates toward zero: 12.9 gives 12.
		return (int) getDouble("duration", 0);
	}

	/** The measured value kept with the capture. */
	public Double getMeasure() {
		return getDouble("measure", 0);
	}

	/** The kind of capture (its {@code type}: the device that made it), by which settings give it limits. */
	public String getKind() {
		return getString("type");
	}

	/** The capture's number among the files of its job: its {@link #getPageIndex() page}. */
	public int getHandle() {
		return getPageIndex();
	}

	/** Same as {@link #getPosition()}. */
	public Point3 aQ() {
		return getPosition();
	}

	public int getPageIndex() {
		return (int) getDouble("page", 0);
	}

	public void setTiled(boolean tiled) {
		set("tiled", Boolean.toString(tiled));
	}

	public void setDensity(int density) {
		set("density", Integer.toString(density));
	}

	public void setOpacity(int opacity) {
		set("opacity", Integer.toString(opacity));
	}

	public void setOrientation(int orientation) {
		set("orientation", Integer.toString(orientation));
	}

	/** Sets the scale; {@code markModified} tells whether this counts as a change to save. */
	public void setScale(double scale, boolean markModified) {
		load();
		properties.put("scale", Double.toString(scale));
		// An OR, so this never clears a change that is already pending.
		modified |= markModified;
	}

	/** Sets the kind of input file the capture is, kept with its metadata as {@code state}. */
	public void setState(FileState state) {
		set("state", state.name());
	}

	/** The kind of input file the capture is; {@link FileState#UNDEFINED} when none was set. */
	public FileState getFileState() {
		String state = getString("state");
		try {
			return state != null ? FileState.valueOf(state.trim()) : FileState.UNDEFINED;
		} catch (IllegalArgumentException e) {
			Log.logger.error("Bad state of " + path + ": " + state);
			return FileState.UNDEFINED;
		}
	}

	/**
	 * Adds a file of the given kind to the capture: its path is kept under the kind's key.
	 *
	 * @param markModified whether this counts as a change to save
	 */
	public void addFile(FileKind kind, Path file, boolean markModified) {
		load();
		properties.put(kind.getKey(), file.toString());
		modified |= markModified;
	}

	/** The settings of the capture that are none of its own options ({@link #setOption}). */
	public Settings2 getSettings() {
		return settings;
	}

	public boolean isFlagged() {
		return getFlag("flagged");
	}

	/** Whether this is the inner capture of an inner and outer pair. */
	public boolean isInner() {
		return getFlag("inner");
	}

	public boolean isSecondary() {
		return getFlag("secondary");
	}

	public boolean isUhd() {
		return getFlag("uhd");
	}

	public boolean isCompressed() {
		return getFlag("compressed");
	}

	/** Whether points can be picked on the capture: not when switched off in its metadata. */
	public boolean isHitTestable() {
		String value = getString("hitTestable");
		// Only an explicit value other than "true" switches picking off; a missing key allows it.
		return value == null || Boolean.parseBoolean(value);
	}

	/** The extent of the capture's scene. */
	public Vector3 getDimensions() {
		return new Vector3(readTuple("bounds", new Vector3()));
	}

	public Vector3 getBounds() {
		return getDimensions();
	}

	// ------------------------------------------------------------------ pose

	public Point3 getPosition() {
		load();
		// A copy, so callers cannot change the stored pose.
		return new Point3(position);
	}

	public Point3 getCenter() {
		return getPosition();
	}

	public Options getViewPoint() {
		return getPosition();
	}

	public Options getOrigin() {
		return getPosition();
	}

	public Displacement getXAxis() {
		load();
		return new Displacement(xAxis);
	}

	public Displacement getYAxis() {
		load();
		return new Displacement(yAxis);
	}

	public Displacement getZAxis() {
		load();
		return new Displacement(zAxis);
	}

	/** The rotation from the capture's frame to the scene: the axes as columns. */
	public Matrix4 getViewRotation() {
		load();
		Matrix4 m = new Matrix4();
		m.setIdentity();
		// The identity leaves row and column 3 as (0,0,0,1), so the matrix holds only the
		// rotation.
		m.setColumn(0, xAxis.x, xAxis.y, xAxis.z, 0);
		m.setColumn(1, yAxis.x, yAxis.y, yAxis.z, 0);
		m.setColumn(2, zAxis.x, zAxis.y, zAxis.z, 0);
		return m;
	}

	/** The capture's frame in the scene: its rotation and its position. */
	public Rotation getOrientation() {
		Rotation r = new Rotation(getViewRotation());
		// Column 3 holds the translation. The position is read without load(), but getViewRotation
		// has already loaded it.
		r.setColumn(3, position.x, position.y, position.z, 1);
		return r;
	}

	/** Sets the capture's frame: axes from the rotation's columns, position from its translation. */
	public void setRotation(Rotation rotation) {
		load();
		double[] column = new double[4];
		rotation.getColumn(0, column);
		xAxis = new Displacement(column[0], column[1], column[2]);
		rotation.getColumn(1, column);
		yAxis = new Displacement(column[0], column[1], column[2]);
		rotation.getColumn(2, column);
		zAxis = new Displacement(column[0], column[1], column[2]);
		rotation.getColumn(3, column);
		// Only the first three entries of each column are used; the fourth row is ignored.
		position = new Point3(column[0], column[1], column[2]);
		set("position", position.x + " " + position.y + " " + position.z);
		set("xAxis", xAxis.x + " " + xAxis.y + " " + xAxis.z);
		set("yAxis", yAxis.x + " " + yAxis.y + " " + yAxis.z);
		set("zAxis", zAxis.x + " " + zAxis.y + " " + zAxis.z);
	}

	public void setOrientation(Orientation orientation) {
		// Any other kind of Orientation leaves the frame unchanged.
		if (orientation instanceof Rotation) {
			setRotation((Rotation) orientation);
		} else if (orientation instanceof Matrix4) {
			setRotation(new Rotation((Matrix4) orientation));
		}
	}

	/** The horizontal field of view, in degrees (a full panorama by default). */
	public double getFovX() {
		return getDouble("fovX", 360.0);
	}

	public double getFovY() {
		return getDouble("fovY", 180.0);
	}

	public double distanceTo(Point3 point) {
		return getPosition().distance(point);
	}

	/**
	 * The point of an equirectangular panorama, in [0,1] x [0,1], that a
	 * direction in the capture's frame falls on; {@code span} is half the
	 * horizontal angle the panorama covers.
	 */
	public Point2 toPanoramaPoint(Displacement direction, double span) {
		// atan2 gives a yaw in (-π, π]. With span π, direction (1,0,0) maps to (0.5, 0.5), yaw -π
		// maps to u 0, and straight up (pitch π/2) maps to v 0.
		double yaw = Math.atan2(direction.y, direction.x);
		// The clamp keeps rounding from pushing asin outside [-1,1]. A zero direction still gives
		// NaN.
		double pitch = Math.asin(Math.max(-1, Math.min(1, direction.z / direction.length())));
		return new Point2((yaw + span) / (2 * span), (span / 2 - pitch) / span);
	}

	/** Whether the other capture stands at the same place (exactly, or within a micrometre). */
	public boolean sameLocation(AudioFile other, boolean exact) {
		if (other == null) {
			return false;
		}
		Point3 mine = getPosition();
		Point3 theirs = other.getPosition();
		return exact ? mine.equals(theirs) : mine.epsilonEquals(theirs, 1e-6);
	}

	/** Whether the other is the same capture, in the same (transformed or not) variant. */
	public boolean sameAs(AudioFile other) {
		// Paths are compared absolute and normalized. Two captures made in memory (null paths) are
		// never the same.
		return other != null && transformed == other.transformed && path != null && other.path != null
				&& path.toAbsolutePath().normalize().equals(other.path.toAbsolutePath().normalize());
	}

	// ------------------------------------------------------------------ variants

	public boolean isTransformed() {
		return transformed;
	}

	/** The capture a transformed variant was made from; {@code null} for an original. */
	public AudioFile getOriginal() {
		return original;
	}

	/** The transformed variant of the capture (itself when it is one). */
	public synchronized AudioFile toTransformed() {
		if (transformed) {
			return this;
		}
		// At most one variant is ever made for each original, under this object's lock. It shares
		// the path and project but keeps its own map, read on its own.
		if (transformedVariant == null) {
			transformedVariant = new AudioFile(path, registry, false);
			transformedVariant.transformed = true;
			transformedVariant.original = this;
		}
		return transformedVariant;
	}

	/** The other variant of the capture, if it was made: the original of a transformed one and back. */
	public AudioFile getPaired() {
		return transformed ? original : transformedVariant;
	}

	/** The other capture of an inner and outer pair, named in the metadata; {@code null} for none. */
	public synchronized AudioFile getOpposite() {
		String other = getString("opposite");
		// Made once and then kept: a later change of "opposite" is not followed. The name is
		// resolved beside the source file, and its metadata is read at once.
		if (opposite == null && other != null) {
			opposite = new AudioFile(path.resolveSibling(other), registry, true);
		}
		return opposite;
	}

	/** The scene (the project) the capture belongs to; null for none. */
	public ConnectionRegistry getScene() {
		return registry;
	}

	/** The converter of the capture's project; null when it belongs to none. */
	public Converter getConverter() {
		// A new converter is made on each call.
		return registry != null ? new Converter(registry) : null;
	}

	public ConnectionRegistry getRegistry() {
		return registry;
	}

	/** The converter of the project the capture belongs to; null without a project. */
	public Converter getInfo() {
		return registry != null ? new Converter(registry) : null;
	}

	public ConnectionRegistry getSourceRegistry() {
		return registry;
	}

	/** Same as {@link #getSourceRegistry()}: the project the capture comes from. */
	public ConnectionRegistry getSource() {
		return registry;
	}

	/** The value of an attribute of the capture, from its metadata; null when it has none. */
	public Object getAttribute(ItemAttributes attribute) {
		return getString(attribute.getKey());
	}

	// ------------------------------------------------------------------ formats

	/** The capture's depth image (its {@link AudioFormat#DEPTH} file beside it); null when it has none. */
	public BufferedImage getSurface() {
		AudioTags tags = getTags();
		if (tags == null || !Files.isRegularFile(tags.getPath(AudioFormat.DEPTH))) {
			return null;
		}
		return tags.readImage(AudioFormat.DEPTH);
	}

	/** The files made from the capture; {@code null} when its source file is missing. */
	public AudioTags getTags() {
		if (path == null || !Files.exists(path)) {
			return null;
		}
		// The made files are in a folder named after the base name beside the source when there is
		// one, else in the source's own folder. /data/scan.e57 uses /data/scan/ when that folder
		// exists.
		Path folder = path.toAbsolutePath().resolveSibling(getBaseName());
		AudioTags tags = new AudioTags(Files.isDirectory(folder) ? folder : path.toAbsolutePath().getParent(), getBaseName());
		String type = getString("type");
		tags.setType(type != null ? type : getFormat());
		String colorSpace = getString("colorSpace");
		// Only the exact text "FORMAT_V1" selects that color space; anything else is UNDEFINED.
		tags.setColorSpace("FORMAT_V1".equals(colorSpace) ? ColorSpace.FORMAT_V1 : ColorSpace.UNDEFINED);
		return tags;
	}

	/**
	 * The tiled cube map of the capture: its images beside the capture's other files, named after it,
	 * with {@link AudioTags#getSliceCount()} tiles along a face's side; null when the source file is missing.
	 */
	public Model getModel() {
		AudioTags tags = getTags();
		return tags == null ? null : new Model(tags.getWorkDir(), tags.getFilePrefix(), tags.getSliceCount());
	}

	/** The naming of the files made from the capture. */
	public AudioTags getNamer() {
		return getTags();
	}

	/** Whether the file of the format is there. */
	public boolean hasFormat(AudioFormat format) {
		AudioTags tags = getTags();
		return tags != null && Files.isRegularFile(tags.getPath(format));
	}

	/** Whether the file of the format is there, or (unless {@code strict}) that of its other variant. */
	public boolean hasFormat(AudioFormat format, boolean strict) {
		return hasFormat(format) || (!strict && hasFormat(format.flipped()));
	}

	public boolean hasCapability(AudioFormat format) {
		return hasFormat(format);
	}

	/** Whether the format's image is there or can be made from the source image. */
	public boolean supports(AudioFormat format) {
		// A format with a color mode can be derived from the original image, so having the
		// original is enough.
		return hasFormat(format) || (format.getColorMode() != null && hasFormat(AudioFormat.ORIGINAL));
	}

	/**
	 * The format a view can show for the one asked: it, its other variant, or none ({@code null});
	 * for no format asked, the capture's own image ({@link AudioFormat#ORIGINAL}) when it is there.
	 */
	public AudioFormat supportedFormat(AudioFormat format) {
		if (format == null) {
			return hasFormat(AudioFormat.ORIGINAL) ? AudioFormat.ORIGINAL : null;
		}
		if (hasFormat(format)) {
			return format;
		}
		AudioFormat other = format.flipped();
		return hasFormat(other) ? other : null;
	}

	/** The size of the format's file in bytes, 0 when it is missing. */
	public long getSize(AudioFormat format) {
		AudioTags tags = getTags();
		try {
			return tags != null && hasFormat(format) ? Files.size(tags.getPath(format)) : 0;
		} catch (IOException e) {
			return 0;
		}
	}

	public long bytesFor(AudioFormat[] formats) {
		long total = 0;
		for (AudioFormat format : formats) {
			total += getSize(format);
		}
		return total;
	}

	/** The bytes the formats' images take in memory: 3 bytes a pixel (one for gray). */
	public long estimateSize(AudioFormat[] formats) {
		long total = 0;
		for (AudioFormat format : formats) {
			ProjectionType projection = format.getProjection();
			if (projection == null) {
				total += getSize(format);
				continue;
			}
			// ORIG uses the source image's size, so an 8000 x 4000 color image counts 96,000,000
			// bytes. Formats with no projection count their file size.
			long pixels = projection == ProjectionType.ORIG ? (long) getDisplayWidth() * getDisplayHeight()
					: (long) projection.getWidth() * projection.getHeight();
			total += pixels * (format.getColorMode() == ColorMode.COLOR ? 3 : 1);
		}
		return total;
	}

	/** The width of the source image, read from its header; 0 when it is no image. */
	public int getDisplayWidth() {
		readImageSize();
		return displayWidth;
	}

	public int getDisplayHeight() {
		readImageSize();
		return displayHeight;
	}

	private synchronized void readImageSize() {
		// -1 means not read yet. Both values are set to 0 first, so a failed read is not tried
		// again and reports 0.
		if (displayWidth >= 0) {
			return;
		}
		displayWidth = 0;
		displayHeight = 0;
		try (ImageInputStream in = ImageIO.createImageInputStream(path.toFile())) {
			// createImageInputStream gives null when no stream can be made for the file.
			Iterator<ImageReader> readers = in != null ? ImageIO.getImageReaders(in) : null;
			if (readers != null && readers.hasNext()) {
				ImageReader reader = readers.next();
				reader.setInput(in);
				displayWidth = reader.getWidth(0);
				displayHeight = reader.getHeight(0);
				reader.dispose();
			}
		} catch (IOException e) {
			Log.logger.error("Cannot read the image size of " + path + ": " + e.getMessage());
		}
	}

	// ------------------------------------------------------------------ listeners

	/** Adds a listener that a long job asks whether to go on. */
	public void addCancelListener(Fetcher<BufferedImage> listener) {
		cancelListeners.add(listener);
	}

	public void removeCancelListener(Fetcher<BufferedImage> listener) {
		cancelListeners.remove(listener);
	}

	/** Whether a cancel listener no longer wants the job to go on. */
	private boolean isCancelled() {
		// Goes over a copy, so a listener may remove itself while it is asked. A listener that
		// returns false from isAttached(null) cancels the job.
		for (Fetcher<BufferedImage> listener : new ArrayList<>(cancelListeners)) {
			if (!listener.isAttached(null)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tells the capture what was done to its files: after {@link ActionType#RELOAD} of the formats
	 * (their images written again) the capture counts as modified.
	 */
	public void perform(ActionType action, AudioFormat[] formats) {
		if (action == ActionType.RELOAD) {
			setModified(true);
			for (AudioFormat format : formats) {
				AudioTags tags = getTags();
				Log.logger.debug("Written again: " + (tags != null ? tags.getPath(format) : format));
			}
		}
	}

	/** Counts a hold of the capture by the holder (a view that shows it). */
	public void acquire(app.image.Counter<AudioFile> holder) {
		holder.hold(this);
	}

	/** Lets go of a hold of the capture by the holder. */
	public void release(app.image.Counter<AudioFile> holder) {
		holder.drop(this);
	}

	/** Whether the holder holds the capture. */
	public boolean isHeldBy(app.image.Counter<AudioFile> holder) {
		return holder.holds(this);
	}

	/** Attaches a holder of the capture. */
	public void attach(Fetcher<AudioFile> observer) {
		observers.add(observer);
	}

	public void detach(Fetcher<AudioFile> observer) {
		observers.remove(observer);
	}

	// ------------------------------------------------------------------ copying

	/**
	 * Copies (or moves) the source file, its metadata and the files made from
	 * it to a folder.
	 *
	 * @param destination     the target folder
	 * @param prefix          what the copied file names start with
	 * @param verify          whether each copy is checked against its source (SHA-256)
	 * @param createNew       whether an existing target gets a new name instead
	 * @param keepSource      whether the sources stay (copy) or go (move)
	 * @param overwrite       whether an existing target is replaced
	 * @param subFolder       a folder under the target for the files, or empty
	 * @param progress        told the percentage done
	 * @param limitSquare     the square of the largest distance from the scene's origin of a
	 *                        capture that is copied; 0 for any
	 * @return whether every file was copied
	 */
	public boolean copyTo(String destination, String prefix, boolean verify, boolean createNew, boolean keepSource,
			boolean overwrite, String subFolder, IntConsumer progress, double limitSquare) {
		// Compared squared, which avoids a square root: a limit of 100 units is passed as 10000.
		if (limitSquare > 0 && getPosition().distanceSquared(new Point3()) > limitSquare) {
			return false;
		}
		Path target = Path.of(destination);
		if (subFolder != null && !subFolder.isEmpty()) {
			target = target.resolve(subFolder);
		}
		List<Path> sources = new ArrayList<>();
		sources.add(path);
		// The metadata is added unless the source path is the metadata file itself.
		if (!path.equals(getMetadataPath()) && Files.exists(getMetadataPath())) {
			sources.add(getMetadataPath());
		}
		AudioTags tags = getTags();
		for (AudioFormat format : AudioFormat.values()) {
			// The contains check keeps a format whose file is the source, or another listed file,
			// from being copied twice.
			if (tags != null && hasFormat(format) && !sources.contains(tags.getPath(format))) {
				sources.add(tags.getPath(format));
			}
		}
		try {
			Files.createDirectories(target);
			for (int i = 0; i < sources.size(); i++) {
				// Checked before each file. Files already copied stay, and when moving, their
				// sources are already gone.
				if (isCancelled()) {
					return false;
				}
				Path source = sources.get(i);
				Path copy = target.resolve(prefix + source.getFileName());
				// Counts up until a free name is found: prefix "p_" and scan.jpg give
				// p_1_scan.jpg, then p_2_scan.jpg.
				for (int n = 1; createNew && Files.exists(copy); n++) {
					copy = target.resolve(prefix + n + "_" + source.getFileName());
				}
				// With neither overwrite nor createNew, an existing target is skipped. The job
				// goes on, but no progress is reported for that file.
				if (Files.exists(copy) && !overwrite && !createNew) {
					Log.logger.warn("Not overwritten: " + copy);
					continue;
				}
				// Replacing is reached only when overwrite was asked or the name was free.
				Files.copy(source, copy, StandardCopyOption.REPLACE_EXISTING);
				if (verify && !Arrays.equals(digest(source), digest(copy))) {
					Log.logger.error("Copy differs from its source: " + copy);
					return false;
				}
				// The source is deleted only after its copy has passed the check, so a copy that
				// differs leaves its source in place.
				if (!keepSource) {
					Files.delete(source);
				}
				// Integer percent: with 3 files, this reports 33, 66 and 100.
				progress.accept(100 * (i + 1) / sources.size());
			}
			return true;
		} catch (IOException e) {
			Log.logger.error("Cannot copy " + getName() + " to " + target + ": " + e.getMessage());
			return false;
		}
	}

	private static byte[] digest(Path file) throws IOException {
		try (InputStream in = Files.newInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] buffer = new byte[65536];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				digest.update(buffer, 0, n);
			}
			return digest.digest();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this is not expected to happen.
			throw new IOException(e);
		}
	}

	@Override
	public String toString() {
		return getName() + (transformed ? " (transformed)" : "") + (modified ? " *" : "");
	}

	/** The names of the files a capture job writes. */
	public static final class Naming {

		private Naming() {
		}

		/** The metadata file of a capture ({@code main}), or that of its tiles. */
		public String fileName(String name, boolean main) {
			return name + (main ? METADATA_EXTENSION : ".tiles");
		}
	}

	// ------------------------------------------------------------------ panorama view

	private LinkOwner owner;
	private ImageMode mode;

	/** The station the capture belongs to; null when it belongs to none. */
	public LinkOwner getOwner() {
		return owner;
	}

	public void setOwner(LinkOwner owner) {
		this.owner = owner;
	}

	/**
	 * The key that finds the capture again in another index of the same captures: its metadata's
	 * {@code group}, or its id when it has none.
	 */
	public String getGroupKey() {
		String group = getString("group");
		return group != null ? group : getId();
	}

	/** The image the capture is shown with; null for a capture without source file. */
	public synchronized ImageMode getMode() {
		// Made on first use and then kept, under this object's lock.
		if (mode == null && path != null)
			mode = new ImageMode(path);
		return mode;
	}

	/** The direction that is up in the capture: its y axis. */
	public Displacement getUpVector() {
		return getYAxis();
	}

	/** The layer that shows the capture's panorama in the view: a sphere around the eye. */
	public AbstractLayer createLayer(ColumnConfig view, boolean outdoor) {
		return new SphereLayer(this, view, outdoor);
	}
}
