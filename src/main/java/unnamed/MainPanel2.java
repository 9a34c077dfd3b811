package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class MainPanel2 extends JFrame implements KeyHandler, MouseListener{

	private JPanel contentPane;
	DefaultTableModel tableModel;
	JTable table;
	Session3 parent=null;
	private Entity currentEntity=null;
	Filter group=null;
	ArrayList<Entity> items=new ArrayList<Entity>();
	

	private HashMap<String,Entity>itemsByName=new HashMap<String, Entity>();
	private JTextField nameField;
	private JComboBox choiceBox;
	private static final String[] STRINGS;

	// Decodes the string table: chunks of the encoded data, each XORed with the key and a 7-step mask.
	static {
		String[] decoded = new String[69];
		int count = 0;
		String data = "'9ss&?\u001Ftpxmix\u001Dd\u0015kl&}P3/%?cn\\,|svhdZ |zqrfK=\u0006\u0007=q|cc\u000E'9ss&>\u001FtpxmixG'd+w~r/V0|rppjLh|vku/L0=kz&nQ |vku/L4=q1\u0012'9ss&?\u001Fv|+?7#X63hg\u0006\u000B>uze{\u0019\u0005||solTd3q?g/M++8l&aJ)>zm\u0004\u000F5q{\b'9ss&=\u001Ft\b'9ss&>\u001Ft\u0002\u000B\u0017\u0006\u001F\u0001DB]R\r'9ss&?\u001Fupxmix\u0004\u0002.pr\f\b5qtck\u001F-(zru\r'9ss&?\u001Fupxmix\u0018'9ss&?\u001Ftp~sohQ<|kmgfS-2x\u000E'9ss&>\u001FtpxmixG\u0010=%ff+Bri8{?NG\u0005)1\u001E\u00104z?caK-(vzu/K,5l?iaZd:psj`H7r\n\u001F\u0001Dxt`H\u0019\u0007B\b\b5qt&{P~\b'9ss&<\u001Ft1\u000B\u0017?soaT7|kwc/Z*(vk\u007F/O-?tzb/^*8?|j`L!/?knj\u001F35q{ix\u0004\u001B\u0014.zlu/V0|~xgfQd(p?ecP79?vr!\u0007\u00012kvrv\u0005\u0001g\r'9ss&?\u001Ftpxmix\u0006\u00012kvrv%d+vkn/V0/?qsb]!.3?hnR!p?toa[h|lkg{J7p\bxsv!:mMz\u0010=%ff+Bri8{?NG\u0005)1\tx>m!HnR!f\u0006\u0017(~ks|\u0004\n=rz\u001769lps}\\!/0vknX!/0ve`Q7s\u0002\u001F\u0001\n\u001F;mpqRd\u0019\u0007B\f\b5qtck\u001F-(zru\u0012d=ykc}\u001F%|njc|K-3q1\b,9so(\u007FQ#";
		int dataLength = data.length();
		char chunkLength = '\r';
		int offset = -1;
		int key = 53;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 113;
						break;
					case 1:
						mask = 105;
						break;
					case 2:
						mask = 42;
						break;
					case 3:
						mask = 42;
						break;
					case 4:
						mask = 51;
						break;
					case 5:
						mask = 58;
						break;
					default:
						mask = 10;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "D?^QEJsD\u001FSPUJlD\bWZ\u0006Xv\n\u0018PH\u0006Xv\u0010\u0014PJR\u000Fs\r\u0012TVHH?\u0010\u0014Z\u001FCAk\r\bF\u001FVF|\u000F\u0019[\u001FNJm\u0001R\u0011D\u000FWPQ\\?\u0010\u0014VL\u0006[z\u001C\b\u0011\u0012\u0007\u0019SS\u0006\u001F?U\\\u000B\u001F\u0017\u0003x\u0016\u0013HG\u000B3\u0015Q[IX%D@V\u0001\u00047\u0014PH\u000F0\u0014Z\u001FNJs\u0014\\]JR[p\n\b?!dXT@h9\u0002?!\u0007XSWKKC!\u00057\b^KC\u0003%\u0018[\u001DD\fV\\M\u000F~\n\\ZQRFk\u001D\\PY\u0006[w\u0001\\XMIZo_\u00020\u0013\u0007(\u0015QT\u0006[p\u000FX\u001E\u0001wCCoXS]\u0001\u001AMmZ\u0004X\u001EM\u0001\u0004*\u001DRZ\u000E\u0007\u0019SS\u0006\u001F?VPXMIXg\b\u0007\u0019SS\u0006\u001D?T\u0006X\u0014KRJ\u0011\b\u0007\u0019SS\u0006\u001F?T\u0006?\u001BMPQr\u0013D\bWZ\u0006Jq\u0010\u0015KF\u0001\\?\n\u001DRZ\b\b\u0007\u0019SS\u0006\u001F?T\u001AD=[[\u0006_j\u0010\u000F\u001FVR\u000Fv\n\\KWC\u000Fk\u0005\u001ESZ\b\rD\b^TC\\?\r\b\u001FPS[\u0004X\u001EM\u0001";
			dataLength = data.length();
			chunkLength = 'A';
			offset = -1;
			key = 21;
			secondPart = true;
		}
		STRINGS = decoded;
	}

	public ArrayList<Entity> getItems(){
		return items;
	}

	/** The items chosen in the window (same as {@link #getItems()}). */
	public ArrayList<Entity> getSelection(){
		return items;
	}

	public MainPanel2(String title, Session3 parent, Entity currentEntity) {

	this.parent=parent;
	this.currentEntity=currentEntity;
	group=(Filter) this.currentEntity.getGroup();
		setTitle(title);
		setAlwaysOnTop(true);

		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(700,700));
		Flag[] flags=BasePanel.getFlags();
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(new MigLayout(("").intern(), STRINGS[63], STRINGS[21]));

		JPanel buttonPanelC = new JPanel();
		contentPane.add(buttonPanelC, STRINGS[28]);
		buttonPanelC.setLayout(new MigLayout(("").intern(), STRINGS[63], STRINGS[38]));

		this.addWindowFocusListener(new FocusHandler2(this));


		
			buildForm(buttonPanelC);
		
		


		JPanel panel = new JPanel();
		JScrollPane scrollPane = new JScrollPane();
		panel.setLayout(new MigLayout(("").intern(), STRINGS[63], STRINGS[38]));

		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[15], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		panel.add(scrollPane, STRINGS[28]);
		contentPane.add(panel, STRINGS[16]);
		
		
	     Object[] columnsI = {
		           
	            STRINGS[27], 
	            STRINGS[58], 
	            STRINGS[8], 
	            STRINGS[34], 
	        	STRINGS[6], 
	           
	            STRINGS[51], 
	            STRINGS[14], 
	            STRINGS[54],

	        };

	            
	            
	           
	         
	          tableModel = new RecordTableModel(this,null,columnsI);
	       
	          
	          if(currentEntity.getLinks().size()>0){ 
					Iterator<? extends Item2> ibI=currentEntity.getLinks().iterator();
					if(flags!=null)
						Flag.mark("");
					
					//Build table.
					for(;ibI.hasNext();){ 
						
						Entity iI=(Entity) ibI.next();
						items.add(iI);
						
						
						Object[] rowI = {
								iI.getKey(),
								iI.getName(),
								iI.getCategory().getLabel(),
								iI.getStatus().getValue(),
								iI.getDetail(),
								iI.getState(),
								iI.getPrimaryValue(STRINGS[19]),
								iI.getSecondaryValue(STRINGS[19]),
								

						};
					
						tableModel.addRow(rowI);

					}
	          }
			
			table = new RecordTable(this,tableModel);
			scrollPane.setViewportView(table);
		
			table.addMouseListener(new CellRemoveListener(this));

	
		
		JPanel buttonPane = new JPanel();
		contentPane.add(buttonPane, STRINGS[59]);
		
		JButton okButton = new JButton(STRINGS[11]);
		okButton.addActionListener((ActionEvent ev)->{
					
				String name=(String) choiceBox.getSelectedItem();
				Entity ent=itemsByName.get(name);
					if(ent!=null) {
						this.currentEntity.addLink(ent);
						ent.getBackLinks().add(this.currentEntity);
					}
					
					
				
				setVisible(false);
		});
		buttonPane.setLayout(new MigLayout(("").intern(), STRINGS[12], STRINGS[49]));
		buttonPane.add(okButton, STRINGS[65]);
		
		JButton cancelButton = new JButton(STRINGS[2]);
		cancelButton.addActionListener((ActionEvent e) -> {
				setVisible(false);
		});
		buttonPane.add(cancelButton, STRINGS[10]);
		Messages messages=new Messages(null,buildDescription());
		JButton hButton=ButtonFactory.createButton(null, STRINGS[41], STRINGS[41],STRINGS[41],STRINGS[41], STRINGS[36],null,new ButtonAction2(this,""), messages, 32);
		hButton.setSelected(false);
		buttonPane.add(hButton, STRINGS[60]);
	}
	

	
	public String buildDescription(){

		
		String description=STRINGS[61];
		
		
		String title=STRINGS[39];
		
	
	
		
		description+=STRINGS[56];
		if(title!=null)
		description+=STRINGS[45]+title+STRINGS[31];
		description+=STRINGS[57];
		
		
		
		
		description+=STRINGS[20];
		
		description+=STRINGS[1];
		description+=STRINGS[30];
		description+=STRINGS[4];
		
	
	

		
	
		
		description+=STRINGS[33];
		description+=STRINGS[64];
		description+=STRINGS[68];
		
		description+=STRINGS[22];
		
		description+=STRINGS[53];
		description+=STRINGS[66];
		description+=STRINGS[68];
		
		description+=STRINGS[7];
		
		description+=STRINGS[67];
		description+=STRINGS[40];
		description+=STRINGS[68];
		
		description+=STRINGS[24];
		
		description+=STRINGS[42];
		

		description+=STRINGS[68];
		description+=STRINGS[47];
		description+=STRINGS[43];
		description+=STRINGS[68];
		description+=STRINGS[25];
		
		description+=STRINGS[50];
		
		return description;

	}
	
