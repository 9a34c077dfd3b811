package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Writes a scene object into the body of a scene file, as {@link DocumentLoader} reads it back (the
 * header goes before it when the export packs the file, see {@link DebugFlags#process}).
 * <p>
 * The body lists the items of the tree (their count, then each one's entry header, see
 * {@link ClassItem#writeEntryHeader}), then that the shapes are counted, their count and each shape
 * ({@link ColumnHandler#save} with the id of its item as its {@code parent} attribute, then its items,
 * {@link ColumnHandler#writeItems}). Written as one structure, the body is the tags {@code msz} and
 * {@code tree}, then the tree as {@link ClassItem#readAll} reads it.
 */
public final class Merger {

	/** The attribute that names the item a shape belongs to. */
	private static final String PARENT_KEY = "parent";

	private Merger() {
	}

	/**
	 * The body of the scene file of an object.
	 *
	 * @param source        the object: an item with the items below it, or one shape
	 * @param withShapes    whether the items' shapes are written (else only the tree of items)
	 * @param isShape       whether the source is a shape (only shapes and items of shapes can be written)
	 * @param appName       the name of the application that writes it
	 * @param outPath       the folder the export writes to
	 * @param fileName      the name of the file, without extension
	 * @param extension     the extension of the file
	 * @param name          the name the scene is written under
	 * @param format        the internal format (the type the shapes are saved with)
	 * @param context       the application
	 * @param compressed    whether the shapes are saved compressed
	 * @param progress      told the share written (0 to 1) and the shape written; may be null
	 * @param strict        whether a shape that lacks its name or items fails the export (else it is passed over)
	 * @param keepOriginal  whether the source stays in its scene (it is not changed here)
	 * @param treeStructure whether the body is written as one structure
	 * @return the body; null when a shape fails it
	 */
	public static byte[] exportBytes(SceneObject source, boolean withShapes, boolean isShape, String appName, Path outPath,
			String fileName, FileExtension extension, String name, String format, AppContext context, boolean compressed,
			BiConsumer<Float, String> progress, boolean strict, boolean keepOriginal, boolean treeStructure) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		SaveOptions options = new SaveOptions().name(fileName).type(format).compressed(compressed).path(outPath);
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			options.stream(out);
			if (!isShape || !(source instanceof ColumnHandler)) {
				throw new IOException("Only shapes can be written into a scene file");
			}
			List<ClassItem> items = new ArrayList<>();
			if (source instanceof ClassItem root) {
				collect(root, items);
			}
			if (treeStructure) {
				out.writeUTF("msz");
				out.writeUTF("tree");
				if (items.isEmpty()) {
					throw new IOException("Only an item tree is written as one structure");
				}
				if (!writeTree(items.get(0), out, options, withShapes, strict)) {
					return null;
				}
				return done(bytes, progress);
			}
			out.writeInt(items.size());
			for (ClassItem item : items) {
				ClassItem.writeEntryHeader(out, item, item.getDescription());
			}
			List<ColumnHandler> shapes = new ArrayList<>();
			List<Long> parents = new ArrayList<>();
			if (items.isEmpty() && source instanceof ColumnHandler shape) {
				shapes.add(shape);
				parents.add(null);
			} else if (withShapes) {
				for (ClassItem item : items) {
					item.forEachEntry(shape -> {
						shapes.add(shape);
						parents.add(item.getId());
					});
				}
			}
			out.writeBoolean(true);
			int kept = 0;
			for (ColumnHandler shape : shapes) {
				if (!shape.isInvalid()) {
					kept++;
				} else if (strict) {
					Log.logger.error("The shape " + shape.getName() + " has no name or no items");
					return null;
				}
			}
			out.writeInt(kept);
			int written = 0;
			for (int i = 0; i < shapes.size(); i++) {
				ColumnHandler shape = shapes.get(i);
				if (shape.isInvalid()) {
					continue;
				}
				Long parent = parents.get(i);
				options.properties(parent != null ? Map.of(PARENT_KEY, parent) : null);
				shape.save(options);
				shape.writeItems(out);
				written++;
				if (progress != null) {
					progress.accept((float) written / kept, shape.getName());
				}
			}
		} catch (IOException e) {
			Log.logger.error(Log.stackTrace(e));
			return null;
		}
		return done(bytes, progress);
	}

	private static byte[] done(ByteArrayOutputStream bytes, BiConsumer<Float, String> progress) {
		if (progress != null) {
			progress.accept(1f, null);
		}
		return bytes.toByteArray();
	}

	/** The item and the items below it, each before its children. */
	private static void collect(ClassItem item, List<ClassItem> items) {
		items.add(item);
		item.forEachChild(child -> collect(child, items));
	}

	private static boolean writeTree(ClassItem item, DataOutputStream out, SaveOptions options, boolean withShapes,
			boolean strict) throws IOException {
		out.writeUTF(item.getName());
		out.writeUTF(item.getDescription() != null ? item.getDescription() : "");
		List<ColumnHandler> shapes = new ArrayList<>();
		if (withShapes) {
			item.forEachEntry(shape -> {
				if (!shape.isInvalid()) {
					shapes.add(shape);
				}
			});
			if (strict && shapes.size() < countShapes(item)) {
				Log.logger.error("A shape of " + item.getName() + " has no name or no items");
				return false;
			}
		}
		out.writeInt(shapes.size());
		options.properties(null);
		for (ColumnHandler shape : shapes) {
			shape.save(options);
			shape.writeItems(out);
		}
		List<ClassItem> children = new ArrayList<>();
		item.forEachChild(children::add);
		out.writeInt(children.size());
		for (ClassItem child : children) {
			if (!writeTree(child, out, options, withShapes, strict)) {
				return false;
			}
		}
		return true;
	}

	private static int countShapes(ClassItem item) {
		int[] count = { 0 };
		item.forEachEntry(shape -> count[0]++);
		return count[0];
	}

	/**
	 * Ends the export of the object into its folder: the object's latest date becomes the time the
	 * folder was written.
	 *
	 * @param source  the object
	 * @param outFile the folder the export wrote
	 */
	public static void complete(SceneObject source, File outFile) {
		source.updateLatestDate(new Date(outFile.lastModified()));
	}
}
