package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import geometry.Displacement;
import net.miginfocom.swing.MigLayout;

public class SessionEditor extends JFrame implements KeyHandler, MouseListener {
	private JPanel contentPanel;
	private JTextField inputField;
	JTable table;
	private Session3 project = null;
	DefaultTableModel tableModel;
	Choice2 session = null;
	HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
	private static final String[] TEXTS;

	static {
		String[] decoded = new String[91];
		int count = decodeBlock("JFRzK\u0000BJF<|M\u0006DL\u0012r~\u000BM6k?';S\u0001'wxct\u0010Y0-y\u0015\u001FD4kpo\u000ENxa?es\u0002\u0001w5x}~GNp{ky~GUc)q=;\u000EO6?zvi\u0002Dew\u0003_~\u0010\t1z\tX66pc~*-y\u0015\u001FE:it;\fDs+l1o\u000FD6(zbh\u000ENx{hxo\u000F\u0001\u007F/l1v\bWs($\bUn\u0015@b2p\u007F\u0017?;4@`>?xoG@z7?es\u0002\u0001e:rt$!1z\u0005Nc/?es\u0002\u0001w#vb;\u0004Iy(z\u007F;\u0005De2{t;\u000EU8\rr~\u000BM6k?#7\u0000Sy,\u000Er~\u000BM6j? 7\u0000Sy,g\u000Er~\u000BM6h?!7\u0000Sy,g\u0001K\u0006J|\u0015Na\u0006\u001F1X\u000BHu0?p;\nN`>8b;D\u0001b4?c~\nN`>?xoK\u001E1r\t\u0001b3z1n\tHb{|yt\u0014Dx{}th\u000EEs{ve5\fJF<|M<m~l:zK\u0012r~\u000BM6k?$;S\u0001'wxct\u0010Y\u000Er~\u000BM6h?%7\u0000Sy,g\n+;\tN66pg~\u0014\u000Er~\u000BM6j?#7\u0000Sy,g\by~\u000BQ8+qv\u0004T\u007F\u000EU\u000Er~\u000BM6k?\"7\u0000Sy,g\"-y\u0015\u001FX:rt!GU~>?\u007Fz\nD64y1o\u000FD6(zbh\u000ENxu\u000BP\u007F\u0003\u0001e>lbr\bO\u0004Pc\u000ER&-y\u0015\u001FR.mpo\u000ENxa?yt\u0010\u0001z4qv;\u0013Is{r~m\u0002\u0001b:tthK51ZGRs(lxt\t\u0001a2kyt\u0012U66pg~\u0014\u0001\u007F(?z~\u0017U64q}bGV~>q1b\bT6:xc~\u0002\u000F,1X\u0006Ou>s1x\u000BNe>l1o\u000FD6,v\u007F\u007F\bV6:qu;\fDs+l1u\bU~2qv5\u0004-4\u0005\u001F\u000Er~\u000BM6j?!7\u0000Sy,g\u0001I\u000B_~\u0010\u0001e>lbr\bO\u0018Es\u0002\u0001e>lbr\bO63~b;\tN66pg~\u0014\u0015r~\u000BM6h?!7\u0006M\u007F<qi;\u0015Hq3k\u0004-y\u0015\u001F\b1h\u0002Re2p\u007F\br~\u000BM6j?!\u000E13\u001F\r6\"?pu\u0003\u0001lr1\u0012r~\u000BM6j?!;T\u0001'wxct\u0010Y\u000Er~\u000BM6i?#7\u0000Sy,g\u0002JF\u0004_t\u0013D\u000E1o\b\u0001u3~\u007F|\u0002\u0001\u007F/1\bP\u007F\u0003\u0001{4it\fCt\u0013@b2p\u007F;O\u0091?\u0017c~\u0014Nc)|thHH{:xthHHu4qb4*-y\u0015\u001FY=yb~\u0013R6:mt;\u0014Iy,q1l\u000EU~{g1o\b\u0001b3z1i\u000EF~/3\n1bGGy)hpi\u0003\u0007-y\u0015\u001F*9!\u0011-s\u0013Lze#s%/Dz+#>yY\u0018r~\u000BM6k?!7\u0006M\u007F<qi;\u0013Sw2sxu\u0000\rr~\u000BM6k? 7\u0000Sy,\br~\u000BM6k?!\u000EB~\u0014R\u007F4q1~\u0003Hb4m7-y\u0015\u001FR.mpo\u000ENx(?c~\u0006E6:l1\u007F\u0006Xew?yt\u0012Sew?|r\tTb>l1z\tE6(zrt\tEeu\u0018r~\u000BM6k?#7\u0006M\u007F<qi;\u0013Sw2sxu\u0000\u001F13\u0013Is{lr~\tD1(?~l\t\u0001w#zb;\u0003Hp=zc2I", 15, 55, decoded, 0);
		decodeBlock("\u0005&A\t1`\r\u00053Z\u0001.Ie\u00053Z\u0001.I\u000B\u0003\u0012=1D\u0002y%pmt\u001BNh87,;_\u0016\t~5F\nynp+$\u0013~7D\u0007:\u007Fp7 [N=a\"? A\u00017\f\u001B0A\u001Ayg5-'A\u00017\b\u001A!Z\u000F-}?0\u0001\u0007\u0002\u0005\t\f\f;\\\u000F-}?0t\u0000\u00DEp\b\r1[\u001D0{>~\u0006\u001D5F\r<x\u0004~-M\u001A\u0001}\f\r5^\u000Byg5-'A\u00017\u0007b{@\u001A4xn-b6ZP\u0016r6-1\\Ty|?)tN\u000F+4$61\b\u00036b5~'@\u0007?`#~ @\u000By}$;9[\u000E=1D\u0002y&poxO\u001C6c(\u0007\r1[\u001D0{>\u0004b6ZP2b6ZP\u0018p4~9G\u0018<4 + [N-|5~9G\u0018<41*t\\\u0006<4500\b\u0001?4$61\b\u00020g$p\u000E=1D\u0002y&pnxO\u001C6c(\u0018=1D\u0002y$poxI\u00020s>&t\\\u001C8}<7:O\u0019b6ZP\u0011q<.t[\u00066c#~ @\u0007*4$;,\\@\u0018=1D\u0002y$pmxI\u00020s>&t\\\u001C8}<7:O\u0004\u0013;^\u000B\u0004\u0010;\\\u000B\u000E=1D\u0002y$pnxO\u001C6c(\u0005\u0013;^\u000B*\u0016=1D\u0002y$pnt\u001CNn87,;_B)a#6\u0010\u00112N\u001D<`pv,\u0004N 8p$}\u0004\u00105E\u000B\f\u0005\ts3\u0002s\"1#u5\u0004", 22, 120, decoded, count);
		TEXTS = decoded;
	}

