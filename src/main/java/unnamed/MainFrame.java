package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

@SuppressWarnings("serial")
public class MainFrame extends JFrame implements LogEventListener, KeyHandler, ViewListener, PanelListener {
	public static final double DEFAULT_RATIO = 0.5;
	public static final String NAME;
	public static final int DEFAULT_INDEX = 0;

	// Decodes the packed string table: two groups, each a run of length-prefixed chunks
	static {
		setThreadContext(new Logger2[2]);
		String[] values = new String[27];
		int count = 0;
		String[] packedGroups = { "pmUH_\u0007\u0005V~^RN\t`mWYY\u0001-\\f\u0005Zf_YB\u0014@`TKe\u0006!_mXH_\u0011\u001B\\f\u0015LT\u0012\u0005}gIHR\nwiO]\u001A!+\\dH\bCzT[H\u00107@\u000FZeZ[_\u0006kZkTR\u0014\u0005*T\u0006ZkTRIZ\u000F@`TKe\u0005%AmUH\u0014\u0005*T\u0006pmUH_\u0007\u0006@|ZHO\u0006\r@`TKT%6\\oIYI\u0006", ")\u001A&&!n^(\u000E?\u001F+4\u001AiS%\u001B m5d\\\u0016?\u001F+4\u001AiS%\u001B \u001C5x^?\u0004!'kzU+\u0011?\u001F+4\u001AiS%\u001B \u001C*d\u0015<\u0019#\u001D\u0003\u0007!-,d\\l\u0003,&enZ8\u0016d7*eW?W3*+nT;\u0005\u0002\u001867-\u0011?\u001F+4\u001Ay^ \u0012'7 n\u0015<\u0019#\n)\u000F01$y\u0015<\u0019#\u0011\u001B\u001E*'*}\u001B8\u0012)3)kO)Md\u0013?\u001F+4\u001AiS%\u001B \u001C*|^>Y4-\"\u0018\b\u00160\"e^T#\u001B7ch*H9\u00052&<*_-\u0003%\u0007\u007F3d5,oL\t?\u0014,&!\u007FW)\u0005" };
		char[] firstLengths = { '\u0006', '\b' };
		int[] groupKeys = { 40, 87 };
		for (int group = 0; group < groupKeys.length; group++) {
			String packed = packedGroups[group];
			int packedLength = packed.length();
			char chunkLength = firstLengths[group];
			int position = -1;
			do {
				position++;
				char[] chars = packed.substring(position, position + chunkLength).toCharArray();
				int index = 0;
				do {
					int key;
					switch (index % 7) {
					case 0:
						key = 27;
						break;
					case 1:
						key = 32;
						break;
					case 2:
						key = 19;
						break;
					case 3:
						key = 20;
						break;
					case 4:
						key = 18;
						break;
					case 5:
						key = 93;
						break;
					default:
						key = 108;
						break;
					}
					chars[index] = (char) (chars[index] ^ (groupKeys[group] ^ key));
					index++;
				} while (index < chars.length);
				values[count++] = new String(chars).intern();
				position += chunkLength;
				if (position < packedLength) {
					chunkLength = packed.charAt(position);
				}
			} while (position < packedLength);
		}
		strings = values;
		NAME = values[6];
	}
	
	static private MainFrame instance;
	private ColumnHandler selectedItem;
	private ColumnHandler selectedItemParent;
	public FrameController playerContext;
	AppContext context = null;
	EntryExtras listeners = new EntryExtras();
	private String title = "";
	ProgressPanel treeModelHolder = new ProgressPanel();
	private Viewer3D playerPanel;
	boolean keyConsumeEnabled = false;
	long lastUpdateTime;
	private PropertyMap settings = new PropertyMap();
	private JRadioButton scanButton = null;
	private JRadioButton uhdButton = null;
	private JRadioButton scanUhdButton = null;
	private boolean showSelectedFlag = true;
	private boolean showParentFlag = true;
	private boolean showChildFlag = true;
	private static Logger2[] threadContext;
	private static final String[] strings;
	
	public static MainFrame getInstance() {
		return instance;
	}
	
	public ColumnHandler getSelectedItem() {
		return selectedItem;
	}
	
	public ColumnHandler getSelectedItemParent() {
		return selectedItemParent;
	}
	
	public AppContext getContext() {
		return context;
	}
	
	public String getTitleText() {
		return title;
	}
	
	public boolean isShowSelected() {
		return showSelectedFlag;
	}
	
	public boolean isShowParent() {
		return showParentFlag;
	}
	
	public boolean isShowChild() {
		return showChildFlag;
	}
	
	public void setShowSelected(boolean showSelected) {
		showSelectedFlag = showSelected;
	}
	
	public void setShowParent(boolean showParent) {
		showParentFlag = showParent;
	}
	
	public void setShowChild(boolean showChild) {
		showChildFlag = showChild;
	}
	
