package unnamed;

import java.util.EventListener;

public interface NodeListener extends EventListener{	
	public abstract void nodeAdded(NodeVisitor visitor);
	public abstract void nodeRemoved(NodeVisitor visitor);
	public abstract void nodeChanged(NodeVisitor visitor);	

	/**
	 * Adds a line through the points to the group (see {@link PointRenderer#render}, whose
	 * arguments these are; the lift is in whole line widths).
	 */
	public static void addPolyline(org.jogamp.java3d.BranchGroup group, java.util.List<? extends geometry.PointF> points,
			java.awt.Color color, String style, boolean closed, boolean noPoints, float lift, boolean fine,
			AppearanceFactory2 view, boolean wide, boolean flipped, String title) {
		PointRenderer.render(group, points == null ? null : new java.util.ArrayList<geometry.PointF>(points), color, style,
				closed, noPoints, Math.round(lift), fine, view, wide, flipped, title);
	}
}
