package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import geometry.Event;
import geometry.Options;
import geometry.Point3;

public class TrackEditor extends MainWindow2
{
	private static int[] state;
	JTable table;
	ItemEditPanel keyframePanel = null;
	DefaultTableModel  tableModel;
	Filter  track;
	private ArrayList<Entity> entries = new ArrayList<>();

	private JTextField xDisplay = new JTextField();
	private JTextField yDisplay = new JTextField();
	private JTextField zDisplay = new JTextField();
	private JTextField zField = new JTextField();
	private JTextField yField = new JTextField();
	private JTextField xField = new JTextField();
	private JTextField nameField = new JTextField();
	private Options  position = new Options();


	private final EventListenerList listenerList2 = new EventListenerList();
	private ButtonGroup modeGroup = null;
	private static final String[] strings;
	private JPanel subPanel;
	JPanel cameraPanel;


	public ArrayList<Filter> getTracks()
	{
		return config.getFolders();
	}


	public JRadioButton getSelectedButton()
	{
	    for (@SuppressWarnings("unchecked")
		Enumeration<AbstractButton> buttons = modeGroup.getElements(); buttons.hasMoreElements();)
	    {
	        AbstractButton button = buttons.nextElement();
	        if (button.isSelected())
	            return ((JRadioButton)button);
	    }

	    return null;
	}


	public void addListener(TrackListener listener)
	{
		TrackListener listeners[];
		int i = (listeners = listenerList2.getListeners(TrackListener.class)).length;
		int j = 0;
		do
		{
			if (j >= i)
				break;
			if (listeners[j] == listener)
				return;
			j++;
		} while (true);
		listenerList2.add(TrackListener.class, listener);
	}

	public void removeListener(TrackListener listener)
	{
		listenerList2.remove(TrackListener.class, listener);
	}


	public TrackListener[] getListeners()
	{
		return listenerList2.getListeners(TrackListener.class);
	}

	public TrackEditor(String s, MainWindow3 frame, Filter groupTrack)
	{
		super(s, frame, (byte) 6);
		track = groupTrack;
		if (track == null)
		{
			Event tm = new Event();
			tm.setIdentity();
			track = new Filter(config, 
					((getTracks() != null) ? getTracks().size() : 0) + "1", 
					"",
					0L,
					tm);
			Event m2 = new Event();
			m2.setIdentity();
			track.setTransform(m2);
		}
		buildLayout();
	}

	@Override
	protected void buildMiddlePanel()
	{
		middlePanel =  new HostedSectionPanel(this, (byte) 7);
		contentPanel.add(middlePanel, strings[57]);
		buildMiddleContent();
	}

	@Override
	protected void onConfirm()
	{
		confirmButton.setName(strings[16]);
		if (track.getItems().size() == 0 && entries.size() == 0)
		{
			int i = JOptionPane.showConfirmDialog(this, 
					strings[42], 
					strings[26], 
					JOptionPane.YES_NO_OPTION);
			if (i == 1)
				return;
		}
		applyValues();
		track.addEntries(entries);
		if (!config.getFolders().contains(track))
		{
			if (getTracks() != null)
			{
				config.addFolder(track);
				if (getEditorState() == null)
					config.updateFolder(track);
			}
		}
		else
			config.updateFolder(track);
		setVisible(false);
	}

	@Override
	protected void onCancel()
	{
		if (JOptionPane.showConfirmDialog(this, strings[68], strings[40],
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			setVisible(false);
	}

	private void applyValues()
	{
		track.setName(nameField.getText());
		double m0 = Double.parseDouble(xField.getText());
		double m1 = Double.parseDouble(yField.getText());
		double m2 = Double.parseDouble(zField.getText());
		Options vf3 = AppContext4.getInstance().getConverter().toInternal(m0, m1, m2, true);
		Point3 p3 = new Point3(vf3);
		Event trans = new Event();
		trans.setIdentity();
		trans.m03 = p3.x;
		trans.m13 = p3.y;
		trans.m23 = p3.z;
		track.setTransform(trans);
		for (Iterator<Item2> l = track.getItems().iterator(); l.hasNext();)
		{
			Entity item = (Entity)l.next();
			item.updateTransform();
			item.updatePosition();
		}
		if (getSelectedButton().getText() == strings[8])
			track.setMode(TrackMode.valueOf(strings[0]));
		else
			track.setMode(TrackMode.valueOf(strings[35]));
	}

	public void setupTablePanel(JPanel tabContainerPanel,
			JPanel tablePanel)
	{
		tabContainerPanel.add(tablePanel, strings[44]);
		tablePanel.setLayout(new MigLayout("", strings[53], strings[54]));
		tablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.WHITE, null), strings[3], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		JScrollPane scrollPane = new JScrollPane();
		tablePanel.add(scrollPane, strings[56]);
		Object[] columnTypes = new Object[] { strings[37], strings[48], strings[20], strings[21], 
				strings[5], strings[69], strings[49], strings[41] };
		tableModel = new RowTableModel(this, null, columnTypes);
		if (track.getItems().size() > 0)
		{
			for (Iterator<Item2> ki = track.getItems().iterator(); ki.hasNext();)
			{
				Item2 item = ki.next();
				try 
				{ 
					addRow((Entity)item); 
				}
				catch (Throwable e) 
				{ 
					System.out.println(e.toString()); 
				}
			}
		}
		table = new KeyframeTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new TableMouseListener(this));
	}


