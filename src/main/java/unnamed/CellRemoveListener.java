package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JOptionPane;

class CellRemoveListener implements MouseListener{
	final MainPanel2 owner;

	CellRemoveListener(MainPanel2 owner){
		this.owner=owner;
	}

	public void mouseReleased(MouseEvent e){}

	public void mousePressed(MouseEvent e){
		Logger2[] cText=BasePanel.getCache();
		new geometry.Clip(e.getX(), e.getY());
		int app=0; //unused
		app++;
		switch(e.getButton()){
			case 1:
				if(cText==null)return;
				break;
			case 3:
				break;
			default:
				return;
		}
		int x=owner.table.rowAtPoint(e.getPoint());
		int y=owner.table.columnAtPoint(e.getPoint());
		if(y==0){
			int element=-1;
			String name=(String)owner.tableModel.getValueAt(x, y);
			Entity i=owner.group.findEntity(name);
			if(JOptionPane.showConfirmDialog(owner, labels[1], labels[0], JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
				owner.tableModel.removeRow(x);
				owner.items.remove(i);
			}
		}
	}
	public void mouseClicked(MouseEvent e) {}

	public void mouseEntered(MouseEvent e){}

	public void mouseExited(MouseEvent e){}

	private static final String[] labels;

	static {
		String[] decoded = new String[2];
		int count = 0;
		String data = "+F(^\u0018:e\rK \u0011\t-*\fSe\\\u000B2'\u001CQ!+F(^\u0018:e\rK,BN:+\rQ<\u0011\b-*\u0014\u00031Y\u000B\u007F\"\u000BL0AQ";
		int dataLength = "+F(^\u0018:e\rK \u0011\t-*\fSe\\\u000B2'\u001CQ!+F(^\u0018:e\rK,BN:+\rQ<\u0011\b-*\u0014\u00031Y\u000B\u007F\"\u000BL0AQ".length();
		char chunkLength = '\u0017';
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			// each character is XORed with the key and a seven-step mask
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 8;
						break;
					case 1:
						mask = 82;
						break;
					case 2:
						mask = 52;
						break;
					case 3:
						mask = 64;
						break;
					case 4:
						mask = 31;
						break;
					case 5:
						mask = 46;
						break;
					default:
						mask = 52;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (113 ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) >= dataLength) {
				break;
			}
			chunkLength = data.charAt(offset);
		}
		labels = decoded;
	}
}
