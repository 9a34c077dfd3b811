/*
 * Builds a Java 3D layer that shows a grid of tiles for each Face value, inside a nearly
 * transparent sphere, and loads it asynchronously from the attached file's model. The constructor
 * builds only the sphere subgraph. loadAsync waits for the model to create tiles for every face,
 * then prepareAndLoad runs buildTiles (which fills the tile graph and the shared tiles list, then
 * calls updateTransform) and finishLoad. Finally it runs the callback and reports whether the view
 * is ready. updateTransform keeps the tile and sphere groups aligned with the file's transform,
 * and releaseResources detaches the graph and releases every tile.
 */
package unnamed;

import app.image.CacheValue;
import app.image.Fetcher;
import image.TextureSource;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicLong;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Color3f;
import org.jogamp.vecmath.Tuple2i;
import geometry.IntSize;
import geometry.Matrix4;

/**
 * As a fetcher, cache entries count as attached while the scene graph is live or work is still
 * pending.
 */
public class TileSphereView extends AbstractLayer implements Fetcher<Object> {
	/**
	 * Used as the working radius once constructed, and passed to TileGeometry for every face.
	 */
	private static final float defaultRadius = 135.0f;

	public static final long pollIntervalMs = 10;
	public static final boolean verbose = false;

	private static boolean initialized;

	/**
	 * Set to 25 in the static block; addTiles uses a local of the same name taken from the model
	 * instead.
	 */
	public static int limit;

	public static boolean ready;

	private static final int sampleCount = 4;

	private AtomicLong counter = new AtomicLong();
	/**
	 * Replaced by defaultRadius in the constructor, so buildTiles and render see 135 rather than
	 * 500.
	 */
	private double radius = 500.0;
	/**
	 * Filled by addTiles and emptied by releaseResources; getTiles hands out this same list, not a
	 * copy.
	 */
	final List<Tile> tiles = new ArrayList<>();
	private TransformGroup tileGroup = null;
	public static final int MODE_IDLE = 0;
	public static final int MODE_ACTIVE = 1;
	public static final int MODE_DONE = 2;
	/**
	 * Replaced on every buildTiles call; the previous root is removed from treeTable only after
	 * the new one is built.
	 */
	private BranchGroup tileRoot;
	private boolean loaded;
	private Float opacity = 0.5f;
	private Float minScale;
	private Float maxScale;
	private final Tuple2i size;
	private boolean disposed;
	private TextureSource texture;
	private TransformGroup sphereGroup;
	private BranchGroup sphereRoot;
	private static final String[] strings;

	// Decodes the packed message strings in two passes.
	static {
		String[] decoded = new String[6];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char partLength = '\u0015';
		int offset = -1;
		int mask = 1;
		boolean secondPart = false;
		// Each part's length comes from the char just after the previous part. Every char is XORed
		// with mask ^ salt, where the salt repeats every 7 positions, and the interned result is
		// stored. When the first packed string runs out, the second is read with its own starting
		// length and mask.
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			do {
				int salt;
				switch (index % 7) {
					case 0:
						salt = 114;
						break;
					case 1:
						salt = 53;
						break;
					case 2:
						salt = 114;
						break;
					case 3:
						salt = 3;
						break;
					case 4:
						salt = 73;
						break;
					case 5:
						salt = 93;
						break;
					default:
						salt = 55;
						break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ salt));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += partLength;
			if (offset < packedLength) {
				partLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			partLength = '\u001f';
			offset = -1;
			mask = 44;
			secondPart = true;
		}
		strings = decoded;
		// These statics are set only after decoding, so they hold their listed values once the
		// class is loaded.
		initialized = false;
		limit = 25;
		ready = true;
	}

	@Override
	protected List<Tile> getTiles() {
		return tiles;
	}