	public MainFrame(AppContext appContext, PropertyMap properties, String title,
		PropertyMap settings) {
		Logger2[] threadContext = getThreadContext();
		ConnectionRegistry connectionRegistry = AppContext4.getConnections();
		analyModel dataSource = connectionRegistry.getDataRow();
		Log.logger.info(strings[18]);
		instance = this;
		setAlwaysOnTop(false);
		context = appContext;
		this.title = title;
		this.settings = settings;
		addWindowFocusListener(new FocusHandler(this));
		URL iconUrl = ResourceLocator.findBaseResource(strings[8]);
		setIconImage(Toolkit.getDefaultToolkit().getImage(iconUrl));
		playerContext = new FrameController(context, this);
		context.register(playerContext);
		AppContext2.getLifecycleRegistry().register((LifecycleComponent) playerContext);
		playerContext.attach(this);
		playerContext.setDataRow(dataSource);
		Context dataModel = playerContext.getContext();
		String[] templateSource = Settings6.getEntries();
		String sysCfg = "";
		if (templateSource != null) {
			if (threadContext == null) {
				Logger2.report("");
			}
			for (String templateLine : templateSource) {
				sysCfg = sysCfg + templateLine + "\n";
			}
		}
		Log.logger.info(strings[22] + sysCfg);
		boolean gridEnabled = Settings6.isActive();
		int gridSize = Settings6.getCount();
		PropertyMap rangeMap = ConfigParser.parseMap(templateSource);
		PropertyMap sourceMap = ConfigParser.parseTree(templateSource);
		ArrayList filter = Settings6.getItems();
		PropertyMap section = Settings6.getSection();
		DataTreeModel treeModel = new DataTreeModel(dataModel, templateSource);
		treeModel.addTreeModelListener(new TreeListener());
		ResultTable resultTable = new ResultTable(playerContext, treeModel,
				settings, gridEnabled, gridSize, rangeMap, sourceMap, filter, section);
		playerContext.setTable(resultTable);
		AppContext4.getInstance().register(resultTable);
		resultTable.setSource(context.getSource());
		resultTable.setAutoCreateRowSorter(true);
		String[] columnNames = context.getColumns();
		String configuredTitle = Settings6.getTitle();
		if (configuredTitle != null) {
			columnNames = configuredTitle.split(",");
		}
		FilterPanel filterPanel = new FilterPanel(context, columnNames);
		filterPanel.addFilterListener(resultTable);
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(filterPanel, strings[19]);
		contentPanel.add(new JScrollPane(resultTable), strings[0]);
		JToolBar toolBar = createToolBar();
		getContentPane().add(strings[5], toolBar);
		if (Settings6.enabled) {
			createPlayerPanel();
			JSplitPane splitPane = new JSplitPane(1, contentPanel, playerPanel);
			splitPane.setOneTouchExpandable(true);
			splitPane.setDividerLocation(0.6D);
			splitPane.setResizeWeight(0.25D);
			getContentPane().add(strings[11], splitPane);
			if (threadContext == null) {
				getContentPane().add(strings[11], contentPanel);
			}
		}
		else {
			getContentPane().add(strings[11], contentPanel);
		}
		setTitle(Messages.format(strings[24], new Object[0]));
		setDefaultCloseOperation(2);
		pack();
		setSize(1300, 800);
		setLocationRelativeTo(appContext.getParentWindow());
	}
	
	private void createPlayerPanel() {
		playerPanel = new IsolateMode(this, context, RenderMode.MANUAL, true, null);
		playerPanel.setPropertyFlag(strings[14]);
		playerPanel.setEditable(false);
		playerPanel.setModeEnabled(Mode2.SCAN, false, true);
		playerPanel.setModeEnabled(Mode2.UHD, false, true);
		playerPanel.setModeEnabled(Mode2.SCANUHD, false, true);
		playerPanel.setAnimated(false);
		playerPanel.setCompact(false);
		playerPanel.setShowLegend(true);
		playerPanel.setShowAxes(false);
		playerPanel.setMinimumSize(new Dimension(20, 20));
		playerPanel.setTitleText(strings[25]);
		playerPanel.setLabel(strings[2]);
		playerPanel.setAutoRotate(true);
		context.register((ContextComponent) playerPanel);
		playerPanel.getNavigator().setCameraMode(CameraMode.ESON);
		playerPanel.getNavigator().setInteractive(false);
		context.register(playerPanel.getNavigator().getListener());
		context.register(playerPanel);
	}
	
	public void setDocument(Document3D model) {
		if (playerPanel != null) {
			playerPanel.setDocument(model);
		}
	}
	
	public void showWindow(boolean isVisible) {
		ConnectionRegistry connectionRegistry = AppContext4.getConnections();
		if ((isVisible) && (playerPanel != null)) {
			playerPanel.setVisibleFlag(isVisible);
			playerPanel.setConnections(connectionRegistry);
		}
		setVisible(isVisible);
	}
	