	public void setupSettingsPanel(JPanel framePanel)
	{
		framePanel.setLayout(new MigLayout("", strings[53], strings[54]));
		framePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
				Color.WHITE, null), strings[32], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		subPanel = new JPanel();
		subPanel.setLayout(new MigLayout("", strings[53], strings[54]));
		framePanel.add(subPanel, strings[64]);
		JCheckBox      posCheck;
		posCheck = new JCheckBox(strings[24]);
		framePanel.add(posCheck, strings[9]);
		posCheck.addActionListener(new CheckBoxListener(this, framePanel));
		cameraPanel = new HostEnablePanel(this);
		cameraPanel.setLayout(new MigLayout("", strings[53], strings[54]));
		addNameField(subPanel);
		addPositionFields(cameraPanel, true);
	}

	private void addNameField(JPanel framePanel)
	{
		framePanel.add(new JLabel(strings[47]), strings[4]);
		nameField = new JTextField();
		nameField.setText(track.getName());
		framePanel.add(nameField, strings[11]);
		nameField.setColumns(10);
	}

	private void addPositionFields(JPanel framePanel, boolean enabled)
	{
		JLabel label = new JLabel(strings[19]);
		label.setEnabled(enabled);
		framePanel.add(label, strings[4]);
		Event trans = track.getTransform();
		Options pos = new Options();
		Converter m = AppContext4.getInstance().getConverter();
		if (trans != null)
		{
			pos = m.fromInternal(trans.getM03(), trans.getM13(), trans.getM23(), true);
		}
		position = new Options(pos.x, pos.y, pos.z);
		xField.setEnabled(enabled);
		framePanel.add(xField, strings[55]);
		xField.setColumns(10);
		xField.setText((new StringBuilder()).append(position.x).toString());
		ChangeListener l = changeEvent -> {
			position.x = Float.parseFloat(xField.getText());
			xDisplay.setText((new StringBuilder()).append(Converter2.format(position.x)).toString());
			notifyListeners();
		};
		ComponentUtil.addChangeListener(xField, l);
		yField.setEnabled(enabled);
		framePanel.add(yField, strings[29]);
		yField.setColumns(10);
		yField.setText((new StringBuilder()).append(position.y).toString());
		l = changeEvent -> {
			position.y = Float.parseFloat(yField.getText());
			yDisplay.setText((new StringBuilder()).append(Converter2.format(position.y)).toString());
			notifyListeners();
		};
		ComponentUtil.addChangeListener(yField, l);
		zField.setEnabled(enabled);
		framePanel.add(zField, strings[51]);
		zField.setColumns(10);
		zField.setText((new StringBuilder()).append(position.z).toString());
		l = changeEvent -> {
			position.z = Float.parseFloat(zField.getText());
			zDisplay.setText((new StringBuilder()).append(Converter2.format(position.z)).toString());
			notifyListeners();
		};
		ComponentUtil.addChangeListener(zField, l);
		JLabel modLabel = new JLabel(strings[62]);
		modLabel.setEnabled(enabled);
		framePanel.add(modLabel, strings[50]);
		JRadioButton sequencerMode = new JRadioButton(strings[17]);
		JRadioButton trackMode = new JRadioButton(strings[36]);
		if (track.getMode() == TrackMode.Sequenceur_Camera)
		{
			trackMode.setSelected(true);
			if (getEditorState() == null)
				sequencerMode.setSelected(true);
		}
		else
			sequencerMode.setSelected(true);
		(modeGroup = new ButtonGroup()).add(sequencerMode);
		modeGroup.add(trackMode);
		sequencerMode.setEnabled(enabled);
		trackMode.setEnabled(enabled);
		framePanel.add(sequencerMode, strings[1]);
		framePanel.add(trackMode, strings[66]);
	}


	public void setupEditor(JPanel editorPanel, JPanel tablePanel)
	{
		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", strings[25], strings[6]));
		editorPanel.add(panel, strings[60]);
		keyframePanel = new ItemEditPanel(this, new Entity(track, config));
		addListener((TrackListener) keyframePanel);
		addEventListener((DataListener) keyframePanel);
		profile.addListener(keyframePanel);
		panel.add(keyframePanel, strings[10]);
		addAddButton(panel);
	}

	private void addAddButton(JPanel panel)
	{
		JButton addButton = new JButton(strings[2]);
		addButton.addActionListener(event -> {
			Entity item = new Entity(track, config);
			keyframePanel.applyTo(item);
			int rowCount = tableModel.getRowCount() + 1;
			item.setId((new StringBuilder())
					.append(rowCount).toString());
			addRow(item);
			entries.add(item);
		});
		panel.add(addButton, strings[50]);
	}

	/** Takes the keyframe of the row out of the track and of the table. */
	void removeKeyframe(int row)
	{
		String id = String.valueOf(tableModel.getValueAt(row, 0));
		entries.removeIf(entry -> id.equals(entry.getId()));
		track.getItems().removeIf(item -> id.equals(item.getId()));
		tableModel.removeRow(row);
	}

	private void addRow(Entity u)
	{
		String id = u.getId();
		String name = u.getName();
		String type = u.getElement().getTypeName();
		String mode = u.getAnimation().getModeName();
		String duration = "";
		if (u.getAnimation() != null)
			duration = Converter2.format(u.getAnimation().getDuration());
		String curve = u.getCurveName();
		String profile = u.getProfileName();
		String displayObject = "";
		if (u.getDisplayObject() != null)
			displayObject = u.getDisplayObject();
		Object[] row = {
				id, 
				name, 
				type, 
				mode, 
				duration, 
				curve, 
				profile, 
				displayObject };
		tableModel.addRow(row);
	}


	@Override
	public String getDescription()
	{
		String nd = strings[59];
		if (nd != null)
			nd = (new StringBuilder(String.valueOf(strings[67]))).append(strings[43])
					.append(strings[12]).append(nd)
					.append(strings[7]).toString();
		else
			nd = (new StringBuilder(String.valueOf(strings[67]))).append(strings[43])
					.toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[22]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[38]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[15]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[58]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[46]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[33]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[23]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[27]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[18]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[61]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[70]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[27]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[45]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[13]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[30]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[27]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[31]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[63]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[27]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[34]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[28]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[27]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[65]).toString();
		nd = (new StringBuilder(String.valueOf(nd))).append(strings[14]).toString();
		if (getEditorState() == null)
			Logger2.log("Track editor: help text built");
		return nd;
	}
	
	private void notifyListeners()
	{
		PropertyHolderFive event = new PropertyHolderFive();
		event.put(strings[52], position);
		TrackListener listeners[];
		int i = (listeners = getListeners()).length;
		for (int j = 0; j < i; j++)
			listeners[j].trackChanged(event);
	}

	private void fireChanged()
	{
		if (getEventListeners() != null && getEventListeners().length > 0)
		{
			PropertyHolderFive event = new PropertyHolderFive();
			event.put(strings[39], position);
			TrackListener listeners[];
			int i = (listeners = getListeners()).length;
			for(int j = 0; j < i; j++)
				listeners[j].trackChanged(event);
		}
	}

	public static void setState(int[] newState)
	{
		state = newState;
	}

	public static int[] getEditorState()
	{
		return state;
	}

	// Decodes the string table from two blocks of length-prefixed chunks
	static 
	{
		String table[] = new String[71];
		int[] newState = new int[2];
		int count = 0;
		setState(newState);

		String data = "X\rIU\t^&n\u001DJ\u007F/Q(n\u001AY\bh\rTLL\u0001e:\fJ\f\\\u0000\u0007U<m\u001AYM\t\t@\rAF\u001EQ(n\u001B\u0018h\rTLL\u0000e;DYL\u0005W+sHLR\rY)b\u0006_\bO\u001DJA\u0018Y*e\bP\u000FJO\u001Bm\u001EV\b7GQ\u001EPR75\fH\tUE\u001EQe\u007F\u001AYC\u0007\fh\rTLL\u0000e:H\f\u0000]\rh\rTLL\u0000e;D_R\u0003G\u0012h\rTLL\u0001e;H\u000B\u0000]\u001C\"y\u0007OX\u000B\\\u0001VD\u0003G\u007F+TQ\u001E\u0019++YN\u000FU)+\fJO\u001CCe\u007F\u0000]\u0000\u000FX$e\u000F]S\u00077GPT\u0001\\{\u0012+\u001B]T\u001F\u0010,\u007F\u001B\u0018P\u0003C,\u007F\u0001WN\u0007h\u0007VF\u0005B(\u000FD\nRE\u000FDex\rIU\t^&n\fJ\f\\\u0000\u0007U<m\u001AYM\t\u0012[\u0007KI\u0018Y*eH\u0010X@\u0010<'HB\t\u0004_\u0011HE\u0004F\u0007\\E 7\nJ\u001E\"Q(nR\u0018T\u0004Uee\tUEL_#+\u001CPELD7j\u000BS\u000E\u0018+\u001B]T\u001F\u00100{HY\u0000\u0002U2+\u0003]Y\nB$f\r\u0016\u000F[\u0004YC\t\u00101c\r\u0018T\u001EQ&`\u0006P\u000FJO\u001Bm\u000BN\u0005HT\u0015\u00101y\t[K\u00047\nJ\u001E\u000B+\u001CPI\u001F\u00101n\u0010L\u000E\u000Eh\rTLL\u0002e;D_R\u0003G=\u0012+\t^T\tBejHIU\tC1b\u0007V\u000E\u0019JHLR\rS.+\u001FQT\u0004_0\u007FHSE\u0015V7j\u0005]S\u0005_\u001AYC\u0007\u00177\nJ\u001E8X +\u0003]Y\nB$f\r\u0018E\bY1d\u001A\u0005C\rTPV";
		int dataLength = "X\rIU\t^&n\u001DJ\u007F/Q(n\u001AY\bh\rTLL\u0001e:\fJ\f\\\u0000\u0007U<m\u001AYM\t\t@\rAF\u001EQ(n\u001B\u0018h\rTLL\u0000e;DYL\u0005W+sHLR\rY)b\u0006_\bO\u001DJA\u0018Y*e\bP\u000FJO\u001Bm\u001EV\b7GQ\u001EPR75\fH\tUE\u001EQe\u007F\u001AYC\u0007\fh\rTLL\u0000e:H\f\u0000]\rh\rTLL\u0000e;D_R\u0003G\u0012h\rTLL\u0001e;H\u000B\u0000]\u001C\"y\u0007OX\u000B\\\u0001VD\u0003G\u007F+TQ\u001E\u0019++YN\u000FU)+\fJO\u001CCe\u007F\u0000]\u0000\u000FX$e\u000F]S\u00077GPT\u0001\\{\u0012+\u001B]T\u001F\u0010,\u007F\u001B\u0018P\u0003C,\u007F\u0001WN\u0007h\u0007VF\u0005B(\u000FD\nRE\u000FDex\rIU\t^&n\fJ\f\\\u0000\u0007U<m\u001AYM\t\u0012[\u0007KI\u0018Y*eH\u0010X@\u0010<'HB\t\u0004_\u0011HE\u0004F\u0007\\E 7\nJ\u001E\"Q(nR\u0018T\u0004Uee\tUEL_#+\u001CPELD7j\u000BS\u000E\u0018+\u001B]T\u001F\u00100{HY\u0000\u0002U2+\u0003]Y\nB$f\r\u0016\u000F[\u0004YC\t\u00101c\r\u0018T\u001EQ&`\u0006P\u000FJO\u001Bm\u000BN\u0005HT\u0015\u00101y\t[K\u00047\nJ\u001E\u000B+\u001CPI\u001F\u00101n\u0010L\u000E\u000Eh\rTLL\u0002e;D_R\u0003G=\u0012+\t^T\tBejHIU\tC1b\u0007V\u000E\u0019JHLR\rS.+\u001FQT\u0004_0\u007FHSE\u0015V7j\u0005]S\u0005_\u001AYC\u0007\u00177\nJ\u001E8X +\u0003]Y\nB$f\r\u0018E\bY1d\u001A\u0005C\rTPV".length();
		char chunkLength = '\u0011';
		int offset = -1;
		int key = 112;
		boolean lastBlock = false;
		while (true)
		{
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int k = 0;
			do
			{
				int mask;
				switch (k % 7)
				{
				case 0:
					mask = 123;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 72;
					break;
				case 3:
					mask = 80;
					break;
				case 4:
					mask = 28;
					break;
				case 5:
					mask = 64;
					break;
				default:
					mask = 53;
					break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			table[count++] = new String(chars).intern();
			if ((offset += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(offset);
				continue;
			}
			if (lastBlock)
				break;
			data = "!t0,p'_\u0017d3\f1p,<g(\u001C\u0006c :~\u0001Q\u0014Ns3gE%]\u0011ta-},\u001C\u0006c :~s\b\u0002~20a S\u001C\u00061p/:p%\f!y..{iS\u0010{$:a1&y$ya;]\u0011za1t:\u001C\u001C~a2p0Z\u0000p,<fg\u001C!p7<5 HRp-55=T\u0017128x,\u0003\u0004Ns3g\r\u0011t-55y\u001CB=&+z>\u0013=Za2p,L\u0001151piH\u0000p\"29(R9 75&^\u0018t\"-5:Y\u0003d$7v,\u001C\u001Dca85*]\u001Ft385=N\u0013r*p;\u0004<p,<\u0004<p,<\u0007\"c.?|%Y\u0018\u0011t-55y\u001CC= 5|.R\n15+t P\u001B\u007F&\u000E\u0011t-55z\u001CB=&+z>D\b\u0002~20a S\u001C\u0019)c(>}=a)v36b\u0014g\u0015c..H\u0012[\u0000~6\u0004\n)L\u001A\u0004N\u0014g/J\u001C\u000E\u0011t-55x\u001CB=&+z>D\u0016\u0011t-55y\u001CB1uy e[\u0000~6ue<O\u001A\r\u0011t-55y\u001CC=&+z>\rRp/=5 H\u00011,6q,\f&c :~iY\u0016x56g\r\u0011t-55y\u001CB=&+z>\u0015Ra4-fiU\u00061(75=T\u0017158w%Y\u0004?~%<\u001DRx2y~,L\u00061.7y0\u001C\u0005y$750S\u00071 >g,Y\\\u0012\u0011t-55y\u001CB1uy$e[\u0000~6!\u001D\"c$*fiT\u0017}1yt.]\u001B\u007Fa-zi_\u001E~2<5 H\\\b\u0011t-55{\u001CC\u0011Ny54yw\u0000\u0010/\t<y9\u0000]s\u007F\u001E6c.)5=T\u00171\"1t'[\u0017ba-ziH\u001Ata-g(_\u0019.\u00051d3/p\u001AR~'ya!YRe38v\"\u001B\u00011*<l/N\u0013|$*;";
			dataLength = "!t0,p'_\u0017d3\f1p,<g(\u001C\u0006c :~\u0001Q\u0014Ns3gE%]\u0011ta-},\u001C\u0006c :~s\b\u0002~20a S\u001C\u00061p/:p%\f!y..{iS\u0010{$:a1&y$ya;]\u0011za1t:\u001C\u001C~a2p0Z\u0000p,<fg\u001C!p7<5 HRp-55=T\u0017128x,\u0003\u0004Ns3g\r\u0011t-55y\u001CB=&+z>\u0013=Za2p,L\u0001151piH\u0000p\"29(R9 75&^\u0018t\"-5:Y\u0003d$7v,\u001C\u001Dca85*]\u001Ft385=N\u0013r*p;\u0004<p,<\u0004<p,<\u0007\"c.?|%Y\u0018\u0011t-55y\u001CC= 5|.R\n15+t P\u001B\u007F&\u000E\u0011t-55z\u001CB=&+z>D\b\u0002~20a S\u001C\u0019)c(>}=a)v36b\u0014g\u0015c..H\u0012[\u0000~6\u0004\n)L\u001A\u0004N\u0014g/J\u001C\u000E\u0011t-55x\u001CB=&+z>D\u0016\u0011t-55y\u001CB1uy e[\u0000~6ue<O\u001A\r\u0011t-55y\u001CC=&+z>\rRp/=5 H\u00011,6q,\f&c :~iY\u0016x56g\r\u0011t-55y\u001CB=&+z>\u0015Ra4-fiU\u00061(75=T\u0017158w%Y\u0004?~%<\u001DRx2y~,L\u00061.7y0\u001C\u0005y$750S\u00071 >g,Y\\\u0012\u0011t-55y\u001CB1uy$e[\u0000~6!\u001D\"c$*fiT\u0017}1yt.]\u001B\u007Fa-zi_\u001E~2<5 H\\\b\u0011t-55{\u001CC\u0011Ny54yw\u0000\u0010/\t<y9\u0000]s\u007F\u001E6c.)5=T\u00171\"1t'[\u0017ba-ziH\u001Ata-g(_\u0019.\u00051d3/p\u001AR~'ya!YRe38v\"\u001B\u00011*<l/N\u0013|$*;".length();
			chunkLength = '\n';
			offset = -1;
			key = 9;
			lastBlock = true;
		}
		strings = table;
	}
}
