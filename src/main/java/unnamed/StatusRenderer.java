package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class StatusRenderer extends ItemTreeCellRenderer {

	ImageIcon icon = null;
	private static final String[] strings;

	static {
		// string table: chunks of the first block use key 27, those of the second block key 57
		String[] decoded = new String[6];
		int count = 0;
		String data = "G5\u001E}xWsN\tG5\u0010deWy\u00134\nG5\u001E}vH{\u0002yZ\u00040x\u0000|\u0011G5\u0003i~F{\u001E=\u001E}vH{\u0002yZ";
		int dataLength = "G5\u001E}xWsN\tG5\u0010deWy\u00134\nG5\u001E}vH{\u0002yZ\u00040x\u0000|\u0011G5\u0003i~F{\u001E=\u001E}vH{\u0002yZ".length();
		char chunkLength = '\b';
		int pos = -1;
		while (true) {
			pos++;
			decoded[count++] = decrypt(data.substring(pos, pos + chunkLength), 27);
			if ((pos += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(pos);
		}
		data = "e\u0017#OM>\u001C";
		dataLength = "e\u0017#OM>\u001C".length();
		chunkLength = '\u0007';
		pos = -1;
		while (true) {
			pos++;
			decoded[count++] = decrypt(data.substring(pos, pos + chunkLength), 57);
			if ((pos += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(pos);
		}
		strings = decoded;
	}

	/** Decodes one chunk of the string table */
	private static String decrypt(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int pos = 0;
		do {
			int mask;
			switch (pos % 7) {
				case 0:
					mask = 124;
					break;
				case 1:
					mask = 6;
					break;
				case 2:
					mask = 104;
					break;
				case 3:
					mask = 19;
					break;
				case 4:
					mask = 23;
					break;
				case 5:
					mask = 41;
					break;
				default:
					mask = 12;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (key ^ mask));
			pos++;
		} while (pos < chars.length);
		return new String(chars).intern();
	}

	public StatusRenderer(Context2 owner, PropertyMap resolver, List<String> itemKeys, String key, ImageIcon icon, int width) {
		super(owner, resolver, itemKeys, key, width);
		this.icon = icon;
	}

	/** Build a JPanel for this cell, hold all icon labels for use by subclasses */
	@Override
	protected JComponent buildComponent(TargetAdapter target) {
		JComponent panel = new JPanel(new BorderLayout());


		panel.setOpaque(true);
		JPanel statusPanel = new JPanel();

		statusPanel.setOpaque(false);
		List<JLabel> statusLabels = new ArrayList<JLabel>();
		IconBevelLabel groupLabel = new IconBevelLabel(this, icon);
		
		statusLabels.add(groupLabel);
		statusPanel.add(groupLabel);
		for (String key : itemKeys) {
			JLabel label = new JLabel(new ImageIcon());		
			
			label.setVisible(false);
			
			statusLabels.add(label);
			statusPanel.add(label);	
		}
		
		panel.add(statusPanel, strings[3]);
		statusPanel.setBorder(this.panelBorder);
		this.setBorder(this.labelBorder);
		groupLabel.setVisible(false);
		if (target != null && target.getTarget() instanceof SceneGroup) {

			SceneGroup group = (SceneGroup)target.getTarget();
			ClassItem classitem = group.getClassItem();
			
			if (classitem != null) { 
				groupLabel.setFillColor(classitem.getColor());
					
				if (AppContext4.getSelectedClassItem() == classitem) {
					groupLabel.setPressed(true);
				} else {
					groupLabel.setPressed(false);
				}					
				groupLabel.setHighlighted(classitem.isHighlighted());
				groupLabel.setFramed(true);
				groupLabel.setVisible(true);
			}
		}
		for (int index = 0; index < itemKeys.size(); index++) {
			String key = itemKeys.get(index);
			applyIcon(target, statusLabels.get(index + 1), key);
		}
		panel.setOpaque(false);
		return panel;
	}
	
	@Override
	protected void applyIcon(TargetAdapter target, JLabel label, String key) {
		ImageIcon icon = null;		
		Object o = null;
		PropertyMap resolver2 = null;
		
		try {
		    o = target.getValue(key);
		    resolver2 = (PropertyMap)resolver.get(key);
		
		    if (resolver2 != null) {
			    icon = resolver2.get(o, ImageIcon.class);
		    }
		} catch (Exception e) {
		}
		            
		if (o != null && icon != null) {
            if (target.getTarget() instanceof Participant) {
            	Participant item = (Participant)target.getTarget();
            	boolean recordable = item.isRecordable();
            	boolean miniMuzzled = item.isMiniMuzzled();
            	boolean muted = item.isMuted();
            	boolean muzzled = item.isMuzzled();
            	boolean client = item.getConnection().isClient();
            	
            	if (recordable) {
            		o = o + strings[5];
            	}
            	if (miniMuzzled) {
            		o = o + strings[4];
            	}
            	if (muted) {
            		o = o + strings[0];
            	}
            	if (muzzled) {
            		o = o + strings[2];
            	}            	
            	if (client) {
            		o = o + strings[1];
            	}
            	// the decorated icon is cached under the extended key
            	ImageIcon statusIcon = resolver2.get(o, ImageIcon.class);
            	
            	if (statusIcon == null) {
                	resolver2.put(o, IconLoader.createLabeledIcon(icon, o.toString()));
            		statusIcon = resolver2.get(o, ImageIcon.class);
            	}
            	icon = statusIcon;
            }
		    label.setIcon(icon);  
			label.setVisible(true);
        } else {
            label.setVisible(false);
        }
	}
	
	@Override
	protected void decorate(TextStyle style, TargetAdapter target) {
		
		if (target == null) return; 

		if (target.getTarget() instanceof SceneGroup) {
			SceneGroup sceneGroup = ((SceneGroup)target.getTarget());
			if (sceneGroup.isFlagged()) {
				style.font = labelFont.deriveFont(Font.BOLD);
				if (AppContext2.classItemOf(sceneGroup) == AppContext4.getActiveClassItem()) {
					style.color = Color.RED;
				} else {
					style.color = Color.ORANGE;
				}
				return;
			}
			if (sceneGroup.isMarked()) {
				style.font = labelFont.deriveFont(Font.BOLD);
			}
			if (sceneGroup.getClassItem() != null && !sceneGroup.getClassItem().isComplete()) {
				style.font = labelFont.deriveFont(Font.BOLD);
			}
			if (sceneGroup.getClassItem() != null) {
				style.count = sceneGroup.getClassItem().getProgress();	
				style.visible = !sceneGroup.getClassItem().isComplete();
			}
		}
	}

}