private void buildForm(JPanel buttonPanelC) {
      Flag[] flags=BasePanel.getFlags();





Object group_;

String[] filerNames=new String[group.getMembers().size()-1];

int index=0;


Iterator<Item2>filerI=group.getMembers().iterator();

for(;filerI.hasNext();){

	Entity ent=(Entity) filerI.next();
	if(ent!=currentEntity) {
		filerNames[index]=ent.getName();
		itemsByName.put(ent.getName(), ent);
		index++;
	}
		
}





JPanel panel_2 = new JPanel();
panel_2.setLayout(new MigLayout(("").intern(), STRINGS[48], STRINGS[37]));
panel_2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[29], TitledBorder.CENTER, TitledBorder.TOP, null, null));
buttonPanelC.add(panel_2, STRINGS[0]);

JLabel label_5 = new JLabel(STRINGS[35]);
panel_2.add(label_5, STRINGS[17]);

nameField = new JTextField();
nameField.setText(currentEntity.getName());
panel_2.add(nameField, STRINGS[3]);
nameField.setColumns(10);

JPanel panel_1 = new JPanel();
panel_1.setLayout(new MigLayout(("").intern(), STRINGS[63], STRINGS[38]));
panel_1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), STRINGS[55], TitledBorder.CENTER, TitledBorder.TOP, null, null));
buttonPanelC.add(panel_1, STRINGS[13]);

