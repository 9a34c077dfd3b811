package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The shapes a scene's objects can be matched to: the located files ({@code .loc}) of the scene's
 * folder, read when first asked for, and the nodes of the project tree placed in the scene.
 */
public class ShapeCatalog {

	private final ConnectionRegistry scene;
	private final Entries entries = new Entries();
	private List<AudioFile> shapes;

	public ShapeCatalog(ConnectionRegistry scene) {
		this.scene = scene;
	}

	public ConnectionRegistry getScene() {
		return scene;
	}

	public Entries getEntries() {
		return entries;
	}

	/** The shape with the identifier; null when the scene has none. */
	public AudioFile findShape(String id) {
		for (AudioFile shape : shapes()) {
			if (id.equals(shape.getId())) {
				return shape;
			}
		}
		return null;
	}

	/** Places a node of the project tree in the scene. */
	public void add(ItemNode node) {
		if (!entries.nodes.contains(node)) {
			entries.nodes.add(node);
		}
	}

	/** Puts the properties into the property group of each shape of the list. */
	public void applyAll(List<?> items, PropertyMap properties) {
		for (Object item : items) {
			if (item instanceof ColumnHandler shape) {
				shape.getProperties().putAll(properties);
			}
		}
	}

	private synchronized List<AudioFile> shapes() {
		if (shapes == null) {
			shapes = new ArrayList<>();
			Path folder = scene != null ? scene.getLocation() : null;
			if (folder != null && Files.isDirectory(folder)) {
				try (Stream<Path> files = Files.list(folder)) {
					files.filter(AudioFile.pathFilter()).sorted().forEach(p -> shapes.add(new AudioFile(p, scene, true)));
				} catch (IOException e) {
					Log.logger.error("Cannot list the shapes of " + folder + ": " + e.getMessage());
				}
			}
		}
		return shapes;
	}

	/** The shapes and the nodes of the catalog, for visitors. */
	public class Entries {

		private final List<ItemNode> nodes = new ArrayList<>();

		/** Shows each shape to the visitor, held in a guard, until the visitor answers false. */
		public void visit(Predicate<Guard> visitor) {
			for (AudioFile shape : shapes()) {
				if (!visitor.test(new Guard(shape))) {
					return;
				}
			}
		}

		/** Shows each node of the project tree to the visitor until the visitor answers false. */
		public void visitNodes(Predicate<Entry> visitor) {
			for (ItemNode node : new ArrayList<>(nodes)) {
				if (node instanceof Entry && !visitor.test((Entry) node)) {
					return;
				}
			}
		}
	}
}