	private JToolBar createToolBar()
	{
		JToolBar toolBar = new JToolBar(0);
		toolBar.setFloatable(false);
		String str1 = strings[9];
		JToolBar group = new JToolBar();
		CompoundBorder border = BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1));
		group.setBorder(border);
		Messages m = Messages.INSTANCE;
		JRadioButton btn = ButtonFactory.createRadioButton(m,
				strings[20], strings[4], strings[4],
				strings[4], str1, null, new ToggleSelectedAction(this, ""), null, 26);
		
		group.add(btn);
		scanButton = btn;
		scanButton.setSelected(isShowSelected());
		JRadioButton btn2 = ButtonFactory.createRadioButton(m,
				strings[10], strings[10], strings[10],
				strings[10], str1, null, new ToggleFirstAction(this, ""), null, 26);
		
		group.add(btn2);
		uhdButton = btn2;
		uhdButton.setSelected(isShowParent());
		JRadioButton btn3 = ButtonFactory.createRadioButton(m,
				strings[15], strings[23], strings[16],
				strings[17], str1, null, new ToggleSecondAction(this, ""), null, 26);
		
		group.add(btn3);
		scanUhdButton = btn3;
		scanUhdButton.setSelected(isShowChild());
		toolBar.add(group);
		toolBar.addSeparator();
		JToolBar extraGroup = new JToolBar();
		extraGroup.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(), new EmptyBorder(0, 1, 0, 1)));
		ExtrasAction extrasAction = new ExtrasAction(this, "");
		extraGroup.add(ButtonFactory.createButton(null, ButtonFactory.joinLabels(new String[] {
			strings[21] }),
				str1, null,
				extrasAction, null, 26));
		toolBar.add(extraGroup);
		toolBar.addSeparator();
		toolBar.invalidate();
		return toolBar;
	}
	
	@Override
	public void onEvent(LogEvent event) {
		PropertyMap state = event.getProperties();
		TaskScheduler taskScheduler = (TaskScheduler)state.get(strings[26]);
		((Integer)state.get(strings[1])).intValue();
		Logger2[] threadContext = getThreadContext();
		int i = ((Integer)state.get(strings[12])).intValue();
		((Integer)state.get(strings[3])).intValue();
		double d = ((Double)state.get(strings[7])).doubleValue();
		if (treeModelHolder != null) {
			if (i == 3) {
				SwingUtilities.invokeLater(new SwitchToPanelTask(this));
				if (threadContext != null) {
					state.put(strings[13], Double.valueOf(d));
					return;
				}
			}
			SwingUtilities.invokeLater(new ClearPanelTask(this));
			int progressValue = (int)(100.0D * d);
			SwingUtilities.invokeLater(new ProgressUpdateTask(this, progressValue));
		}
		state.put(strings[13], Double.valueOf(d));
	}
	
	@Override
	public void setVisible(boolean isVisible)
	{
		Logger2[] threadContext = getThreadContext();
		if (isVisible)
		{
			AppContext.getCurrent().register(this);
			if (threadContext == null)
			{
				AppContext.getCurrent().unregister(this);
			}
		}
		else
		{
			AppContext.getCurrent().unregister(this);
		}
		super.setVisible(isVisible);
	}
	
	@Override
	public boolean shouldConsumeKey(KeyEvent event) {
		if (keyConsumeEnabled) {
			switch (event.getKeyCode()) {
			case 35: 
			case 36: 
			case 37: 
			case 38: 
			case 39: 
			case 40: 
				return true;
			}
		}
		return false;
	}
	
	public void setSelection(ColumnHandler node) {
		selectedItem = ((node != null) && (node.isSelectable()) ? node : null);
		selectedItemParent = (selectedItem != null ? selectedItem.getParent() : null);
		updateSelection(true);
	}
	
	public void updateSelection(boolean invalidate) {
		if (playerPanel == null) {
			return;
		}
		Set selection = new HashSet();
		if (selectedItem != null) {
			if (showSelectedFlag) {
				selection.add(selectedItem);
			}
			if ((showChildFlag) && (selectedItemParent != null)) {
				selection.add(selectedItemParent);
			}
		}
		ConnectionRegistry connectionRegistry = selectedItem != null ? selectedItem.getConnections() : AppContext4.getConnections();
		playerPanel.populate(selection, connectionRegistry, false);
		if (invalidate) {
			playerPanel.getNavigator().setDirty(true);
		}
	}
	
	@Override
	public void onStateChanged(ViewEvent event) {
		ViewEventType type = event.getType();
		switch (type) {
		case SELECTION_CHANGED: 
			setSelection(Checks.validate(event.getItem()));
			break;
		}
	}
	
	@Override
	public void onOpened(PanelEvent event) {}
	
	@Override
	public void onClosed(PanelEvent event) {}
	
	@Override
	public void onRefreshed(PanelEvent event) {}
	
	@Override
	public void onReset(PanelEvent event) {}
	
	@Override
	public void onCleared(PanelEvent event) {}
	
	public static void setThreadContext(Logger2[] threadContext)
	{
		MainFrame.threadContext = threadContext;
	}
	
	public static Logger2[] getThreadContext()
	{
		return threadContext;
	}
}
