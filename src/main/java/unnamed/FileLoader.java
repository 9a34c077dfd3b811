package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * The registry of the files a point cache is made from and of: each readable file gets a number,
 * in the order they are registered.
 * <p>
 * Made for a scene ({@link SceneDocument}), it is the loader of the scene's point cloud: the folder
 * of its node files ({@link ModelLoader}), read when the document is first asked for.
 */
public class FileLoader implements Loadable2 {

    /** The key of the number of points taken in what {@link #load} answers. */
    public static final String ITEM_COUNT = "itemCount";

    /** The key of the drawing in what {@link #load} answers. */
    public static final String DRAWING = "drawing";

    private final Config config;
    private final boolean recursive;
    private final Map<Path, Integer> indexes = new HashMap<>();

    /** The project of the scene; null for a registry. */
    private ConnectionRegistry source;
    /** The name of the scene's point cloud. */
    private String name;
    /** The kind of the scene's point cloud. */
    private String type;
    /** Reads the scene's point cloud; null for a registry. */
    private ModelLoader<Document3D> modelLoader;
    /** Told the share loaded; may be null. */
    private Consumer<Float> listener;
    private volatile Document3D document;

    /** The tree dialog of the registered files that shows now; null while none does. */
    TreeDialog activeDialog;

    /**
     * @param config    the settings: relative paths are taken from their base folder
     * @param recursive whether registering a folder registers the files of its sub-folders too
     */
    public FileLoader(Config config, boolean recursive) {
        this.config = config;
        this.recursive = recursive;
    }

    /**
     * The box around the point files read: the union of the boxes of those whose box is known.
     *
     * @param samples the point files; null ones are skipped
     * @return the box, not valid when no file's box is known
     */
    public static Drawing computeBounds(List<SampleLoader> samples) {
        Drawing box = new Drawing();
        for (SampleLoader sample : samples)
            if (sample != null && Drawing.isValid(sample.getBounds()))
                box.include(sample.getBounds());
        return box;
    }

    /**
     * The loader of a scene's point cloud.
     *
     * @param source the project of the scene; may be null
     * @param file   the folder of the point cloud's node files, or one of them
     * @param name   the name of the point cloud
     * @param type   the kind of the point cloud
     * @param now    whether the point cloud is read now; else when it is first asked for
     */
    public FileLoader(ConnectionRegistry source, Path file, String name, String type, boolean now) {
        this.config = null;
        this.recursive = false;
        this.source = source;
        this.name = name;
        this.type = type;
        this.modelLoader = new ModelLoader<>(Document3D.class, Files.isDirectory(file) ? file : file.toAbsolutePath().getParent());
        if (now)
            getDocument();
    }

    /** Sets who is told the share of the point cloud loaded (0 to 1); null for nobody. */
    public void setListener(Consumer<Float> listener) {
        this.listener = listener;
    }

    /** The reader of the scene's point cloud; null for a registry. */
    public ModelLoader<Document3D> getModelLoader() {
        return modelLoader;
    }

    @Override
    public boolean isReady() {
        return document != null;
    }

    /**
     * The scene's point cloud, read on the first call.
     *
     * @throws IllegalStateException for a registry, which loads no point cloud
     */
    @Override
    public synchronized Document3D getDocument() {
        if (modelLoader == null)
            throw new IllegalStateException("A registry of files loads no point cloud");
        if (document == null) {
            if (listener != null)
                listener.accept(0f);
            document = modelLoader.load();
            Log.logger.info("Loaded the " + type + " " + name + (source != null ? " of " + source : ""));
            if (listener != null)
                listener.accept(1f);
        }
        return document;
    }

    @Override
    public synchronized void release() {
        document = null;
    }

    /**
     * Loads a file of points for the scene: the file is registered, its points are read (one a line,
     * {@code x y z [r g b [i]]}, or a {@code .pts} file: see {@link CacheMode#fileSource}), and those
     * that every rule lets through, thinned to the share given, are gathered into a drawing: the box
     * around them, which keeps them.
     *
     * @param rules     the rules of the selection ({@link Column2}s)
     * @param world     whether the points are tested in world coordinates (through the project's
     *                  transform)
     * @param limit     the most points taken; 0 or less takes all
     * @param file      the file
     * @param task      the task that loads it, which can cancel it
     * @param converter the project of the scene, may be null
     * @param quality   the share of the points let through that are kept (1: all of them)
     * @param options   the choices made for loading the file (the items of this build read nothing
     *                  from them)
     * @return the number of points taken ({@link #ITEM_COUNT}) and the drawing ({@link #DRAWING});
     *         null when the task was cancelled
     */
    public PropertyMap load(List<?> rules, boolean world, int limit, Path file, ProgressWorker task,
            Converter converter, float quality, LoadOptions options) {
        register(file.toString());
        Loadable source = CacheMode.fileSource(file.toFile(), lookup(file.toString()));
        ConnectionRegistry registry = converter != null ? converter.getRegistry() : null;
        boolean transform = world && registry != null && registry.hasTransform();
        List<Page> taken = new ArrayList<>();
        double share = 0.0;
        for (Iterator<Page> points = source.iterator(0); points.hasNext() && (limit <= 0 || taken.size() < limit);) {
            if (task.isCancelled())
                return null;
            Page point = points.next();
            double x = point.getX();
            double y = point.getY();
            double z = point.getZ();
            if (transform) {
                geometry.Point3 moved = registry.transformPoint(new geometry.Point3(x, y, z), true);
                x = moved.x;
                y = moved.y;
                z = moved.z;
            }
            if (!acceptsAll(rules, x, y, z))
                continue;
            share += quality;
            if (share >= 1.0) {
                share -= 1.0;
                taken.add(point);
            }
        }
        Drawing drawing = new Drawing();
        drawing.addAll(taken);
        PropertyMap result = new PropertyMap();
        result.put(ITEM_COUNT, taken.size());
        result.put(DRAWING, drawing);
        return result;
    }

    private static boolean acceptsAll(List<?> rules, double x, double y, double z) {
        for (Object rule : rules)
            if (!((Column2) rule).accepts(x, y, z))
                return false;
        return true;
    }

    /** Same as {@link #register(Path)}, for a path that may be relative to the base folder. */
    public synchronized void register(String path) {
        register(resolve(path));
    }

    /**
     * Registers a readable file, or the files of a folder; a file registered before keeps its
     * number, and a missing or unreadable one is left out.
     */
    public synchronized void register(Path path) {
        if (Files.isDirectory(path)) {
            try (Stream<Path> files = Files.list(path)) {
                files.sorted().filter(file -> recursive || !Files.isDirectory(file)).forEach(this::register);
            } catch (IOException e) {
                Log.logger.debug(Log.stackTrace(e));
            }
        } else if (Files.isReadable(path)) {
            indexes.putIfAbsent(path.toAbsolutePath().normalize(), indexes.size());
        }
    }

    /** The number of a registered file; -1 when it isn't registered. */
    public synchronized int lookup(String path) {
        return indexes.getOrDefault(resolve(path).toAbsolutePath().normalize(), -1);
    }

    /** The number of files registered. */
    public synchronized int getCount() {
        return indexes.size();
    }

    private Path resolve(String path) {
        return config == null || config.basePath == null ? Paths.get(path) : config.basePath.resolve(path);
    }
}
