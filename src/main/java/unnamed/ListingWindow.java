package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowFocusListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class ListingWindow extends JFrame implements KeyHandler, MouseListener {

	private JPanel contentPanel;
	private Session3 session;
	private DateTimePickerDialog stamp;
	Filter store;
	private Record record;

	private static final String[] strings;

	public static void main(String[] args) {
		EventQueue.invokeLater(new ListingWindowLauncher());
	}

	public ListingWindow(Session3 session, Filter data) {
		super();
		this.session = null;
		this.store = null;
		this.record = null;

		String title = strings[27];
		this.setTitle(title);
		contentPanel = new JPanel();
		this.session = session;
		store = data;

		if (store == null) {
			return;
		}

		JPanel panel = new JPanel();
		String un = strings[0];
		contentPanel.setLayout(new MigLayout("", strings[26], un));
		String a = strings[12];
		contentPanel.add(panel, a);

		this.setContentPane(contentPanel);

		WindowFocusListener focusListener = new ListingWindowFocusListener(this, session);
		this.addWindowFocusListener(focusListener);
		if (store.getSelectedCount() == 1) {
			record = (Record) store.getSelectedItem();
		}

		String tmp = strings[11];
		String tmp2 = strings[9];
		panel.setLayout(new MigLayout("", tmp, tmp2));
		EtchedBorder border = new EtchedBorder(1, Color.DARK_GRAY, null);
		String title2 = strings[4];
		TitledBorder t = new TitledBorder(border, title2, 2, 2, null, null);
		panel.setBorder(t);
		JLabel lblNewLabel = new JLabel(strings[29]);
		String id = strings[1];
		panel.add(lblNewLabel, id);

		JTextField textField = new JTextField();
		String str = "";
		if (record != null) {
			str = record.getTitle();
		}
		textField.setText(str);
		textField.setColumns(10);
		String k = strings[22];
		panel.add(textField, k);
		JLabel lblNewLabel2 = new JLabel(strings[23]);
		String stk2 = strings[8];
		panel.add(lblNewLabel2, stk2);

		JButton btnNewButton = new JButton(strings[21]);
		String st = strings[35];
		btnNewButton.addActionListener( unusedActionEvent -> {
			Object p = null;
			Date p2;
			if (record != null) {
				p2 = record.getStartTime().getTime();
			} else {
				p2 = new Date();
			}
			stamp = new DateTimePickerDialog(2, p2);
		});
		panel.add(btnNewButton,st);

		JPanel panel2 = new JPanel();
		contentPanel.add(panel2, strings[5]);

		JButton btnOk = new JButton(strings[14]);
		btnOk.addActionListener( unusedActionEvent -> {
			String title3 = textField.getText();
			if (record == null) {
				record = new Record();
			}
			record.setTitle(title3);
			if (stamp != null) {
				record.getStartTime().setTime(stamp.getDate());
				record.getEndTime().setTime(stamp.getDate());
			}
			store.addRecord(record);
			ListingWindow.this.setVisible(false);
		});
		String r = strings[34];
		String t0 = strings[30];
		panel2.setLayout(new MigLayout("", r, t0));
		String t2 = strings[25];
		panel2.add(btnOk, t2);

		String t3 = strings[24];
		String t4 = strings[13];
		JButton btnCancel = new JButton(t3);
		btnCancel.addActionListener( unusedActionEvent -> {
			setVisible(false);
		});
		panel2.add(btnCancel, t4);

		String null1 = "";
		String null2 = "";
		String buttons = strings[19];
		String help = strings[28];
		String command = buttons;
		String icon = buttons;
		String alternate = buttons;
		String rollover = buttons;
		String tooltip = null;
		String dialog = null;
		Messages messages = new Messages(describe());
		int index = 32;
		Callback callback = new Callback(this, null2);
		JButton btnHelp = ButtonFactory.createButton(tooltip, command, icon, alternate, rollover, help, dialog, callback, messages, index);
		btnHelp.setSelected(false);
		String q = strings[32];
		panel2.add(btnHelp, q);

		this.setAlwaysOnTop(true);
		this.setBounds(100, 100, 450, 300);
		this.setPreferredSize(new Dimension(400, 200));
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(2);
		this.setVisible(true);
		this.pack();
	}

	public String describe() {
		String field = null;
		field = strings[2];
		String help = strings[17];
		String tmp = strings[3];
		help += tmp;
		if (field != null) {
			String tmp2 = strings[20];
			String tmp3 = strings[7];
			help += tmp2 + field + tmp3;
		}
		help += strings[31];
		help += strings[6];
		help += strings[36];
		help += strings[15];
		help += strings[10];
		help += strings[16];
		help += strings[33];
		help += strings[18];
		return help;
	}

	@Override
	public boolean handleKey(KeyEvent paramKeyEvent) {
		int code = paramKeyEvent.getKeyCode();
		switch (code) {
		case KeyEvent.VK_CONTROL:
			return true;
		}
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}

	static {
		String[] arrayOfString = new String[37];
		int k = 0;
		String str1 = "\u0017\u0010O\u001Eln\u0006?\u001FO\u0018uX\u0000\u0018/\u0012Q\u001D;\u0003}|[\\\u001DrT34WI\u0003zZ1%\u0019Z\u0007\u0000\u001EN\u0005r]:3p\u0015OO\\Z+)\u0004\u001D\u0010u\u00138\"\u0003O\b;\\;l\u0003U\u0014;T/#\u0002MQz\u0013)%\u0003Q\u0014;R3(W\\Q\u007FR))Y\u0005\t\u0019I\u0003b\u000E/\u0012Q\u001D;\u0003}}[Z\u0003tD%-p\u0015OO_R))Y\u0013_!\u0013-%\u0014V\u0002;G5)WX\u001FoA$k\u0004\u001D\u0015zG8l\u0016S\u0015;G4!\u0012\u0013\u0004pX_O\u0018/\u0012Q\u001D;\u0003}}[\\\u001DrT34WI\u0003zZ1%\u0019Z\u0004\u0017*f,\u0017l\u0016S\u0015;P1#\u0004X\u0002;G5)WJ\u0018uW2;L\b\u0017*f\u0016i\\*\u0011\r/\u0012Q\u001D;\u0003}|[Z\u0003tD\b/\u0012Q\u001D;\u0002}|\u0002\u0003<+l_R\u0003;X8)\u0007NQo[8l\u0014U\u0010uT8?WR\u0017;G5)WN\u0014wV>8\u0012YQt]8e#l4\\\u001FxV1l\u0014Q\u001EhV.l\u001EIQlZ)$\u0018H\u0005;R}/\u001F\\\u001F|Vs\u0014p\u001FI\u001Cw\ra.Iq\u0018hG4\"\u0010\u0001^y\r\u0007pXU\u0005v_c\b$\u0012Q\u00015C3+\u000Fp\u0015OOLZ3(\u0018JK;\u000F?r\u0007\b\u0016I\u00145\u001Ds\u000E/\u0012Q\u001D;\u0002}|[Z\u0003tD%\u0004\b\u0016I\u0014\u0006\u000F\u0016S\u0012~_\b/\u0012Q\u001D;\u0003}|\u0006\u0017\u0010O\u001Eln\u0007\u0000\u001EN\u0005r]:\u0017>\u0012N\u001EnA>)\u0004\u0012\u0018vR:)\u0004\u0012\u0018x\\3?X\u0005\u0018\u001EI\u001D~\u0002\u0017*\u001Dp\u0015OOOZ) \u0012\u0007Qo[8l\u0012S\u0005iJz?WI\u0018o_8b\u0015/\u0012Q\u001D;\u0000}|[\\\u001DrT34WO\u0018|[)\u0014p\u0015OOSV1<M\u001D\u0005sZ.l\u0003X\to\u001D\f\u0017*f,@T/#\u0000`*F";
		int m = "\u0017\u0010O\u001Eln\u0006?\u001FO\u0018uX\u0000\u0018/\u0012Q\u001D;\u0003}|[\\\u001DrT34WI\u0003zZ1%\u0019Z\u0007\u0000\u001EN\u0005r]:3p\u0015OO\\Z+)\u0004\u001D\u0010u\u00138\"\u0003O\b;\\;l\u0003U\u0014;T/#\u0002MQz\u0013)%\u0003Q\u0014;R3(W\\Q\u007FR))Y\u0005\t\u0019I\u0003b\u000E/\u0012Q\u001D;\u0003}}[Z\u0003tD%-p\u0015OO_R))Y\u0013_!\u0013-%\u0014V\u0002;G5)WX\u001FoA$k\u0004\u001D\u0015zG8l\u0016S\u0015;G4!\u0012\u0013\u0004pX_O\u0018/\u0012Q\u001D;\u0003}}[\\\u001DrT34WI\u0003zZ1%\u0019Z\u0004\u0017*f,\u0017l\u0016S\u0015;P1#\u0004X\u0002;G5)WJ\u0018uW2;L\b\u0017*f\u0016i\\*\u0011\r/\u0012Q\u001D;\u0003}|[Z\u0003tD\b/\u0012Q\u001D;\u0002}|\u0002\u0003<+l_R\u0003;X8)\u0007NQo[8l\u0014U\u0010uT8?WR\u0017;G5)WN\u0014wV>8\u0012YQt]8e#l4\\\u001FxV1l\u0014Q\u001EhV.l\u001EIQlZ)$\u0018H\u0005;R}/\u001F\\\u001F|Vs\u0014p\u001FI\u001Cw\ra.Iq\u0018hG4\"\u0010\u0001^y\r\u0007pXU\u0005v_c\b$\u0012Q\u00015C3+\u000Fp\u0015OOLZ3(\u0018JK;\u000F?r\u0007\b\u0016I\u00145\u001Ds\u000E/\u0012Q\u001D;\u0002}|[Z\u0003tD%\u0004\b\u0016I\u0014\u0006\u000F\u0016S\u0012~_\b/\u0012Q\u001D;\u0003}|\u0006\u0017\u0010O\u001Eln\u0007\u0000\u001EN\u0005r]:\u0017>\u0012N\u001EnA>)\u0004\u0012\u0018vR:)\u0004\u0012\u0018x\\3?X\u0005\u0018\u001EI\u001D~\u0002\u0017*\u001Dp\u0015OOOZ) \u0012\u0007Qo[8l\u0012S\u0005iJz?WI\u0018o_8b\u0015/\u0012Q\u001D;\u0000}|[\\\u001DrT34WO\u0018|[)\u0014p\u0015OOSV1<M\u001D\u0005sZ.l\u0003X\to\u001D\f\u0017*f,@T/#\u0000`*F".length();
		char c = '\016';
		int n = -1;
		int salt = 2;
		boolean secondPart = false;
		// Each entry is prefixed by its length and masked with a rotating key combined with the part's salt
		while (true)
		{
			n++;
			char[] chars = str1.substring(n, n + c).toCharArray();
			int i = 0;
			do
			{
				int key;
				switch (i % 7)
				{
					case 0:
						key = 78;
						break;
					case 1:
						key = 117;
						break;
					case 2:
						key = 63;
						break;
					case 3:
						key = 115;
						break;
					case 4:
						key = 25;
						break;
					case 5:
						key = 49;
						break;
					default:
						key = 95;
						break;
				}
				chars[i] = (char) (chars[i] ^ (salt ^ key));
				i++;
			}
			while (i < chars.length);
			arrayOfString[(k++)] = new String(chars).intern();
			if ((n += c) < m)
			{
				c = str1.charAt(n);
				continue;
			}
			if (secondPart)
			{
				break;
			}
			str1 = "<\u0001B\u000E(\u0011nnHO\u000EaG 'DB\u0007nT\"c\u0006\\\\Gkn>\u0000J\u0011(T&:DK\f|R7\u007F\u0010AB|H+\u007F\u0003\\\r}P";
			m = "<\u0001B\u000E(\u0011nnHO\u000EaG 'DB\u0007nT\"c\u0006\\\\Gkn>\u0000J\u0011(T&:DK\f|R7\u007F\u0010AB|H+\u007F\u0003\\\r}P".length();
			c = '\024';
			n = -1;
			salt = 17;
			secondPart = true;
		}
		strings = arrayOfString;
	}
}