	public TileSphereView(boolean enableDetail, ColumnConfig treeModel, AudioFile audioFile) {
		super(audioFile, treeModel, new Surface(treeModel));
		// The detail flag is read before construction so that it can be flipped at the end when a
		// Logger2 instance exists.
		boolean defaultDetail = TileGeometry.isInitialized();
		minScale = 0.01f;
		maxScale = 500.0f;
		size = new IntSize();
		disposed = false;

		Model model = getModel();
		// Fails with a NullPointerException before any scene-graph node is built if the file has
		// no model.
		Objects.requireNonNull(model, strings[2]);
		synchronized (this) {
			radius = defaultRadius;
			Appearance appearance = new Appearance();
			appearance.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
					PolygonAttributes.CULL_BACK, 0.0f, false));
			appearance.setLineAttributes(new LineAttributes(3.0f, LineAttributes.PATTERN_SOLID, true));
			Material material = new Material();
			material.setDiffuseColor(new Color3f(0.0f, 0.0f, 0.0f));
			appearance.setMaterial(material);
			// A transparency of 0.999999 leaves the sphere almost invisible while it still takes
			// part in rendering.
			appearance.setTransparencyAttributes(
					new TransparencyAttributes(TransparencyAttributes.FASTEST, 0.999999f));
			sphereGroup = new TransformGroup();
			// Both capabilities are needed later: updateTransform rewrites this transform, and
			// buildTiles detaches sphereRoot.
			sphereGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			sphereRoot = new BranchGroup();
			sphereRoot.setCapability(BranchGroup.ALLOW_DETACH);
			// The radius is scaled by VectorMath.scale and padded by 15; for a scale of 1 this
			// gives 135 + 15 = 150.
			float sphereRadius = (float) (radius * VectorMath.scale) + 15.0f;
			Sphere sphere = new Sphere(sphereRadius, 150, appearance);
			sphereGroup.addChild(sphere);
			sphereRoot.addChild(sphereGroup);
		}
		if (Logger2.getInstance() != null) {
			TileGeometry.setInitialized(!defaultDetail);
		}
	}

	@Override
	public synchronized void dispose() {
		releaseResources();
	}

	public synchronized void releaseResources() {
		try {
			// Any NullPointerException during teardown is caught and ignored, so the steps after
			// the one that threw are skipped.
			if (viewer != null) {
				viewer.setUpdating(true);
			}
			if (treeTable.getParent() != null) {
				detachFromTree();
			}
			tiles.forEach(Tile::release);
			tiles.clear();
		} catch (NullPointerException npe) {
		}
	}

	@Override
	protected CompletableFuture<Boolean> loadAsync(SceneKey key, AudioFormat format, boolean create, ActionHandler callback, long delay) {
		long startTime = System.currentTimeMillis();
		AudioFile file = this.file;
		boolean initialized = TileGeometry.isInitialized();
		Model model = file.getModel();
		// With no model, the callback still runs and the returned future completes with false
		// without registering or loading.
		if (model == null) {
			if (callback != null) {
				callback.run();
			}
			Log.logger.error(Checks.format(strings[3], file.getName()));
			return CompletableFuture.completedFuture(false);
		}
		String name = file.getName();
		// The loading flag is set here and is not cleared by this method.
		loading = true;
		file.register(this);
		List<CompletableFuture<?>> basePromises = new ArrayList<>();
		basePromises.add(Checks.orDefault(callback, CompletableFuture.completedFuture(false)));
		List<CompletableFuture<?>> faceFutures = new ArrayList<>();
		Face[] faces = Face.values();
		int faceCount = faces.length;
		// One tile-creation future per face is collected, so prepareAndLoad runs only after every
		// face and the callback promise have completed.
		for (int i = 0; i < faceCount; i++) {
			Face face = faces[i];
			basePromises.add(model.createTiles(face, format).getFuture());
		}
		CompletableFuture<Void> loadStage = Checks.allOf(basePromises).thenAccept(
				unused -> prepareAndLoad(key, format, create, callback, file));
		faceFutures.add(loadStage);
		// This runs only if the combined stage fails. It logs the elapsed time and the trace, then
		// yields null, so callbackStage still runs.
		CompletableFuture<Void> timeoutStage = Checks.allOf(faceFutures).exceptionally(error -> {
			Log.timed(Checks.format(strings[1], name, delay), startTime);
			Log.logger.error(Checks.format(strings[0], name, Log.trace(error)));
			return null;
		});

		// Runs asynchronously after loading or its failure. It invokes the callback and returns
		// view.isReady() as the overall result.
		CompletableFuture<Boolean> callbackStage = timeoutStage.thenApplyAsync(unused -> {
			if (callback != null) {
				callback.run();
			}
			boolean result = view.isReady();
			Log.timed(Checks.format(strings[5], name, delay), startTime);
			return result;
		});
		return callbackStage;
	}

	private void prepareAndLoad(SceneKey key, AudioFormat format, boolean flag, ActionHandler handler, AudioFile file) {
		// Tiles must exist before finishLoad receives the same key, format, flag, handler and
		// file.
		buildTiles(file, format);
		finishLoad(key, format, flag, handler, file);
	}

	private void buildTiles(AudioFile audioFile, AudioFormat format) {
		double unit = radius / VectorMath.unit;
		Model model = audioFile.getModel();
		if (model == null) {
			Log.logger.error(Checks.format(strings[4], audioFile.getName()));
			return;
		}
		// The previous root is kept so the old tiles stay attached until the replacement graph is
		// complete.
		BranchGroup previousRoot = tileRoot;
		tileGroup = new TransformGroup();
		tileRoot = new BranchGroup();
		tileRoot.setCapability(BranchGroup.ALLOW_DETACH);
		tileGroup.setCapability(BranchGroup.ALLOW_DETACH);
		tileGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tileGroup.setPickable(true);
		tileRoot.addChild(tileGroup);
		addTiles(format, unit, model);
		updateTransform();
		treeTable.removeChild(previousRoot);

		int sphereIndex = tileRoot.indexOfChild(sphereRoot);
		// A Java 3D node can have only one parent, so the sphere is detached from its old root
		// before joining the new one.
		if (sphereIndex == -1) {
			sphereRoot.detach();
			tileRoot.addChild(sphereRoot);
		}
		// The new root is attached only if it is not already a child, which avoids adding it
		// twice.
		if (treeTable.indexOfChild(tileRoot) == -1) {
			treeTable.addChild(tileRoot);
		}
		return;
	}

	private void addTiles(AudioFormat format, double unit, Model model) {
		// Each face gets limit × limit tiles in row-major order; with a limit of 4, index 6 maps
		// to x = 2, y = 1.
		int limit = model.getTileCount();
		boolean flag = TileGeometry.needsInit();
		for (Face face : Face.values()) {
			TileGeometry geometry = new TileGeometry(model, face, defaultRadius, this, format);
			for (int index = 0; index < limit * limit; index++) {
				int x = index % limit;
				int y = index / limit;
				Tile tile = geometry.createTile(x, y);
				tileGroup.addChild(tile.node);
				tiles.add(tile);
			}
		}
	}

	@Override
	public void updateTransform() {
		// Transforms are applied only after buildTiles has created the tile group.
		if (tileGroup == null) {
			return;
		}
		Matrix4 matrix = file.getTransform();
		// The file's transform is rotated by −π/2 about X, then its translation is replaced by the
		// file position.
		AngleConverter.rotateX(matrix, -Math.PI / 2);
		matrix.setTranslation(file.getPosition().toVector3f());
		// Separate Transform3D copies are built for the tile and sphere groups from the same
		// matrix.
		Transform3D transform2 = new Transform3D(matrix);
		tileGroup.setTransform(transform2);
		Transform3D transform = new Transform3D(matrix);
		if (sphereGroup != null) {
			sphereGroup.setTransform(transform);
		}
		// The texture is reloaded on every transform update, and the returned future is not
		// awaited.
		TextureSource source = view.getTextureSource();
		loadTexture(source);
	}

	public CompletableFuture<Texture> loadTexture(TextureSource source) {
		// The field keeps the caller's source even when it is null; only the local falls back to
		// the default source.
		texture = source;
		if (source == null) {
			source = TextureSource.defaultSource();
		}
		return source.load();
	}

	@Override
	public void handle(DataStore2 dataStore, Preview preview) {
	}

	@Override
	public boolean render(AppearanceFactory2 factory, boolean redraw) {
		// Renders with the current radius narrowed to a float.
		return render(factory, (float) radius, redraw);
	}

	@Override
	protected boolean isAnimating() {
		return false;
	}

	@Override
	public boolean isAttached(CacheValue<? extends Object> entry) {
		if (treeTable.isLive()) {
			return true;
		}
		if (hasPendingWork()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	private Canvas3D getCanvas() {
		return view.getCanvas3D();
	}

	private void reset() {
	}

	@Override
	protected final Model getModel() {
		// Returns null rather than failing when no file is attached.
		return file != null ? file.getModel() : null;
	}

}
