package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Color3f;

import geometry.Rotation;

/**
 * Shows and marks branches in a view's scene (see {@link AppearanceFactory2#getDecorator()}): the
 * highlighted branches are joined to the view's scene in place of those it joined before, their shapes
 * drawn in the highlight colour, and those highlighted before get their own appearance back. A rotation
 * given with them turns each branch's first transform group.
 */
public class BranchDecorator {

	/** The colour the shapes of a highlighted branch are drawn in. */
	private static final Color HIGHLIGHT = Color.ORANGE;

	private final Map<Shape3D, Appearance> ownAppearances = new HashMap<>();
	private final List<BranchGroup> joined = new ArrayList<>();
	private final AppearanceFactory2 view;

	/** @param view the view whose scene the branches are shown in */
	public BranchDecorator(AppearanceFactory2 view) {
		this.view = view;
	}

	/**
	 * Highlights the branches in place of those highlighted before.
	 *
	 * @param nodes    the branches
	 * @param rotation turns the branches; null leaves them as they are
	 */
	public void highlight(Collection<BranchGroup> nodes, Rotation rotation) {
		ownAppearances.forEach(Shape3D::setAppearance);
		ownAppearances.clear();
		joined.forEach(BranchGroup::detach);
		joined.clear();
		for (BranchGroup node : nodes) {
			mark(node);
			if (rotation != null) {
				TransformGroup group = firstTransformGroup(node);
				if (group != null && (!group.isLive() || group.getCapability(TransformGroup.ALLOW_TRANSFORM_WRITE))) {
					group.setTransform(new Transform3D(rotation));
				}
			}
			if (node.getParent() == null) {
				view.getViewRoot().addChild(node);
				joined.add(node);
			}
		}
	}

	/** Gives each writable shape under the node the highlight appearance, keeping its own. */
	private void mark(Node node) {
		if (node instanceof Shape3D) {
			Shape3D shape = (Shape3D) node;
			if (!shape.isLive() || shape.getCapability(Shape3D.ALLOW_APPEARANCE_WRITE)) {
				ownAppearances.put(shape, shape.getAppearance());
				Appearance marked = new Appearance();
				marked.setColoringAttributes(new ColoringAttributes(new Color3f(HIGHLIGHT.getRGBColorComponents(null)), ColoringAttributes.SHADE_FLAT));
				shape.setAppearance(marked);
			}
		} else if (node instanceof Group) {
			Iterator<Node> children = ((Group) node).getAllChildren();
			while (children.hasNext()) {
				mark(children.next());
			}
		}
	}

	private static TransformGroup firstTransformGroup(Group group) {
		Iterator<Node> children = group.getAllChildren();
		while (children.hasNext()) {
			Node child = children.next();
			if (child instanceof TransformGroup)
				return (TransformGroup) child;
		}
		return null;
	}
}
