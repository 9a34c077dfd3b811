package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

/**
* Custom Renderer for use in the TreeTable Columns, this is the base class, and is extended by more specialized
* renderers, such as the StatusRenderer and the IconRowRenderer
*/
@SuppressWarnings("serial")
public class ItemTreeCellRenderer extends DefaultTreeCellRenderer {
	static final Font labelFont;
	static final Color defaultBackground;
	static final Color defaultForeground;
	private static final Icon closedIcon;
	private static final Icon openIcon;
	protected Border labelBorder = BorderFactory.createEmptyBorder(-1,0,0,0);
	protected Border panelBorder = BorderFactory.createEmptyBorder(-1,0,0,0);	
	PropertyMap resolver;
	List<String> itemKeys;
	String key;
	int width;
	Context2 owner;
	private static final String[] messages;

	static {
		// string table: chunks of the first block use key 112, those of the second block key 96
		String[] decoded = new String[5];
		int count = 0;
		String data = "Gls'/i\bVh|-`i@A-k(,hM\u0004v-4`rN\u0004l=2q`\u000Fp\u007Fx,n~DK~x-\t~GJ\rp\u007Fx,nrXAcT*/s";
		int dataLength = "Gls'/i\bVh|-`i@A-k(,hM\u0004v-4`rN\u0004l=2q`\u000Fp\u007Fx,n~DK~x-\t~GJ\rp\u007Fx,nrXAcT*/s".length();
		char chunkLength = '"';
		int pos = -1;
		while (true) {
			pos++;
			decoded[count++] = decrypt(data.substring(pos, pos + chunkLength), 112);
			if ((pos += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(pos);
		}
		data = "wxc-5\u007F\u0006wxc-5\u007F";
		dataLength = "wxc-5\u007F\u0006wxc-5\u007F".length();
		chunkLength = '\u0006';
		pos = -1;
		while (true) {
			pos++;
			decoded[count++] = decrypt(data.substring(pos, pos + chunkLength), 96);
			if ((pos += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(pos);
		}
		messages = decoded;
		labelFont = new JLabel(" ").getFont();
		defaultBackground = new JLabel(" ").getBackground();
		defaultForeground = new JLabel(" ").getForeground();
		closedIcon = (Icon)UIManager.get(messages[1]);
		openIcon = (Icon)UIManager.get(messages[2]);
	}

	/** Decodes one chunk of the string table */
	private static String decrypt(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 7) {
				case 0:
					mask = 84;
					break;
				case 1:
					mask = 125;
					break;
				case 2:
					mask = 109;
					break;
				case 3:
					mask = 57;
					break;
				case 4:
					mask = 48;
					break;
				case 5:
					mask = 109;
					break;
				default:
					mask = 88;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}
	
	public ItemTreeCellRenderer(Context2 owner, PropertyMap resolver, List<String> itemKeys, String key, int width) {
		this.resolver = resolver;
		this.itemKeys = itemKeys;
		this.key = key;
		this.width = width;
		this.owner = owner;
		this.setOpenIcon(openIcon);
		this.setClosedIcon(closedIcon);
	}
	
	/** Build the component for this cell: the item icons followed by the text label */
	protected JComponent buildComponent(TargetAdapter target) {
		JComponent panel = Box.createHorizontalBox();
		panel.setOpaque(false);
		for (int index = 0; index < itemKeys.size(); index++) {
			String key = itemKeys.get(index);
			Object o = null;
			
			try {
				o = target.getValue(key);
				if (o != null) {
					PropertyMap resolver2 = resolver.get(key, PropertyMap.class);
					ImageIcon icon = resolver2.get(o, ImageIcon.class);
					
					if (icon != null) {
						JLabel label = new JLabel(icon);
						
						if (index > 0) {
							panel.add(Box.createHorizontalStrut(5)); 
						}
						panel.add(label);
					}
				}
			} catch (Exception e) {}
		}
		int h = this.getHeight();
		
		if (h == 0) {
			h = 25;
		}
		
		try {
			Object o = target.getValue(this.key);
			
			if (o != null) {
				JLabel label = new JLabel(o.toString());		
				label.setPreferredSize(new Dimension(this.width, h));
				
				if (panel.getComponentCount() > 0) {
					panel.add(Box.createHorizontalStrut(5)); 
				}
				
				panel.add(label);
			}
		} catch (Exception e) {
			Log.logger.error(MessageFormat.format(messages[0], this.key, target.getClass().getName()));
		}
		return panel;
	}
	
	/** Return the cell renderer component */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, leaf, expanded, leaf, row, hasFocus);
		MutableTreeTableNode node = (MutableTreeTableNode)value;
		TargetAdapter target = (TargetAdapter)node.getUserObject();
		JComponent panel = buildComponent(target);
		
		render(target, panel);
		return panel;
	}	
	
	private void render(TargetAdapter target, JComponent parent) {
		populate(target, parent);		
	}
	
	protected void applyIcon(TargetAdapter target, JLabel label, String key) {
		ImageIcon icon = null;		
		Object o = null;
		
		try {
		    o = target.getValue(key);
		    PropertyMap resolver2 = (PropertyMap)resolver.get(key);
		
		    if (resolver2 != null) {
			    icon = resolver2.get(o, ImageIcon.class);
		    }
		} catch (Exception e) {}
		            
		if (o != null && icon != null) {
		    label.setIcon(icon);  
			label.setVisible(true);
        } else {
            label.setVisible(false);
        }
	}
		
	protected void addStatusLabel(TextStyle style, JComponent parent) {
		// either a progress bar or a styled text label
		if (style.visible) { 
			JProgressBar prog = new JProgressBar(0, 100);
					
			prog.setValue(style.count);	
			prog.setString(style.label);
	        prog.setStringPainted(true);
	        prog.setForeground(Color.GREEN);
			parent.add(prog, messages[4]);			
		} else {
			JLabel label = new JLabel(" ");
			
			label.setPreferredSize(new Dimension(width, 0));
			label.setBorder(labelBorder);
			label.setFont(style.font);
			label.setBackground(defaultBackground);
			label.setForeground(style.color);
			label.setText(style.label);
			parent.add(label, messages[3]);
		}
	}
	
	private void populate(TargetAdapter target, JComponent parent) {
		TextStyle style = new TextStyle();	
		
		try {	
			// for touchscreens, customize the nodes with a larger font than normal
			if (CheckStep.TOUCH_SCREEN.isEnabled()) {
				if (target.getTarget() instanceof Entry) {
						
					style.font = style.font.deriveFont(AppSettings.fieldOfView);
					
				}
			}
			
			Object o = null;
			
			if (target != null) {
				o = target.getValue(key);
			}
			
			if (o != null) {
				style.label = o.toString();
			}
			
			decorate(style, target);
		} catch (Exception e) {
			Log.logger.error(e);
		}
		addStatusLabel(style, parent);

	}

	protected void decorate(TextStyle style, TargetAdapter target) {
		
	}
}
