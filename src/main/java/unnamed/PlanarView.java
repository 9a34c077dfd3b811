/*
 * Flat view node over an image frame that counts as valid only when both its root audio file and
 * its frame exist and are ready. It makes children of its own kind, registers them in the given
 * node's content and copies its state into them.
 */
package unnamed;

import support.NonNull;
import support.Nullable;

public class PlanarView extends ViewNode {
	/**
	 * Without a selection range, both bounds start at zero.
	 */
	public PlanarView(@Nullable ImageFrame frame, @Nullable ViewNode parent) { this(frame, parent, 0L, 0L); }

	public PlanarView(@Nullable ImageFrame frame, @Nullable ViewNode parent, long selBegin, long selEnd) {
		super(frame, parent, selBegin, selEnd);
	}

	public PlanarView(@NonNull PlanarView v) { super(v); }

	public @Override PlanarView copy() { return new PlanarView(this); }

	public @Override boolean isValid() {
		AudioFile tmp = getRoot();
		ImageFrame frame = getFrame();
		// Checks for null first, so a view missing its root or frame reports invalid instead of
		// throwing.
		return (tmp != null && frame != null ? tmp.isReady() && frame.isReady() : false);
	}

	public @Override @NonNull NodeKind getType() { return NodeKind.VIEW; }

	public @Override ViewNode createChild(HeavyDataNode datref) {
		child = new PlanarView(getFrame(), this);
		datref.getContent().addPlanarView(child);
		child.copyFrom(this);
		return child;
	}

	public @Override MenuOwner2 getTarget() { return getRoot(); }
	
	public @Override AudioTags getSource() {
		AudioFile root = getRoot();
		// Returns null rather than failing when no root audio file is set.
		return (root == null ? null : root.getTags());
	}
}
