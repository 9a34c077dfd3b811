package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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

public class BasePanel extends JFrame implements KeyHandler, MouseListener, SaveOwner
{

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new LauncherMain());
		
	}


	private JPanel contentPanel;
	
	protected Session3 session = null;
	protected Settings settings = null;
	protected DefaultTableModel tableModel;
	protected MainWindow3 repository;
	protected Filter selectedRecord;
	protected Entity item;
	protected HashMap<String, Entity> itemMap = new HashMap<String, Entity>();
	private JTextField nameField;
	protected JComboBox typeCombo;
	protected JTextField titleField;
	protected DateTimePickerDialog startPicker;
	protected DateTimePickerDialog endPicker;
	protected JTextField noteField;
	protected JPanel buttonPanel = new JPanel();
	protected JPanel detailsPanel;
	protected JPanel entryPanel;
	protected JPanel listPanel;
	protected JScrollPane tableScroll;
	protected JPanel groupPanel;
	protected JTable table;
	private JScrollPane scrollPane;
	protected JCheckBox repeatBox;
	
	
	
	public Session3 getSession()
	{
		return this.session;
	}
	
	public void setSession(Session3 session)
	{
		this.session = session;
	}
	
	
	public HashMap<String, Entity> getItemMap() {
		return itemMap;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<Filter> getRows()
	{
		return (ArrayList<Filter>)session.getFilters();
	}


	public BasePanel(String title, MainWindow3 repository, Entity item) {
		
		this.repository = repository;
		session = this.repository.getController();
		settings = session.getSettings();
		this.item = item;
		if(this.item != null)
		{
			this.selectedRecord = (Filter) item.getFilter();
		}
		
		setTitle(title);
		this.setAlwaysOnTop(true);
		
		setBounds(100, 100, 450, 300);
		contentPanel = new JPanel();
		
		scrollPane = new JScrollPane(this.contentPanel);
		setContentPane(scrollPane);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		 contentPanel.setLayout(new MigLayout("", texts[66], texts[62]));
		
		 if(selectedRecord != null)
		 {
			 startPicker = new DateTimePickerDialog(2, this.selectedRecord.getCalendar().getTime(), false);
			 endPicker = new DateTimePickerDialog(2, this.selectedRecord.getCalendar().getTime(), false);
		 }
		 else
		 {
			 startPicker = new DateTimePickerDialog(2, false);
			 endPicker = new DateTimePickerDialog(2, false);
		 }
		
		groupPanel = new JPanel();
		contentPanel.add(groupPanel, texts[69]);
		groupPanel.setLayout(new MigLayout("", texts[66], texts[29]));
		
		detailsPanel = new JPanel();
		detailsPanel.setLayout(new MigLayout("", texts[66], texts[29]));
		detailsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), texts[4], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		groupPanel.add(detailsPanel, texts[27]);
		
		entryPanel = new JPanel();
		entryPanel.setLayout(new MigLayout("", texts[66], texts[29]));
		entryPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), texts[65], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		groupPanel.add(entryPanel, texts[32]);
		
		listPanel = new JPanel();
		listPanel.setLayout(new MigLayout("", texts[66], texts[29]));
		listPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), texts[56], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		tableScroll = new JScrollPane();
		listPanel.add(tableScroll, texts[27]);
		groupPanel.add(listPanel, texts[14]);
		
		buttonPanel.setLayout(new MigLayout("", texts[25], texts[59]));
		contentPanel.add(buttonPanel, texts[53]);
		
		this.addWindowFocusListener(new FocusHandler(this));
		
		validate();
		this.repaint(50);
		
	}
	
	public void init()
	{
		initPanels();
		addButtonPanel();
	}
	
	protected void initPanels()
	{
		
		initDetailFields();
		initEntryControls();
		initTable();
		
	}
	
	protected void initDetailFields()
	{
		JLabel nameLabel = new JLabel(texts[43]);
		detailsPanel.add(nameLabel, texts[40]);
		
		titleField = new JTextField();
		titleField.setText((this.item != null ? this.item.getLabel() : ""));
		detailsPanel.add(titleField, texts[49]);
		titleField.setColumns(10);
		

	}
	
	protected void initEntryControls()
	{
		JLabel lblEventLabel = new JLabel(texts[13]);
		entryPanel.add(lblEventLabel, texts[48]);
		
		noteField = new JTextField();
		noteField.setText("");
		entryPanel.add(noteField, texts[28]);
		noteField.setColumns(10);
		
		
		JPanel datePanel = new JPanel();
		datePanel.setLayout(new MigLayout("", texts[47], texts[30]));
		
		JLabel repeatLabel = new JLabel(texts[61]);
		entryPanel.add(repeatLabel, texts[31]);
		
		
		repeatBox = new JCheckBox(texts[63], true);
		entryPanel.add(repeatBox, texts[64]);
		
		// the date panel is shown or hidden by the repeat toggle
		repeatBox.addActionListener(new RepeatToggleHandler(this, datePanel));
		
		JButton startButton = new JButton(texts[9]);
		startButton.addActionListener(e ->{this.startPicker.setVisible(true);});
		datePanel.add(startButton, texts[37]);
	
		JButton endButton = new JButton(texts[18]);
		endButton.addActionListener(e -> {this.endPicker.setVisible(true);});
		datePanel.add(endButton, texts[60]);
		
		JButton addButton = new JButton(texts[41]);
		addButton.addActionListener(e -> {	
																								
			String note = noteField.getText();
			boolean repeat =  repeatBox.isSelected();
			
			
			Date d1 = startPicker.getDate();
			Date d2 = endPicker.getDate();
			long duration = d2.getTime() - d1.getTime();
				Constraint newConstraint = new Constraint(""+(item.getConstraints().size() + 1),note, item.getCalendar().getTimeInMillis(),repeat, d1.getTime(), d2.getTime());
				item.getConstraints().add(newConstraint);
				
				tableModel.addRow(new Object[]{newConstraint.getId(), newConstraint.getNote(), Converter.format(newConstraint.getDuration()), DateUtil.formatDateWith(new Date(newConstraint.getStartTime()), texts[45]), DateUtil.formatDateWith(new Date(newConstraint.getEndTime()),texts[45])});
		});
		entryPanel.add(addButton, texts[71]);
		
		JSeparator separator = new JSeparator();
		entryPanel.add(separator, texts[24]);
		
		JSeparator separator2 = new JSeparator();
		entryPanel.add(separator2, texts[11]);
		

	}
	
	protected void initTable()
	{		
		Object[] columnNames = columnNames();		
		this.tableModel = new javax.swing.table.DefaultTableModel(null, columnNames)
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
				
			}
			
		};
		
		loadRows();
		table = new EntryTable(this, this.tableModel);
		this.tableScroll.setViewportView(table);
		addTableListener();
		
	}
	
	protected void addTableListener()
	{
		table.addMouseListener(new TableMouseHandler(this));
	}
	
	@SuppressWarnings("unchecked")
	protected void loadRows()
	{
		if(this.item.getConstraints().size() > 0)
		{
			for(Iterator<Constraint> iter = this.item.getConstraints().iterator(); iter.hasNext();)
			{
				Constraint c = iter.next();
				tableModel.addRow(new Object[]{c.getId(), c.getNote(), Converter.format(c.getDuration()), DateUtil.formatDateWith(new Date(c.getStartTime()), texts[67]), DateUtil.formatDateWith(new Date(c.getEndTime()),texts[45])});
			}
		}
	}
	
	protected Object[] columnNames()
	{
		Object columnNames[] = {texts[38], texts[0], texts[39], texts[54], texts[70]};
		
		return columnNames;
	}
	
	protected void addButtonPanel()
	{
		
		contentPanel.add(buttonPanel, texts[72]);
		
		initButtons();
		addActionButton();
		
		
	}
	
	protected void initButtons()
	{
		JButton btnCancel = new JButton(texts[2]);
		btnCancel.addActionListener(e -> {this.setVisible(false);});
		buttonPanel.add(btnCancel, texts[26]);
			
		JButton btnLogout = new JButton(texts[33]);
		btnLogout.addActionListener(e-> {this.setVisible(false);});
			
		buttonPanel.add(btnLogout, texts[12]);
		
	}
	
	private void addActionButton()
	{
		String shortCut = "";
		String groupComponent = "";
		int buttonSize = 32;
	
		String name = texts[52];
		String group = texts[7];
		String iconName = name;
				
		Messages messages = new Messages(null, buildDescription());

		JButton b = ButtonFactory.createButton(null, iconName, name, name, name, group, null, new SaveAction(this, ""), messages, buttonSize);
		b.setSelected(false);
		
		buttonPanel.add(b, texts[10]);
		
	}
	
	public String buildDescription()
	{
		String shortCut = texts[5];
		
		String descriptionText = texts[34] + texts[3];
		
        if (shortCut != null) {
            descriptionText += texts[19] + shortCut + texts[23];
        }
        
        descriptionText += texts[6];
        descriptionText += texts[55];
        descriptionText += texts[44];
        descriptionText += texts[16];
        descriptionText += texts[36];
        descriptionText += texts[20];
        descriptionText += texts[35];
        descriptionText += texts[51];
        descriptionText += texts[1];
        descriptionText += texts[21];
        descriptionText += texts[57];
        descriptionText += texts[51];
        descriptionText += texts[17];
        descriptionText += texts[58];
        descriptionText += texts[68];
        descriptionText += texts[51];
        descriptionText += texts[15];
        descriptionText += texts[8];
        descriptionText += texts[51];
        descriptionText += texts[50];
        descriptionText += texts[46];
        descriptionText += texts[51];
        descriptionText += texts[42];
		
		descriptionText+= texts[22];
		return descriptionText;
	}

	@Override
	public boolean handleKey(KeyEvent ev) {
		
		switch(ev.getKeyCode())
		{
		case KeyEvent.VK_CONTROL:
			return true;
		default:
			return true;
		}
		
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
	
	private static Logger2[] cache;
	private static Flag[] flags;

	/** The flow points the windows mark, null unless set. */
	public static Flag[] getFlags() {
		return flags;
	}

	public static void setFlags(Flag[] points) {
		flags = points;
	}
	private static final String[] texts;
	// Decodes the string table.
	static
	{
		String[] strings = new String[73];
		int stringIndex = 0;
		setCache(null);
		String workingString = "R\u0004>\u001ER\r</~\u001AtrE*g}\u0004t&\u00008lzSdi\u000B*{`\u0012nh\u0011\u0006E\u00047lw\u001F\u0004:\u0007+1\u0007B\u0000-n{\u001Ft\u0006E\u0011+c9 ):\u0007+1F\u001Asj\u0000c/f\u001Bb&\u000B8bwStn\n.a2\u0015htE-gwSbh\u00110{k]\u0017t\u0000*`g\u0001dc\u0016vf\u007F\u0012`c\u0016vfq\u001CiuJ\u0015&\u0012+ff\u0016t&\u00111j2\u0000br\u00110au\u0000)\bU\u00118}f])(\u0015e\u00005c2@'6I8c{\u0014i~E+fu\u001Bs\u0012e\u00005c2C'2Ej/#_`t\n.w\be\u00005c2B'6\u0004H\n-j\re\u00005c2C'4I>}}\u0004\u000FR\r</a\u0012qcE;zf\u0007hh$&6-n`\u0007)(Kyn|\u0017'C\u000B=!<]'v\f:d2\u001AsuE-f\u007F\u0016t(\u0012E\t0lySf&\u00066aa\u0007ug\f7{\u0006C\u000B=!<]\r:\u0007+1A\u0012qc_y3pM\u0017&\u0004-/f\u001Bb&\u00007k2\u001Ca&\u00111j2\u001Fnu\u0011\u0012&\u00120{zSnr\u0016ykg\u0001fr\f6a\u0007:J1{\u007F\u001F9\u0004:J;1\u0012e\u00005c2C'5Ej/#_`t\n.w\f]8\u0002RI\u0014ui\u0012\u0004TO\be\u00005c2C'6\re\u00005c2C'6I>}}\u0004\u0012e\u00005c2B'6Ek/#_`t\n.w\n]8\u0002RI\u0014ui\u0012\u0004\u0002]8\u0018e\u00005c2C'7I8c{\u0014i~E-}s\u001Ako\u000B>\u000Ee\u00005c2C'7I>}}\u0004\u007F\u0005E\t6|w\u0014:\r-b~M;d[\u001Djf\u0012nj\u0016e pM\u001D&\n?/f\u001Bb&\u00007{{\u0007~!\u0016yl}\u001Dtr\u00178f|\u0007t(\u001B:\u0007+1S\u0017c&\u0015,{aSsn\u0000yl}\u001Dtr\u00178f|\u0007\be\u00005c2C'6\u0001%\bB\u0010+nf\u001Ahh\u0018e\u00005c2C'6I8c{\u0014i~E-}s\u001Ako\u000B>\u0003G\u0001=\u0010N\u00005\u007F(Ssn\f*/f\u0016\u007FrK\u0005R\f-cw#&7<\u007Fw\u0012s&\u00168vaSpn\u0000-gw\u0001'o\u0011yl}\u001EbuE;nq\u0018<\u0010\u007F\u001C v?>J+\u0001=/Z;=k\b\u0012&\u00065`a\u0016'r\r</e\u001Aib\n.!\u0004]8\u0002R\u0018e\u00005c2C'6I8c{\u0014i~E-}s\u001Ako\u000B>\u000Ee\u00005c2B'6I>}}\u0004\u007F\u0010E\u00047lw\u001F'g\u000B=/Q\u001Fhu\u0000\u0004:\u0007+1\bu\u0004/j<\u0003ia";
		int workingLength = "R\u0004>\u001ER\r</~\u001AtrE*g}\u0004t&\u00008lzSdi\u000B*{`\u0012nh\u0011\u0006E\u00047lw\u001F\u0004:\u0007+1\u0007B\u0000-n{\u001Ft\u0006E\u0011+c9 ):\u0007+1F\u001Asj\u0000c/f\u001Bb&\u000B8bwStn\n.a2\u0015htE-gwSbh\u00110{k]\u0017t\u0000*`g\u0001dc\u0016vf\u007F\u0012`c\u0016vfq\u001CiuJ\u0015&\u0012+ff\u0016t&\u00111j2\u0000br\u00110au\u0000)\bU\u00118}f])(\u0015e\u00005c2@'6I8c{\u0014i~E+fu\u001Bs\u0012e\u00005c2C'2Ej/#_`t\n.w\be\u00005c2B'6\u0004H\n-j\re\u00005c2C'4I>}}\u0004\u000FR\r</a\u0012qcE;zf\u0007hh$&6-n`\u0007)(Kyn|\u0017'C\u000B=!<]'v\f:d2\u001AsuE-f\u007F\u0016t(\u0012E\t0lySf&\u00066aa\u0007ug\f7{\u0006C\u000B=!<]\r:\u0007+1A\u0012qc_y3pM\u0017&\u0004-/f\u001Bb&\u00007k2\u001Ca&\u00111j2\u001Fnu\u0011\u0012&\u00120{zSnr\u0016ykg\u0001fr\f6a\u0007:J1{\u007F\u001F9\u0004:J;1\u0012e\u00005c2C'5Ej/#_`t\n.w\f]8\u0002RI\u0014ui\u0012\u0004TO\be\u00005c2C'6\re\u00005c2C'6I>}}\u0004\u0012e\u00005c2B'6Ek/#_`t\n.w\n]8\u0002RI\u0014ui\u0012\u0004\u0002]8\u0018e\u00005c2C'7I8c{\u0014i~E-}s\u001Ako\u000B>\u000Ee\u00005c2C'7I>}}\u0004\u007F\u0005E\t6|w\u0014:\r-b~M;d[\u001Djf\u0012nj\u0016e pM\u001D&\n?/f\u001Bb&\u00007{{\u0007~!\u0016yl}\u001Dtr\u00178f|\u0007t(\u001B:\u0007+1S\u0017c&\u0015,{aSsn\u0000yl}\u001Dtr\u00178f|\u0007\be\u00005c2C'6\u0001%\bB\u0010+nf\u001Ahh\u0018e\u00005c2C'6I8c{\u0014i~E-}s\u001Ako\u000B>\u0003G\u0001=\u0010N\u00005\u007F(Ssn\f*/f\u0016\u007FrK\u0005R\f-cw#&7<\u007Fw\u0012s&\u00168vaSpn\u0000-gw\u0001'o\u0011yl}\u001EbuE;nq\u0018<\u0010\u007F\u001C v?>J+\u0001=/Z;=k\b\u0012&\u00065`a\u0016'r\r</e\u001Aib\n.!\u0004]8\u0002R\u0018e\u00005c2C'6I8c{\u0014i~E-}s\u001Ako\u000B>\u000Ee\u00005c2B'6I>}}\u0004\u007F\u0010E\u00047lw\u001F'g\u000B=/Q\u001Fhu\u0000\u0004:\u0007+1\bu\u0004/j<\u0003ia".length();
		int chunkLength = 3;
		int position = -1;
		int key = 53;
		boolean lastBlock = false;

		while (true)
		{
			position++;
			char[] chrArray = workingString.substring(position, position + chunkLength).toCharArray();
			int chrIndex = 0;
			do
			{
				int mask;
				switch (chrIndex % 7)
				{
					case 0:
						mask = 51;
						break;
					case 1:
						mask = 80;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 58;
						break;
					case 4:
						mask = 39;
						break;
					case 5:
						mask = 70;
						break;
					default:
						mask = 50;
						break;
				}
				chrArray[chrIndex] = (char) (chrArray[chrIndex] ^ (key ^ mask));
				chrIndex++;
			}
			while (chrArray.length > chrIndex);

			strings[stringIndex++] = new String(chrArray).intern();
			position += chunkLength;
			if (position < workingLength)
			{
				chunkLength = workingString.charAt(position);
				continue;
			}
			if (lastBlock)
			{
				break;
			}
			workingString = "\u0004aT\u0002S\"FV(_\u001C\u001Ce\u001E\u00054pY\u001C\u0007'[fJP=}\u0012\u0002>\u0018\u001A\u001BwF\u0013a@\u001AS}\u0000Ge\u0018\u0000\u0016eF\u0004kV\u001D\u0007`\u0007\u000EjLU\u000B$kV\u001D\u0007`\u0007\u000EjL\u001D\u0017GeV\nS{\u0012\u0014$K\u001A\u0012`\u0012GeV\nSw\b\u0003*\rGpWN\u0012q\u0012GkVN\u001Af\u0002<Y\b\u0004aT\u0002S#FW\u00065aH\u000B\u0012f\b<cJ\u0001\u0004O=:\u0006\u0015aH\u000B\u0012f\b\u0004aT\u0002S#FV\n$kV\u001D\u0007`\u0007\u000EjL\u0006<cJ\u0001\u0004O\u0010\u001E}A\u0017^_+J`\\N;Z\\\ni\u0018G,K\u000B\u00162\u0012\u000Fa\u0018\u001A\u0012p\n\u0002#KN\u001Ew\b\u0012-\u0016\r\u0004aT\u0002S\"FW(_\u001C\u001Ce\u0003\"j\\\u0015\u0004aT\u0002S FU(Y\u0002\u001Au\b\u001F$J\u0007\u0014z\u0012\u000E\u0004aT\u0002S\"FV(_\u001C\u001Ce\u001E";
			workingLength = "\u0004aT\u0002S\"FV(_\u001C\u001Ce\u001E\u00054pY\u001C\u0007'[fJP=}\u0012\u0002>\u0018\u001A\u001BwF\u0013a@\u001AS}\u0000Ge\u0018\u0000\u0016eF\u0004kV\u001D\u0007`\u0007\u000EjLU\u000B$kV\u001D\u0007`\u0007\u000EjL\u001D\u0017GeV\nS{\u0012\u0014$K\u001A\u0012`\u0012GeV\nSw\b\u0003*\rGpWN\u0012q\u0012GkVN\u001Af\u0002<Y\b\u0004aT\u0002S#FW\u00065aH\u000B\u0012f\b<cJ\u0001\u0004O=:\u0006\u0015aH\u000B\u0012f\b\u0004aT\u0002S#FV\n$kV\u001D\u0007`\u0007\u000EjL\u0006<cJ\u0001\u0004O\u0010\u001E}A\u0017^_+J`\\N;Z\\\ni\u0018G,K\u000B\u00162\u0012\u000Fa\u0018\u001A\u0012p\n\u0002#KN\u001Ew\b\u0012-\u0016\r\u0004aT\u0002S\"FW(_\u001C\u001Ce\u0003\"j\\\u0015\u0004aT\u0002S FU(Y\u0002\u001Au\b\u001F$J\u0007\u0014z\u0012\u000E\u0004aT\u0002S\"FV(_\u001C\u001Ce\u001E".length();
			chunkLength = 14;
			position = -1;
			key = 84;
			lastBlock = true;
		}
		texts = strings;
	}

	public static Logger2[] getCache() {
		return cache;
	}

	public static void setCache(Logger2[] cache) {
		BasePanel.cache = cache;
	}
}
