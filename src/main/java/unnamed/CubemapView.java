package unnamed;

import support.NonNull;
import support.Nullable;

public class CubemapView extends ViewNode {
	private static final String errorMessage;

	public CubemapView(@Nullable ImageFrame frame, ViewNode parent) {
		super(frame, parent);
		if (null != frame && (frame.getProjection() == Projection.PANORAMIC || frame.isSpherical()))
			throw new IllegalArgumentException(errorMessage);
	}

	public CubemapView(@NonNull CubemapView v) { super(v); }

	public @Override CubemapView copy() { return new CubemapView(this); }

	public Projection getProjection() { return getFrame().getProjection(); }

	public @Override boolean isValid() { return getRoot().isReady() && getFrame().isReady(); }

	public @Override ViewNode createChild(HeavyDataNode datref) {
		child = new CubemapView(getFrame(), this);
		datref.getContent().addCubemapView(child);
		child.copyFrom(this);
		return child;
	}

	public @Override @NonNull NodeKind getType() { return NodeKind.VIEW_CUBEMAP; }

	public @Override MenuOwner2 getTarget() { return getRoot(); }

	public @Override Model getSource() { return getRoot().getModel(); }

	static {
		errorMessage = decode("\u0019\t\"\u0000S(\f5H1UG$I/\t/\u0010T)_xHa\u0013C,A=\t5\u001DP9\f1Za\u001BT$X0L3UA,B7[ \u0018X.\f6F3UB=D=[(\u0016P!", 62);
	}

	private static String decode(String text, int key) {
		final char chars[] = text.toCharArray();
		int j = 0;
		do {
			int mask;
			switch (j % 7) {
				case 0: mask = 102; break;
				case 1: mask = 23; break;
				case 2: mask = 127; break;
				case 3: mask = 75; break;
				case 4: mask = 15; break;
				case 5: mask = 115; break;
				default: mask = 18; break;
			}
			chars[j] ^= key ^ mask;
		} while (++j < chars.length);
		return new String(chars).intern();
	}
}
