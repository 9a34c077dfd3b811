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
	
	protected Session session = null;
	protected AppContext settings = null;
	protected DefaultTableModel tableModel;
	protected MainWindow repository;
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
	
	
	
	public Session getSession()
	{
		return this.session;
	}
	
	public void setSession(Session session)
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


	public BasePanel(String title, MainWindow repository, Entity item) {
		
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
	private static final String[] texts;
	// Decodes the string table.
	static
	{
		String[] strings = new String[73];
		int stringIndex = 0;
		setCache(null);
		String workingString = "";
		int workingLength = "".length();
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
			workingString = "";
			workingLength = "".length();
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
