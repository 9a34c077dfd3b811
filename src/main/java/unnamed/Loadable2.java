package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.StreamSupport;

/**
 * A point cloud that is being loaded for the scene: the document it fills, once it is ready. As a
 * source of points ({@link Loadable}) it gives the points of that document.
 */
public interface Loadable2 extends Loadable {

	/** Whether the document is loaded. */
	boolean isReady();

	/** The document; null before it is loaded. */
	Document3D getDocument();

	/** Stops loading and drops what was loaded. */
	void release();

	/** A scene's point cloud is read from no single file of points: none (null). */
	@Override
	default File getFile() {
		return null;
	}

	/** A scene's point cloud is none of the files registered for a point cache: -1. */
	@Override
	default int getIndex() {
		return -1;
	}

	/** The number of the document's points. */
	@Override
	default long estimateSize() {
		return getDocument().countPoints();
	}

	/** The points of the document, node by node from its root (depth first), from the x-th on. */
	@Override
	default Iterator<Page> iterator(int x) {
		List<Key> nodes = new ArrayList<>();
		getDocument().getRoot().visit(node -> {
			if (node instanceof Key) {
				nodes.add((Key) node);
			}
			return true;
		});
		return nodes.stream().flatMap(node -> StreamSupport.stream(node.spliterator(), false)).skip(x).iterator();
	}

	/**
	 * The token of the loading session that the program was started with (the system property
	 * {@code loadable.token}); null for a plain start.
	 */
	static String getToken() {
		return System.getProperty("loadable.token");
	}
}
