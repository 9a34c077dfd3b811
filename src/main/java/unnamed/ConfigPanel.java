package unnamed;

import geometry.Position;
import geometry.Point3;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ConfigPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private JTextField searchField;
	private JTextField codeField;
	private JTextField nameField;

	ConfigPanel self;

	private static int limit;
	private JTextField valueField;
	private JTable table;
	private static final String[] labels;

	static
	{
		String[] decoded=new String[83];
		int count=0;
		String packed="Rn2N\u0015_\fY\\\u0000}:\u0002{mv\u0006{<\u000Ead7LAT)3-<R\u000E\u0012q\tR`5O\u0013\u0004dcr\rad7LAU)1-<R\u000E\u0012\u0004Wo2T\bYb>N\u0015\u0000{_\u0005T`7U\u0004\bY\\\u0000}:8R_\rad7LAU)2-<R\u000E\u0012\rYf)O\u00168Rph<H\u00158\u000Ead7LAU)2-<R\u000E\u0012p\u0001!\u000Ead7LAU)2-<R\u000E\u0012q\u0005kb4N\u0012\u0005L`6E[\u0018ad7LAU)2-:L\b\u0002gz!/R\u0000\feko<\u000Ead7LAT)2-<R\u000E\u0012q\rY3m\u0010\u0011\u001DTYf)O\u00168\u000Ead7LAT)2-(GA\u0011k\u0015ad7LAT)2-:L\b\u0002gz!)I\u0006\r}\u0007Yq)E\u0007DT\bad7LAU)2\u0006Qi:P\u0004\u0016\bY\\\u0000G\u0013\n~_\u0006Yf)O\u00168\u0014ad7LAU)2-:L\b\u0002gz!7E\u0007\u0011\rad7LAT)0-<R\u000E\u0012\u0005Yu4P<\u0013ad7LAV)2-<A\u0011\tldu{\u0011Q\u0011ad7LAU)3!j\u0000SInpn, ad7LAQ)2-:L\b\u0002gz!)I\u0006\r}.f:P\r\u0000ov!j\u0015\rY\\\u0000G\u0013\n~.g2L\r8\u0004Id\"\u001A\u0015ad7LAW)2-:L\b\u0002gz!)I\u0006\r} ad7LAV)2-:L\b\u0002gz!)I\u0006\r}.f:P\r\u0000ov!j\u0015\u000EY\\\u0000G\u0013\n~_Z\u0006{<>T\u000E1E{S\u0014\u0017\u007Fgx{D\u0000\u0011h\u000BYf)O\u0016Iokm7}\u0004An?E\u000Ead7LAW)2-(GA\u0011k\u000Ead7LAU)6-<R\u000E\u0012q ad7LAW)2-:L\b\u0002gz!)I\u0006\r}.f:P\r\u0000ov!j\u0010\bYf)O\u00168R_\fQt)V\u0004\u001C)Qt2T\u0004\u0016ad7LAT)2-:L\b\u0002gz!8E\u000F\u0011lp\u000Ead7LAU)3-<R\u000E\u0012q\rad7LAU)3-<R\u000E\u0012\u0006Yg2L\r8\u0017ad7LAU)2-:L\b\u0002gz!7E\u0000\u0001`lf\u0004Y\\\u0000}\u0016ad7LAU)3-<R\u000E\u0012q.v6I\u000FE12\u000Ead7LAU)0-<R\u000E\u0012q\u0005Y\\h{<\u0007ge2T>\ng\u0007Qd:R\u0002\r3\u0015Us2T\u0004Eh\"b4M\f\u0000gv!3E\u0013\u0000'\bY\\\u0000F\b\te_\bko(E\u0015\u0016)7\u0013ad7LAU)2-:L\b\u0002g{!/O\u0011\u0012ad7LAU)2!i\u0000PInpn,X\u0006kb4N\u0012J\u0006Yq)E\u00078\nY\\\u0000}:8R_Z\u0006\nY\\\u0000}\u0011\u0010zjZ\u0006\u0005Ai>C\n\u0004L`6E\u0004ge2T\u0002Y\\\u0016ad7LAU)2-:L\b\u0002g{!8E\u000F\u0011lp\bad7LAT)2\u0016ad7LAU)3-<R\u000E\u0012q.r+L\b\u0011)0\bko(E\u0015\u0016)2\u0006qd:R\u0002\r\u000BCt/OA\u0010yf`/E\u0006T`7U\u0004_\u000Ead7LAT)2-<R\u000E\u0012p\bAn6M\u0004\u000B}8\bad7LAU)3\u0012ad7LAU)1!i\u0000PInpn,X";
		int packedLength="Rn2N\u0015_\fY\\\u0000}:\u0002{mv\u0006{<\u000Ead7LAT)3-<R\u000E\u0012q\tR`5O\u0013\u0004dcr\rad7LAU)1-<R\u000E\u0012\u0004Wo2T\bYb>N\u0015\u0000{_\u0005T`7U\u0004\bY\\\u0000}:8R_\rad7LAU)2-<R\u000E\u0012\rYf)O\u00168Rph<H\u00158\u000Ead7LAU)2-<R\u000E\u0012p\u0001!\u000Ead7LAU)2-<R\u000E\u0012q\u0005kb4N\u0012\u0005L`6E[\u0018ad7LAU)2-:L\b\u0002gz!/R\u0000\feko<\u000Ead7LAT)2-<R\u000E\u0012q\rY3m\u0010\u0011\u001DTYf)O\u00168\u000Ead7LAT)2-(GA\u0011k\u0015ad7LAT)2-:L\b\u0002gz!)I\u0006\r}\u0007Yq)E\u0007DT\bad7LAU)2\u0006Qi:P\u0004\u0016\bY\\\u0000G\u0013\n~_\u0006Yf)O\u00168\u0014ad7LAU)2-:L\b\u0002gz!7E\u0007\u0011\rad7LAT)0-<R\u000E\u0012\u0005Yu4P<\u0013ad7LAV)2-<A\u0011\tldu{\u0011Q\u0011ad7LAU)3!j\u0000SInpn, ad7LAQ)2-:L\b\u0002gz!)I\u0006\r}.f:P\r\u0000ov!j\u0015\rY\\\u0000G\u0013\n~.g2L\r8\u0004Id\"\u001A\u0015ad7LAW)2-:L\b\u0002gz!)I\u0006\r} ad7LAV)2-:L\b\u0002gz!)I\u0006\r}.f:P\r\u0000ov!j\u0015\u000EY\\\u0000G\u0013\n~_Z\u0006{<>T\u000E1E{S\u0014\u0017\u007Fgx{D\u0000\u0011h\u000BYf)O\u0016Iokm7}\u0004An?E\u000Ead7LAW)2-(GA\u0011k\u000Ead7LAU)6-<R\u000E\u0012q ad7LAW)2-:L\b\u0002gz!)I\u0006\r}.f:P\r\u0000ov!j\u0010\bYf)O\u00168R_\fQt)V\u0004\u001C)Qt2T\u0004\u0016ad7LAT)2-:L\b\u0002gz!8E\u000F\u0011lp\u000Ead7LAU)3-<R\u000E\u0012q\rad7LAU)3-<R\u000E\u0012\u0006Yg2L\r8\u0017ad7LAU)2-:L\b\u0002gz!7E\u0000\u0001`lf\u0004Y\\\u0000}\u0016ad7LAU)3-<R\u000E\u0012q.v6I\u000FE12\u000Ead7LAU)0-<R\u000E\u0012q\u0005Y\\h{<\u0007ge2T>\ng\u0007Qd:R\u0002\r3\u0015Us2T\u0004Eh\"b4M\f\u0000gv!3E\u0013\u0000'\bY\\\u0000F\b\te_\bko(E\u0015\u0016)7\u0013ad7LAU)2-:L\b\u0002g{!/O\u0011\u0012ad7LAU)2!i\u0000PInpn,X\u0006kb4N\u0012J\u0006Yq)E\u00078\nY\\\u0000}:8R_Z\u0006\nY\\\u0000}\u0011\u0010zjZ\u0006\u0005Ai>C\n\u0004L`6E\u0004ge2T\u0002Y\\\u0016ad7LAU)2-:L\b\u0002g{!8E\u000F\u0011lp\bad7LAT)2\u0016ad7LAU)3-<R\u000E\u0012q.r+L\b\u0011)0\bko(E\u0015\u0016)2\u0006qd:R\u0002\r\u000BCt/OA\u0010yf`/E\u0006T`7U\u0004_\u000Ead7LAT)2-<R\u000E\u0012p\bAn6M\u0004\u000B}8\bad7LAU)3\u0012ad7LAU)1!i\u0000PInpn,X".length();
		char segmentLength='\u0006';
		int key=36;
		int pos=-1;
		boolean secondPart=false;
		// two packed parts of length-prefixed segments, each character XOR-encoded
		while(true)
		{
			pos++;
			char[] chars=packed.substring(pos,pos+segmentLength).toCharArray();
			int i=0;
			do
			{
				int mask;
				switch(i%7)
				{
					case 0:
						mask=38;
						break;
					case 1:
						mask=37;
						break;
					case 2:
						mask=127;
						break;
					case 3:
						mask=4;
						break;
					case 4:
						mask=69;
						break;
					case 5:
						mask=65;
						break;
					default:
						mask=45;
						break;
				}
				chars[i]=(char)(chars[i]^(key^mask));
				i++;
			}
			while(i<chars.length);
			decoded[count++]=new String(chars).intern();
			pos+=segmentLength;
			if(pos<packedLength)
			{
				segmentLength=packed.charAt(pos);
				continue;
			}
			if(secondPart)
				break;
			packed="OZ\u0004l<3hSQ\flP\fp+{TPP\u0010z,\u000E_Z\tr\u007Fk\u0017\f\u0013\u0016y\u007F/U";
			packedLength="OZ\u0004l<3hSQ\flP\fp+{TPP\u0010z,\u000E_Z\tr\u007Fk\u0017\f\u0013\u0016y\u007F/U".length();
			segmentLength='\t';
			pos=-1;
			key=26;
			secondPart=true;
		}
		labels=decoded;
		limit=400;
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		EventQueue.invokeLater(new AppLauncher());
	}

	/**
	 * Create the panel.
	 */
	public ConfigPanel()
	{
		self=this;

		setLayout(new MigLayout(labels[58],labels[18],labels[1]));

		JPanel panel=new JPanel();
		String gamePath=Environment.getGamePath();
		add(panel,labels[60]);
		panel.setLayout(new MigLayout(labels[72],labels[64],labels[62]));

		JPanel panel_2=new JPanel();
		panel.add(panel_2,labels[11]);
		JToggleButton togglebutton=new JToggleButton("Edit");
		panel_2.add(togglebutton);

		JPanel panel_1=new JPanel();
		panel.add(panel_1,labels[76]);
		panel_1.setLayout(new MigLayout("",labels[8],labels[21]));

		JToggleButton togglebutton_2=new JToggleButton("Move");
		panel_1.add(togglebutton_2,labels[82]);

		JToggleButton button_1=new JToggleButton("Rotate");
		panel_1.add(button_1,labels[19]);

		JToggleButton button_2=new JToggleButton("Scale");
		panel_1.add(button_2,labels[40]);

		JButton button=new JButton("Reset");
		panel_1.add(button,labels[29]);

		JCheckBox checkBox=new JCheckBox(labels[74]);
		panel.add(checkBox,labels[42]);

		JPanel panel_3=new JPanel();
		panel_3.setBorder(new EtchedBorder(EtchedBorder.LOWERED,null,null));
		add(panel_3,labels[30]);
		panel_3.setLayout(new MigLayout("",labels[25],labels[63]));

		JPanel panel_NameTool=new JPanel();
		panel_3.add(panel_NameTool,labels[13]);
		panel_NameTool.setLayout(new MigLayout(labels[72],labels[24],labels[68]));

		JLabel label_4=new JLabel(labels[15]);
		panel_NameTool.add(label_4,labels[16]);

		nameField=new JTextField();
		panel_NameTool.add(nameField,labels[17]);
		nameField.setColumns(10);

		JPanel panel_ValueTool=new JPanel();
		panel_3.add(panel_ValueTool,labels[47]);
		panel_ValueTool.setLayout(new MigLayout(labels[72],labels[38],labels[50]));

		JLabel lblNewLabel=new JLabel(labels[75]);
		panel_ValueTool.add(lblNewLabel,labels[59]);

		valueField=new JTextField();
		panel_ValueTool.add(valueField,labels[51]);
		valueField.setColumns(10);

		JPanel panel_SearchTool=new JPanel();
		panel_3.add(panel_SearchTool,labels[52]);
		panel_SearchTool.setLayout(new MigLayout(labels[72],labels[38],labels[53]));

		JPanel panel_17=new JPanel();
		panel_SearchTool.add(panel_17,labels[9]);
		panel_17.setLayout(new MigLayout(labels[72],labels[43],labels[6]));

		JLabel label_6=new JLabel(labels[55]);
		panel_17.add(label_6,labels[69]);

		JToggleButton toggleButton=new JToggleButton("");
		panel_17.add(toggleButton,labels[20]);
			toggleButton.setHorizontalTextPosition(SwingConstants.LEFT);
			toggleButton.setHorizontalAlignment(SwingConstants.RIGHT);
			toggleButton.setMargin(new Insets(0,0,0,0));
			toggleButton.setBorderPainted(false);
			toggleButton.setFocusPainted(false);
			toggleButton.setContentAreaFilled(false);
			toggleButton.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			toggleButton.setIcon(IconLoader.load(labels[61],labels[73],16));
			toggleButton.setSelectedIcon(IconLoader.load(labels[14],labels[80],16));

		searchField=new JTextField();
		panel_SearchTool.add(searchField,labels[46]);
		searchField.setColumns(10);

		JPanel panel_SaveTool=new JPanel();
		panel_3.add(panel_SaveTool,labels[4]);
		panel_SaveTool.setLayout(new MigLayout(labels[72],labels[38],labels[32]));

		JPanel panel_3_1=new JPanel();
		panel_SaveTool.add(panel_3_1,labels[9]);
		panel_3_1.setLayout(new MigLayout(labels[72],labels[10],labels[48]));

		JLabel label_5=new JLabel(labels[77]);
		label_5.setHorizontalAlignment(SwingConstants.LEFT);
		panel_3_1.add(label_5,labels[26]);

		JToggleButton button_6=new JToggleButton("");
		panel_3_1.add(button_6,labels[70]);
			button_6.setMargin(new Insets(0,0,0,0));
			button_6.setHorizontalTextPosition(SwingConstants.LEFT);
			button_6.setHorizontalAlignment(SwingConstants.RIGHT);
			button_6.setFocusPainted(false);
			button_6.setContentAreaFilled(false);
			button_6.setBorderPainted(false);
			button_6.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			button_6.setIcon(IconLoader.load(labels[14],labels[67],16));
			button_6.setSelectedIcon(IconLoader.load(labels[14],labels[54],16));

		JTextArea textArea_1=new JTextArea();
		textArea_1.setText(labels[56]);
		textArea_1.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		panel_SaveTool.add(textArea_1,labels[46]);

		JPanel panel_KeyTool=new JPanel();
		panel_3.add(panel_KeyTool,labels[41]);
		panel_KeyTool.setLayout(new MigLayout(labels[72],labels[38],labels[57]));

		JLabel lblNewLabel_1=new JLabel(labels[33]);
		panel_KeyTool.add(lblNewLabel_1,labels[49]);

		codeField=new JTextField();
		panel_KeyTool.add(codeField,labels[71]);
		codeField.setColumns(10);

		JButton codeButton=new JButton(labels[65]);
		panel_KeyTool.add(codeButton,labels[78]);

		//position editor

		JPanel panel_4=new JPanel();
		add(panel_4,labels[2]);
		panel_4.setLayout(new MigLayout("",labels[38],labels[50]));

		JLabel label_8=new JLabel(labels[0]);
		panel_4.add(label_8,labels[22]);

		PositionTool positiontool=new PositionTool(Formats.defaultFormat,false,FieldType.POSITION3,EditState.ENABLED,null);
		panel_4.add(positiontool,labels[46]);
			positiontool.setPoint((Position)new Point3(500480.123,600879.345,7000.678));

		JPanel panel_5=new JPanel();
		add(panel_5,labels[27]);
		panel_5.setLayout(new MigLayout("",labels[25],labels[25]));

		JScrollPane scrollPane=new JScrollPane();
		panel_5.add(scrollPane,labels[9]);

		table=new JTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setBackground(SystemColor.controlLtHighlight);
		table.setBorder(null);
		table.setCellSelectionEnabled(true);
		table.setModel(new TableModelAdapter(this,new Object[][]{
				{null,null,null,null,""},
				{null,null,null,null,null},
				{null,null,null,null,null},
				{null,null,null,null,null}
			},new String[]{labels[12],labels[39],labels[66],labels[7],labels[5]}));
		table.getColumnModel().getColumn(0).setPreferredWidth(25);
		table.getColumnModel().getColumn(0).setMinWidth(25);
		table.getColumnModel().getColumn(0).setMaxWidth(25);
		table.getColumnModel().getColumn(1).setPreferredWidth(60);
		table.getColumnModel().getColumn(2).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(60);
		table.getColumnModel().getColumn(4).setResizable(false);
		table.getColumnModel().getColumn(4).setPreferredWidth(40);
		table.getColumnModel().getColumn(4).setMinWidth(25);
		table.getColumnModel().getColumn(4).setMaxWidth(40);

		scrollPane.setViewportView(table);

		JPanel panel_LogoContainer=new JPanel();
		add(panel_LogoContainer,labels[79]);
		panel_LogoContainer.setLayout(new MigLayout("",labels[36],labels[28]));

		JLabel label_9=new JLabel(labels[44]);
		panel_LogoContainer.add(label_9,labels[22]);

		JLabel label_10=new JLabel(labels[37]);
		panel_LogoContainer.add(label_10,labels[45]);

		JLabel label_11=new JLabel(labels[81]);
		panel_LogoContainer.add(label_11,labels[34]);

		JLabel label_12=new JLabel(labels[3]);
		panel_LogoContainer.add(label_12,labels[35]);

		JLabel label_13=new JLabel(labels[23]);
		panel_LogoContainer.add(label_13,labels[31]);

		if(gamePath!=null)
			Messages.info("");
	}
}
