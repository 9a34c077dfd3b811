package unnamed;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

/**
 * A group of a property page: its rows under an optional title, laid out by its layout and
 * indented by its level. A group with a title can be opened and closed by its title; bound to a
 * flag ({@link #bindExpanded(AtomicBoolean)}), it opens as the flag says and sets the flag when
 * it is opened or closed, so that the pages made after it open it alike.
 */
public class GroupNode implements PropertyNode {

	private final Messages title;
	private final int indent;
	private final LayoutBuilder layout;
	private final List<PropertyNode> nodes = new ArrayList<>();
	private AtomicBoolean expanded;

	/**
	 * @param title  the title of the group; null for none
	 * @param indent how many steps the rows are indented
	 * @param layout the layout of the rows; null for one row under the other
	 * @param nodes  the rows; null ones are left out
	 */
	public GroupNode(Messages title, int indent, LayoutBuilder layout, PropertyNode... nodes) {
		this.title = title;
		this.indent = indent;
		this.layout = layout;
		for (PropertyNode node : nodes) {
			if (node != null) {
				this.nodes.add(node);
			}
		}
	}

	/** A group with its rows one under the other. */
	public GroupNode(Messages title, int indent, PropertyNode... nodes) {
		this(title, indent, null, nodes);
	}

	/** A group with its rows one under the other, not indented. */
	public GroupNode(Messages title, PropertyNode[] nodes) {
		this(title, 0, null, nodes);
	}

	/** Same as {@link #GroupNode(Messages, PropertyNode[])}. */
	public GroupNode(Messages title, List<PropertyNode> nodes) {
		this(title, 0, null, nodes.toArray(PropertyNode[]::new));
	}

	/**
	 * Binds the group's being open to the flag.
	 *
	 * @param flag whether the group is open; the group sets it when it is opened or closed
	 * @return this group
	 */
	public GroupNode bindExpanded(AtomicBoolean flag) {
		this.expanded = flag;
		return this;
	}

	@Override
	public void appendTo(List<String> lines, int depth) {
		int level = depth + indent;
		if (title != null && !title.toString().isEmpty()) {
			lines.add("  ".repeat(level) + title + (isOpen() ? "" : " (closed)"));
			level++;
		}
		for (PropertyNode node : nodes) {
			node.appendTo(lines, level);
		}
	}

	private boolean isOpen() {
		return expanded == null || expanded.get();
	}

	@Override
	public JComponent createComponent() {
		JPanel rows = new JPanel(layout != null ? layout.build() : new MigLayout("insets 0, wrap 1, fillx", "[grow,fill]"));
		rows.setBorder(BorderFactory.createEmptyBorder(0, 12 * indent, 0, 0));
		for (PropertyNode node : nodes) {
			rows.add(node.createComponent());
		}
		if (title == null || title.toString().isEmpty()) {
			return rows;
		}
		JPanel group = new JPanel(new MigLayout("insets 0, wrap 1, fillx", "[grow,fill]"));
		JToggleButton header = new JToggleButton(title.toString(), isOpen());
		header.setHorizontalAlignment(JToggleButton.LEADING);
		rows.setVisible(isOpen());
		header.addItemListener(e -> {
			boolean open = e.getStateChange() == ItemEvent.SELECTED;
			if (expanded != null) {
				expanded.set(open);
			}
			rows.setVisible(open);
			group.revalidate();
		});
		group.add(header);
		group.add(rows);
		return group;
	}
}
