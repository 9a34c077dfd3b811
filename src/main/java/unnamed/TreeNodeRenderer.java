package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class TreeNodeRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	private static final  Icon closedIcon;
	private static final  Icon openIcon;

	private Border emptyBorder = BorderFactory.createEmptyBorder(-2, 0, 0, 0);

	public TreeNodeRenderer(List<String> keys, String key, int width, int rowHeight) {
		Logger2[] d = ScaledIconTreeCellRenderer.getHkCache();
		this.keys = keys;
		this.key = key;
		this.width = width;
		this.rowHeight = rowHeight;

		panel = new JPanel(new BorderLayout());
		panel.setOpaque(true);
		JPanel labelPanel = new JPanel();
		labelPanel.setOpaque(false);
		Iterator<String> keyIterator = this.keys.iterator();
		// with a cache the first key is taken before hasNext is checked
		boolean skipCheck = d != null;
		while (skipCheck || keyIterator.hasNext()) {
			skipCheck = false;
			keyIterator.next();
			JLabel label = new JLabel(new ImageIcon());
			labels.add(label);
			labelPanel.add(label);
		}
		panel.add(labelPanel, strings[3]);
		spacer = new JLabel(" ");
		
		spacer.setPreferredSize(new Dimension(width, 0));
		panel.add(spacer, strings[0]);
	}

	JPanel panel;
	List<String> keys;
	String key;
	int width;
	int rowHeight = 16; // default - normally overriden via constructor
	JLabel spacer;
	List<JLabel> labels = new ArrayList<>();

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, leaf, expanded, leaf, row, hasFocus);
		Logger2[] d = ScaledIconTreeCellRenderer.getHkCache();
		TargetAdapter node = (TargetAdapter)((MutableTreeTableNode)value).getUserObject();
		{
			Iterator<JLabel> labelIterator = labels.iterator();
			boolean skipCheck = d != null;
			while (skipCheck || labelIterator.hasNext()) {
				skipCheck = false;
				labelIterator.next().setVisible(false);
			}
			rowHeight = tree.getRowHeight();
			int ix = 0;
			Iterator<String> keyIterator = keys.iterator();
			skipCheck = d != null;
			while (skipCheck || keyIterator.hasNext()) {
				skipCheck = false;
				String k = keyIterator.next();
				JLabel label = labels.get(ix++);
				Object val = null;
                boolean picturable = true;
				try {
					val = node.readProperty(k);
				} catch (Exception e) {
                    picturable = false;
				}
				if ((val != null) && (picturable)) {
					Icon icon = ((IconSource) node.getResource())
							.getScaledIcon(rowHeight-5);
					label.setVisible(icon != null);
					if (icon != null) {
						label.setBorder(emptyBorder);
						label.setIcon(icon);
					}
				}
			}

			this.setOpenIcon(openIcon);
			this.setClosedIcon(closedIcon);
			panel.setOpaque(false);
			Object v = null;
			try {
				v = node.readProperty(key);
			} catch (Exception e1) {
                Log.logger.debug(Log.stackTraceOf(e1));
				v = null;
			}
			{
				if (v != null)
					spacer.setText(v.toString());
			}

			return panel;
		}
	}

	public void setRowHeight(int height) {
		rowHeight = height;
	}

	private static final String[] strings;

	static {
		String[] table = new String[4];
		int count = 0;
		String data = "nx\u007F=";
		int dataLength = data.length();
		int chunkLength = '\u0004';
		int pos = -1;
		int key = 53;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 12;
						break;
					case 1:
						mask = 40;
						break;
					case 2:
						mask = 57;
						break;
					case 3:
						mask = 124;
						break;
					case 4:
						mask = 39;
						break;
					case 5:
						mask = 69;
						break;
					default:
						mask = 4;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			table[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "'$/{7I\u0007\u0002\f)\u007F(BH\u0003+#w(N\u001C\u000B\u00038q+\u001A'$/{7I\u0007\u0002\f)\u007F(BH\u0003#5w(N\u001C\u000B\u00038q+\u0006-/5j U";
			dataLength = data.length();
			chunkLength = '\u001a';
			pos = -1;
			key = 98;
			lastPart = true;
		}
		strings = table;
		closedIcon = (Icon) UIManager.get(strings[1]);
		openIcon = (Icon) UIManager.get(strings[2]);
	}

}