	//	Decodes one block of length-prefixed, XOR-masked strings into out, starting at count.
	private static int decodeBlock(String blob, int firstLength, int key, String[] out, int count) {
		int length = blob.length();
		int chunkLength = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ (key ^ maskFor(j)));
				j++;
			} while (j < chars.length);
			out[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos >= length) {
				return count;
			}
			chunkLength = blob.charAt(pos);
		}
	}

	private static int maskFor(int index) {
		switch (index % 7) {
		case 0:
			return 38;
		case 1:
			return 44;
		case 2:
			return 80;
		case 3:
			return 22;
		case 4:
			return 33;
		case 5:
			return 108;
		default:
			return 40;
		}
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new SessionEditorStarter());
	}

	public Session3 getProject() {
		return project;
	}
	public void setProject(Session3 prj) {
		this.project = prj;
	}
	public ArrayList<Choice2> getSessions() {
		return project.getSessions();
	}
	//	Constructor for new or existing sessions.
	public SessionEditor(final Session3 project, Choice2 session) {
		super();
		final boolean found = DebugFlags.isEnabled();
		this.project = project;
		this.session = session;
		setAlwaysOnTop(true);

		if(this.session == null) {
			String n = TEXTS[68] + ((this.getSessions() != null ? this.getSessions().size() : 0) + 1);
			this.session = new Choice2(project, (this.getSessions() != null ? this.getSessions().size() : 0) + 1, n);
		}

		setTitle((session == null ? TEXTS[3] : TEXTS[22]) + TEXTS[37]);
		setBounds(100, 100, 450, 300);
		setPreferredSize(new Dimension(500, 700));
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", TEXTS[13], TEXTS[16]));

		addWindowFocusListener(new FocusListenerMn(this, project));

		if(this.project != null) this.project.refresh();

		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", TEXTS[59], TEXTS[42]));
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), TEXTS[76], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		JPanel panel_1 = new JPanel();
		panel_1.setLayout(new MigLayout("", TEXTS[59], TEXTS[0]));
		panel_1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), TEXTS[83], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		contentPanel.add(panel, TEXTS[85]);
		contentPanel.add(panel_1, TEXTS[53]);
		
		JLabel lblNewLabel = new JLabel(TEXTS[89]);
		panel.add(lblNewLabel, TEXTS[52]);
		
		JTextField textField = new JTextField();
		textField.setText(this.session.getName());
		textField.setColumns(10);
		panel.add(textField, TEXTS[40]);
			
		JLabel lblNewLabel_1 = new JLabel(TEXTS[88]);
		panel_1.add(lblNewLabel_1, TEXTS[52]);
		
		JTextField positionField_X = new JTextField();
		positionField_X.setText("");
		positionField_X.setColumns(10);
		panel_1.add(positionField_X, TEXTS[31]);
		JTextField positionField_Y = new JTextField();
		positionField_Y.setText("");
		positionField_Y.setColumns(10);
		panel_1.add(positionField_Y, TEXTS[79]);
		JTextField positionField_Z = new JTextField();
		positionField_Z.setText("");
		positionField_Z.setColumns(10);
		panel_1.add(positionField_Z, TEXTS[11]);
		
		JLabel lblRotation = new JLabel(TEXTS[67]);
		panel_1.add(lblRotation, TEXTS[80]);
		
		JTextField rotationField = new JTextField();
		rotationField.setText("");
		rotationField.setColumns(10);
		panel_1.add(rotationField, TEXTS[10]);
		
		String[] channels = new String[] {"X", "Y", "Z"};
		JComboBox comboBox = new JComboBox (channels);
		panel_1.add(comboBox, TEXTS[75]);
		
		JLabel lblrtsTiming = new JLabel(TEXTS[64]);
		panel_1.add(lblrtsTiming, TEXTS[57]);
		
		JTextField rttsField = new JTextField();
		rttsField.setText("");
		rttsField.setColumns(10);
		panel_1.add(rttsField, TEXTS[20]);
		
		JComboBox comboBox_1 = new JComboBox(TimeUnit2.values());
		comboBox_1.setSelectedItem(TimeUnit2.SECONDS);
		panel_1.add(comboBox_1, TEXTS[41]);
		
		JLabel tagField = new JLabel(TEXTS[84]);
		panel_1.add(tagField, TEXTS[82]);
		
		JTextField noteField = new JTextField();
		noteField.setText("");
		noteField.setColumns(10);
		panel_1.add(noteField, TEXTS[60]);
		
		JButton btnNewButton = new JButton(TEXTS[45]);
		btnNewButton.addActionListener(event -> {
				/*
				 * When this button is clicked, we create a new Balance object, append it to the session, then
				 * display it in the content table.
				 */
				final int index = tableModel.getRowCount() + 1;
				final double positionXd = Double.parseDouble(positionField_X.getText());
				final double positionYd = Double.parseDouble(positionField_Y.getText());
				final double positionZd = Double.parseDouble(positionField_Z.getText());
				final Displacement d = RotationUtils.fromDisplay(positionXd, positionYd, positionZd);
				final double rotationd = Double.parseDouble(rotationField.getText());
				final float rotation = (float) (rotationd * Math.PI / 180);	//	stored in radians
				final String channel = (String) comboBox.getSelectedItem();
				final double timed = Double.parseDouble(rttsField.getText());
				final TimeUnit2 unit = (TimeUnit2) comboBox_1.getSelectedItem();
				final long time = (long) TimeUnit2.convert(timed, unit);
				final String noteText = noteField.getText();
				final Balance b = new Balance(index, session, (float) d.x, (float) d.y, (float) d.z, rotation, channel, time, noteText);
				this.session.addBalance(b);
				Object[] newRow = new Object[] {index, positionXd, positionYd, positionZd, rotationd, channel, Converter2.format(time), noteText};
				tableModel.addRow(newRow);
				positionField_X.setText("");
				positionField_Y.setText("");
				positionField_Z.setText("");
				rotationField.setText("");
				comboBox.setSelectedItem("");
				rttsField.setText("");
				comboBox_1.setSelectedItem(TimeUnit2.SECONDS);
				noteField.setText("");
			});
		panel_1.add(btnNewButton, TEXTS[18]);
		
		JSeparator separator_1 = new JSeparator();
		panel_1.add(separator_1, TEXTS[17]);
		
		JSeparator separator_2 = new JSeparator();
		panel_1.add(separator_2, TEXTS[1]);
		
		JPanel panel_2 = new JPanel();
		JScrollPane scrollPane = new JScrollPane();
		panel_2.setLayout(new MigLayout("", TEXTS[59], TEXTS[0]));
		panel_2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), TEXTS[86], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		panel_2.add(scrollPane, TEXTS[87]);
		
		
		contentPanel.add(panel_2, TEXTS[9]);

		Object[] AllColumns = new Object[] {TEXTS[71], TEXTS[32], TEXTS[65], TEXTS[12], TEXTS[46], TEXTS[26], TEXTS[6], TEXTS[43]};
		if(found) {
			AppLog.log("Session editor: the table of moves");
		}
		for(int i = 0; i < AllColumns.length; i++) {
			columnIndex.put(AllColumns[i].toString(), i);
		}
		tableModel = new SessionTableModel(this, null, AllColumns);
		if(this.session.getBalances().size() > 0) {
			for(final Iterator<Balance> i = this.session.getBalances().iterator(); i.hasNext();) {
				final Balance b = i.next();
				final Displacement d = RotationUtils.toDisplay(b.getPosition().x, b.getPosition().y, b.getPosition().z);
				final String note = b.getChannel();
				final double rotation = b.getRotation();
				final Object[] tableRowData = new Object[] {b.getIndex(), d.x, d.y, d.z, rotation * 180 / Math.PI, note, Converter2.format(b.getTime()), b.getNote()};
				tableModel.addRow(tableRowData);
			}
		}

		table = new SessionTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new CellEditListener(this));

		
		JPanel panel_3 = new JPanel();
		contentPanel.add(panel_3, TEXTS[23]);

		{	//	Buttons for saving (or modifying) and cancelling.
			final JButton btnOnfeedbackmodifySession = new JButton(session == null ? TEXTS[25] : TEXTS[72]);
			btnOnfeedbackmodifySession.addActionListener(event -> {
					boolean isEditing = DebugFlags.isEnabled();
					if(this.session.getBalances().size() == 0) {
						String message = TEXTS[34] + ((session == null) ? TEXTS[70] : TEXTS[4]);
						if(JOptionPane.showConfirmDialog(this, message + TEXTS[7],
								(session == null ? TEXTS[33] : TEXTS[63]) + TEXTS[19],
								JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
							return;
						}
					}
					this.session.setName(textField.getText());
					this.session.commit();
					if(session == null) {
						if(this.getSessions() != null) {
							project.addSession(this.session);
							if(isEditing) {
								this.project.saveSession(this.session);
							}
						}
					} else {
						this.project.saveSession(this.session);
					}
					setVisible(false);
				});
			panel_3.setLayout(new MigLayout("", TEXTS[90], TEXTS[66]));
			panel_3.add(btnOnfeedbackmodifySession, TEXTS[54]);
			{
				final JButton cancel = new JButton(TEXTS[69]);
				cancel.addActionListener(event -> setVisible(false));
				panel_3.add(cancel, TEXTS[38]);
			}
		}
		
		{
			final String helpObject = null;
			final String helpLabel = TEXTS[21];
			final String helpIcon = TEXTS[47];
			final Messages mb = new Messages(null, buildHelpText());
			final JButton helpfeedback = ButtonFactory.createToggleButton(helpObject, helpLabel, helpLabel, helpLabel, helpLabel, helpIcon, null, new HelpToggleListener(this, ""), mb, 32);
			helpfeedback.setSelected(false);
			panel_3.add(helpfeedback, TEXTS[35]);
		}
	}

	public String buildHelpText() {
		final String name = TEXTS[55];
		final String helpHeader = TEXTS[51];
		String helpText = helpHeader + TEXTS[36];
		if(name != null) {
			helpText = helpText + TEXTS[50] + name + TEXTS[30];
		}
		helpText = helpText + TEXTS[24] + TEXTS[74] + TEXTS[39] + TEXTS[2] + TEXTS[8] + TEXTS[27] + TEXTS[15]
				+ TEXTS[77] + TEXTS[78] + TEXTS[14] + TEXTS[62] + TEXTS[44] + TEXTS[77] + TEXTS[5] + TEXTS[29]
				+ TEXTS[56] + TEXTS[48] + TEXTS[49] + TEXTS[61] + TEXTS[58] + TEXTS[28] + TEXTS[77] + TEXTS[81]
				+ TEXTS[73];

		return helpText;
	}

	@Override
	public boolean handleKey(KeyEvent e) {
	  switch(e.getKeyCode()) {
	  case KeyEvent.VK_CONTROL:
	    break;
	  }
	  return true;
	}
	@Override
	public void mouseClicked(MouseEvent e) {}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	
	@Override
	public void mousePressed(MouseEvent e) {
	}
	@Override
	public void mouseReleased(MouseEvent e) {
	}
}
