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
		int count = decodeBlock("", 15, 55, decoded, 0);
		decodeBlock("", 22, 120, decoded, count);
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
		EventQueue.invokeLater(new NoOpRunnableP());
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
		final boolean found = RuntimeFlags.isEnabled();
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
		
		String[] channels = new String[] {"", "", ""};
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
			DebugLog.log("");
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
					boolean isEditing = RuntimeFlags.isEnabled();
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
