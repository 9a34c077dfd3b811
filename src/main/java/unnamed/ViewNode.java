package unnamed;

import app.image.AbstractCache;
import app.image.CacheValue;
import support.NonNull;
import support.Nullable;

import java.nio.file.Path;

/**
 * A view of an image of a capture, kept in a project's tree below the capture's
 * locator ({@link DataNode}) or below the view it was made from. Its offsets
 * select a part of the image.
 */
public abstract class ViewNode extends BaseNode2 {

	/** The view last made from this one ({@link #createChild}). */
	@Nullable
	protected ViewNode child;

	@Nullable
	private ImageFrame frame;
	@Nullable
	private final ViewNode parent;
	private long end;

	/**
	 * @param frame    the image shown
	 * @param parent   the view this one was made from, or {@code null}
	 * @param selBegin where the selected part starts
	 * @param selEnd   where it ends
	 */
	protected ViewNode(@Nullable ImageFrame frame, @Nullable ViewNode parent, long selBegin, long selEnd) {
		super(0L, selBegin);
		this.frame = frame;
		this.parent = parent;
		this.end = selEnd;
	}

	/** A view of the whole image (see {@link #ViewNode(ImageFrame, ViewNode, long, long)}). */
	protected ViewNode(@Nullable ImageFrame frame, @Nullable ViewNode parent) {
		this(frame, parent, 0L, 0L);
	}

	protected ViewNode(@NonNull ViewNode other) {
		super(other);
		frame = other.frame;
		parent = other.parent;
		end = other.end;
	}

	/** Whether the view can be shown. */
	public abstract boolean isValid();

	/** Makes a view from this one and adds it to the heavy data node. */
	public abstract ViewNode createChild(HeavyDataNode data);

	@Nullable
	public ImageFrame getFrame() {
		return frame;
	}

	/** Takes over the image and the selection of the other view. */
	public void copyFrom(@NonNull ViewNode other) {
		frame = other.frame;
		offset = other.offset;
		end = other.end;
	}

	/** The capture shown: that of the view this one was made from, else that of the locator above it. */
	@Nullable
	public AudioFile getRoot() {
		if (parent != null) {
			return parent.getRoot();
		}
		for (NodeCursor at = getNodes(); at != null; at = (NodeCursor) at.getParent()) {
			if (at.getNode() instanceof DataNode) {
				Path payload = ((DataNode) at.getNode()).getPayload();
				return payload == null ? null : new AudioFile(payload, null);
			}
		}
		return null;
	}

	/** The image of the frame: the capture's panorama for a spherical frame, its original image otherwise. */
	@Nullable
	public CacheValue<?> createHandle(@NonNull ImageFrame image) {
		AudioFile root = getRoot();
		AudioTags tags = root == null ? null : root.getTags();
		if (tags == null) {
			return null;
		}
		Path path = tags.getPath(image.isSpherical() ? AudioFormat.DEFAULT : AudioFormat.ORIGINAL);
		return AbstractCache.FileKeyFactory.forFile(path.toFile());
	}
}
