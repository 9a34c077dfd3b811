package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A point cloud document: the tree of its nodes, each holding the loaded points of its
 * cell. It is a scene document ({@link SceneDocument}) that needs no model file: it is the
 * loaded point cloud itself, which its loader gives.
 */
public class Document3D extends SceneDocument {

	private final Key root;

	/**
	 * The point layouts that hold the attributes of the options: for each of the count layouts
	 * asked for, the smallest layout whose points take the bytes that the options need.
	 *
	 * @param options the attributes kept
	 * @param first   the number of the first layout (a scan's number)
	 * @param count   the number of layouts
	 * @throws IllegalArgumentException if no layout holds the options' attributes
	 */
	public static Block[] build(EncodingOptions options, int first, int count) {
		Block chosen = null;
		for (Block block : Block.values())
			if (block.getStride() >= options.getStride() && (chosen == null || block.getStride() < chosen.getStride()))
				chosen = block;
		if (chosen == null)
			throw new IllegalArgumentException("No point layout holds " + options.getStride() + " bytes");
		Block[] blocks = new Block[count];
		for (int i = 0; i < count; i++)
			blocks[i] = chosen;
		return blocks;
	}

	public Document3D(Key root) {
		super(null, null, null);
		this.root = root;
	}

	/** Whether a point cloud document can be read from the path: a readable file or folder. */
	public static boolean canLoad(Path path) {
		return path != null && Files.isReadable(path);
	}

	public Key getRoot() {
		return root;
	}

	/** The tree of the document's nodes: its root (see {@link #getRoot()}). */
	public Key getDocument() {
		return root;
	}

	/** The points the document holds: the root of its tree of nodes (see {@link #getRoot()}). */
	public Key getContent() {
		return root;
	}

	/** The loader of the scene's point cloud: the document itself, loaded (see {@link #loadable()}). */
	@Override
	public Loadable2 getLoader() {
		return loadable();
	}

	/** The document as a loaded source of points. */
	public Loadable2 loadable() {
		return new Loadable2() {
			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public Document3D getDocument() {
				return Document3D.this;
			}

			@Override
			public void release() {
				root.visit(node -> {
					if (node instanceof Key) {
						((Key) node).unload();
					}
					return true;
				});
			}
		};
	}

	/** The depth of the deepest node. */
	public int getMaxLevel() {
		AtomicInteger deepest = new AtomicInteger();
		root.visit(node -> {
			deepest.accumulateAndGet(node.getLevel(), Math::max);
			return true;
		});
		return deepest.get();
	}

	/** The number of loaded points in all nodes. */
	public long countPoints() {
		AtomicLong count = new AtomicLong();
		root.visit(node -> {
			if (node instanceof Key) {
				count.addAndGet(((Key) node).getSize());
			}
			return true;
		});
		return count.get();
	}

	private boolean modified;

	/** Whether the document holds no changes that are not written. */
	public boolean isSaved() {
		return !modified;
	}

	/** Marks the document as changed since it was written, or not. */
	public void setModified(boolean modified) {
		this.modified = modified;
	}
}
