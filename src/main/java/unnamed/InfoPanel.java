package unnamed;

import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/** 💬 Info-Panel mit Text und (verstecktem) Button */
public class InfoPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private ProgressPanel model = null;
	public ProgressPanel getModel() {	return model;	}
	private AppContext3 owner;
	private JPanel innerPanel;
	private OutlineLabel infoLabel;
	public OutlineLabel getInfoLabel()
	{
		return infoLabel;
	}
	public void setInfoText(String t)
	{
		infoLabel.setText(t);
	}
	public void setOwner(AppContext3 owner)
	{
		this.owner = owner;
	}
	public InfoPanel(AppContext3 ctx) 
	{
		super(); // Swing: kein Arg
	    int[] lastPush = RgbTogglePanel.getGuardState();
		owner = ctx;  
		setLayout(new MigLayout(texts[1], texts[7], texts[11]));
		innerPanel = new JPanel();
		add(innerPanel, texts[12]);
		innerPanel.setLayout(new MigLayout(texts[2], texts[0], texts[8]));
		String infoText = ""; int fontSize = 11;
		infoLabel = new OutlineLabel(infoText);
	    infoLabel.setLabelFont(new Font(texts[9], Font.PLAIN, fontSize));
		innerPanel.add(infoLabel, texts[5]);
		JButton stop = new JButton("");
		stop.setEnabled(false);
		stop.setVisible(false);
		stop.setSize(30, 50);
		String iconSize = texts[10]; int size = 12;
		Icon icon = IconLoader.load(iconSize, texts[6], size);
		stop.setIcon(icon);
		innerPanel.add(stop, texts[3]);
		stop.addActionListener(e -> {} );
		if(lastPush == null)
		{
			Diagnostics.report("");
		}
	}
	private static final String title;
	private static final int fontSize = 11;
	private final static String [] texts;
	static {
		// Entpackt die verschlüsselte Stringtabelle (zwei Blöcke mit längenpräfixierten Teilen)
		String[] decoded = new String[13];
		int count = 0;
		String blob = ",\b_G\"\u0011\b\u001E\u0003Au\u000EO\u0007\u0010\u0007Y\u0004f\r3\r\u001E\u0001^M!NNGCKA9Q\u000E\u001E\u0001^M!NNEO\u0018\bg\u001D[\b\u0014\nADu\fNG\u0004>\u0001KG\u000E\u0014\nADu\rNGCJZ:J\u0016\u0004\u0004\u001BBX\u0006,\b_G\"`";
		int blobLength = ",\b_G\"\u0011\b\u001E\u0003Au\u000EO\u0007\u0010\u0007Y\u0004f\r3\r\u001E\u0001^M!NNGCKA9Q\u000E\u001E\u0001^M!NNEO\u0018\bg\u001D[\b\u0014\nADu\fNG\u0004>\u0001KG\u000E\u0014\nADu\rNGCJZ:J\u0016\u0004\u0004\u001BBX\u0006,\b_G\"`".length();
		int chunkLength = 21;
		int key = 31;
		boolean secondBlob = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 104; break;
					case 1: mask = 112; break;
					case 2: mask = 50; break;
					case 3: mask = 55; break;
					case 4: mask = 74; break;
					case 5: mask = 34; break;
					default: mask = 113; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < blobLength) {
				chunkLength = blob.charAt(pos);
				continue;
			}
			if (secondBlob) {
				break;
			}
			secondBlob = true;
			blob = "Mm)'@9}:?thi\u0006Rg-%[;\u0018dk?&A.ls}c Y=hs}c=[3cto>\u0002MS\ruk %\u0014l/&\"+;[+";
			blobLength = "Mm)'@9}:?thi\u0006Rg-%[;\u0018dk?&A.ls}c Y=hs}c=[3cto>\u0002MS\ruk %\u0014l/&\"+;[+".length();
			chunkLength = 12;
			key = 126;
			pos = -1;
		}
		texts = decoded;
		title = texts[4];
	}
   }