JLabel label_2 = new JLabel(STRINGS[26]);
panel_1.add(label_2, STRINGS[62]);



// With flags set, the choice box is left empty.
if(filerNames!=null&&filerNames.length>0) {
	choiceBox=new JComboBox(filerNames);
	if(flags!=null)
		choiceBox=new JComboBox();
}
else
	choiceBox=new JComboBox();

choiceBox.addActionListener((ActionEvent ev)->{
});
panel_1.add(choiceBox, STRINGS[18]);

JButton button_3 = new JButton(STRINGS[46]);
button_3.addActionListener((ActionEvent ev)->{
});
panel_1.add(button_3, STRINGS[9]);

JButton button_3x = new JButton(STRINGS[52]);
button_3x.addActionListener((ActionEvent ev)->{

//Apply choice to list of items.


String name=(String) choiceBox.getSelectedItem();

Entity ent=itemsByName.get(name);
if(ent==null)
	return;
items.add(ent);


     Object[] rowI = {
							 ent.getKey(),
							ent.getName(),
							ent.getCategory().getLabel(),
							ent.getStatus().getValue(),
							ent.getDetail(),
							ent.getState(),
					
							ent.getPrimaryValue(STRINGS[32]),
							ent.getSecondaryValue(STRINGS[19]),

					};
				
					tableModel.addRow(rowI);
	
});
panel_1.add(button_3x, STRINGS[23]);

JSeparator separator_2 = new JSeparator();
panel_1.add(separator_2, STRINGS[44]);

JSeparator separator_3 = new JSeparator();
panel_1.add(separator_3, STRINGS[5]);
	}

@Override
public void mouseClicked(MouseEvent e) {
	
}
@Override
public void mouseEntered(MouseEvent e) {
	
}
@Override
public void mouseExited(MouseEvent e) {
	
}
@Override
public void mousePressed(MouseEvent e) {
	
}
@Override
public void mouseReleased(MouseEvent e) {
	
}
@Override
public boolean handleKey(KeyEvent ke) {
	return false;
}
}
