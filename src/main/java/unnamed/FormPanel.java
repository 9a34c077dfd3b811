package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class FormPanel extends JPanel {
   		public static int BORDER_PAD = 20;
   		int panelWidth = 600;
   		int extraHeight = 150;
   		static int ROW_HEIGHT = 22;
 
 
 
   		public static Dimension MIN_SIZE = new Dimension( 200, 500 );
   		public static Dimension MAX_SIZE = new Dimension( 500, 1000 );
   		public static Dimension PREF_SIZE = new Dimension(300, 445);
	
	
	
   		private static final Insets LABEL_INSETS = new Insets(0, 2, 0, 5);
   		private static final Insets FIELD_INSETS = new Insets(0, 0, 0, 0);
   		private static final Insets BUTTON_INSETS = new Insets(0, 0, 0, 0);
   		private static final int LABEL_WIDTH = 45;
   		private static final String[] STRINGS;

   		static {
   			String[] decoded = new String[4];
   			int count = decodeBlock("gu\t80\u000EL\u0006ou\u0017+,\\", 7, 79, decoded, 0);
   			decodeBlock("\u001A\fwAUk5\u0006\u0005\u0000zRU%", 7, 54, decoded, count);
   			STRINGS = decoded;
   		}

   		/**
   		 * Decodes the entries of an encoded block into {@code target}, starting at {@code index}.
   		 * The first entry has the given length, every further one is preceded by a length char.
   		 * Returns the next free index.
   		 */
   		private static int decodeBlock(String data, int firstLength, int key, String[] target, int index) {
   			int end = data.length();
   			int entryLength = firstLength;
   			int pos = 0;
   			while (true) {
   				target[index++] = decodeEntry(data.substring(pos, pos + entryLength).toCharArray(), key);
   				pos += entryLength;
   				if (pos >= end)
   					return index;
   				entryLength = data.charAt(pos);
   				pos++;
   			}
   		}

   		private static String decodeEntry(char[] chars, int key) {
   			int pos = 0;
   			do {
   				int mask;
   				switch (pos % 7) {
   				case 0: mask = 100; break;
   				case 1: mask = 95; break;
   				case 2: mask = 40; break;
   				case 3: mask = 16; break;
   				case 4: mask = 11; break;
   				case 5: mask = 41; break;
   				default: mask = 57; break;
   				}
   				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
   				pos++;
   			} while (pos < chars.length);
   			return new String(chars).intern();
   		}
	
	
   		public FormPanel() {
   			BoxLayout boxLayout = new BoxLayout(this, BoxLayout.X_AXIS);
   			this.setLayout(boxLayout);
   			this.setBorder(BorderFactory.createEmptyBorder(BORDER_PAD, BORDER_PAD, BORDER_PAD, BORDER_PAD));
		
   			JPanel panel = new JPanel();
   			this.add(panel);
   			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
   			panel.setPreferredSize(PREF_SIZE);
   			panel.setMaximumSize(MAX_SIZE);
   			panel.setMinimumSize(MIN_SIZE);
   			panel.setBorder( new EtchedBorder( EtchedBorder.LOWERED, null, null));
		
   			JPanel tablePanel = new JPanel();
   			panel.add(tablePanel);
   			tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
   			tablePanel.setOpaque(true);
		
   			GridBagConstraints c = new GridBagConstraints();
 
   			int rowCount = 4;
   			GridBagLayout gbl_tablePanel = new GridBagLayout();
		
   			tablePanel.add( createRow( STRINGS[0] ));
   			tablePanel.add( createRow( STRINGS[3] ));
   			tablePanel.add( createRow( STRINGS[1] ));
   			tablePanel.add( createRow( STRINGS[2] ));
   			JPanel pad = new JPanel();
   			pad.setPreferredSize( new Dimension( panelWidth, 60 ) );
   			pad.setMaximumSize( new Dimension( tablePanel.getPreferredSize()) );
   			pad.setMinimumSize( new Dimension( tablePanel.getPreferredSize()) );
   			tablePanel.add(pad);
		
   			tablePanel.setPreferredSize( new Dimension( panelWidth, ROW_HEIGHT * (rowCount+1) + pad.getPreferredSize().height));
   			tablePanel.setMaximumSize(new Dimension(tablePanel.getPreferredSize()) );
       		tablePanel.setVisible(true);
   			this.revalidate();
   		}
	
		
   		public static JPanel createRow( String label ) {
   			JPanel result = new JPanel(new GridBagLayout());
		
   			GridBagConstraints c0 = new GridBagConstraints();
		
   			JLabel inputLabel = new JLabel(label, SwingConstants.LEFT);
   			inputLabel.setPreferredSize( new Dimension( LABEL_WIDTH, ROW_HEIGHT ) );
   			inputLabel.setMinimumSize( inputLabel.getPreferredSize() );
			
   			result.add(inputLabel, createConstraints(0,0)); 			  			
		
   			c0 = createConstraints(1,0);
		
   			JTextField inputField = new JTextField( 15 );
   			result.add( inputField, c0);
		
   			c0 = createConstraints(2,0);
			
			
   			JToggleButton inputButton = new JToggleButton("");
   			inputButton.setPreferredSize(new Dimension(ROW_HEIGHT, ROW_HEIGHT));
   			inputButton.setMinimumSize(inputButton.getPreferredSize());
   			inputButton.setMaximumSize(inputButton.getPreferredSize());
   			inputButton.setBounds(30, 0, ROW_HEIGHT, ROW_HEIGHT);
   			inputButton.setBorderPainted(false);
   			inputButton.setBorder(null);
   			result.add( inputButton, c0);
		
   			return result;
   		}
	
   		public static GridBagConstraints createConstraints(int gridx, int gridy) {
   			GridBagConstraints result = new GridBagConstraints();
   			result.gridx = gridx;
   			result.gridy = gridy;

   			result.gridwidth  = 1;
   			result.gridheight = 1;
		
   			result.ipady = 0;
   			result.ipadx = 0;
		
   			result.anchor = gridx == 1 ? GridBagConstraints.EAST : GridBagConstraints.WEST;
   			result.fill = gridx == 1 ? GridBagConstraints.BOTH : GridBagConstraints.BOTH;
   			result.insets = gridx == 0 ? LABEL_INSETS : FIELD_INSETS ;
   			result.weightx = gridx == 1 ? 1.0 : 0.0;
   			result.weighty = 1.0;
   			return result;
   		}
   }
