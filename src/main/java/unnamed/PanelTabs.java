package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Builds panels and places them into a parent panel, switching to a tabbed pane as tabs are added.
 */
public class PanelTabs
{

	private static final String[] keyTable;
	static
	{
		// Decodes the key table from two encoded blocks
		String[] decoded = new String[25];
		int count = 0;
		String data = "\u0010\rvo.\u001D<\u0010Fvz%\u001F>\u0010Fot#\u0016u\u0016\u0000\u0007nn*\u001Df\u0017\u0011r~|\u001F:\u0001\rn&\u0013\n+\u0006\u000E\u0005\u0001no\"\u0001(M\u001Ccy+\u0016(\u0014\u000B\rc\u007F\"\u0001(M\u001Ccy+\u0016(M\u0005m\u007F\"]\u0006\u000B\rc\u007F\"\u0001\r\u0000\rnwgC{RDei(\u0004\u001A\u0005\u0001no\"\u0001\u0018\f\u0004wv)\u0000u\u0017\t`w\"\u0000u\u000E\u0007f~i\u0016\u0011\u0007uS\"\u001A<\u000B\u001C,o&\u00117\u0006\u001B,v(\u0017>M\u000E\u000B\rc\u007F\"\u0001(M\u001Ccy+\u0016(\u0012\u0000\u0007nn*\u001Df\n\f9w&\u0011>\u000FUK\u007F\b\n\u0006q~3\u0000{S";
		int dataLength = "\u0010\rvo.\u001D<\u0010Fvz%\u001F>\u0010Fot#\u0016u\u0016\u0000\u0007nn*\u001Df\u0017\u0011r~|\u001F:\u0001\rn&\u0013\n+\u0006\u000E\u0005\u0001no\"\u0001(M\u001Ccy+\u0016(\u0014\u000B\rc\u007F\"\u0001(M\u001Ccy+\u0016(M\u0005m\u007F\"]\u0006\u000B\rc\u007F\"\u0001\r\u0000\rnwgC{RDei(\u0004\u001A\u0005\u0001no\"\u0001\u0018\f\u0004wv)\u0000u\u0017\t`w\"\u0000u\u000E\u0007f~i\u0016\u0011\u0007uS\"\u001A<\u000B\u001C,o&\u00117\u0006\u001B,v(\u0017>M\u000E\u000B\rc\u007F\"\u0001(M\u001Ccy+\u0016(\u0012\u0000\u0007nn*\u001Df\n\f9w&\u0011>\u000FUK\u007F\b\n\u0006q~3\u0000{S".length();
		int partLength = 21;
		int position = -1;
		int key = 12;
		boolean lastBlock = false;
		while (true)
		{
			position++;
			String part = data.substring(position, position + partLength);
			char[] chars = part.toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
				case 0:
					mask = 111;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 14;
					break;
				case 3:
					mask = 23;
					break;
				case 4:
					mask = 75;
					break;
				case 5:
					mask = 127;
					break;
				default:
					mask = 87;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += partLength) < dataLength)
			{
				partLength = data.charAt(position);
				continue;
			}
			if (lastBlock)
				break;
			data = "7:Y@PtLdsR^\u001F3\u000F':AX\u0019*\u000B'qAM\u0012(\t'\u001411TN\u001C!\bz+TN\u001C!\u001Fz2ZH\u0015j\u0014<:TH\u00156\u001Fz+TN\u001C!\u001Fz2ZH\u0015j\u001426YX\u00156\u001Fz+TN\u001C!\u001Fz2ZH\u0015j\u001586FX>%\u00011qAM\u0012(\t'qXC\u0014!B\u001426YX\u00156\u001Fz+TN\u001C!\u001Fz2ZH\u0015j\u0015':AX\u0019*\u000B'qAM\u0012(\t'qXC\u0014!B\u000B\u000F8GC\u0007h\n=3Yq\u00052>Y_\u0015\u001670YY\u001D*Q:>XIK(\r6:Y\u0011>%\u00011\r\u000F\u0002nK\u0002+\u001Bx9\\@\u001C\u0019\u0012 6A@\u0015j\u00185=YI\u0003j\u0001;;P\u0002\u000486FX";
			dataLength = "7:Y@PtLdsR^\u001F3\u000F':AX\u0019*\u000B'qAM\u0012(\t'\u001411TN\u001C!\bz+TN\u001C!\u001Fz2ZH\u0015j\u0014<:TH\u00156\u001Fz+TN\u001C!\u001Fz2ZH\u0015j\u001426YX\u00156\u001Fz+TN\u001C!\u001Fz2ZH\u0015j\u001586FX>%\u00011qAM\u0012(\t'qXC\u0014!B\u001426YX\u00156\u001Fz+TN\u001C!\u001Fz2ZH\u0015j\u0015':AX\u0019*\u000B'qAM\u0012(\t'qXC\u0014!B\u000B\u000F8GC\u0007h\n=3Yq\u00052>Y_\u0015\u001670YY\u001D*Q:>XIK(\r6:Y\u0011>%\u00011\r\u000F\u0002nK\u0002+\u001Bx9\\@\u001C\u0019\u0012 6A@\u0015j\u00185=YI\u0003j\u0001;;P\u0002\u000486FX".length();
			partLength = 13;
			position = -1;
			key = 59;
			lastBlock = true;
		}
		keyTable = decoded;
		headerKey = keyTable[4];
		listPrefix = keyTable[15];
		stringArrayPrefix = keyTable[3];
		listKey = keyTable[24];
		settingsPrefix = keyTable[0];
		highlightColor = new Color(0f, 0.5f, 0f);
		defaultHeaders = new String[] {
				keyTable[21],
				keyTable[1],
				keyTable[9],
		};
	}

	public static final String listKey;

	public static final String settingsPrefix;

	public static final String listPrefix;

	public static final String stringArrayPrefix;

	public static final String headerKey;

	/**
	 * Default headers for the FilterPanel.
	 */
	protected static final String[] defaultHeaders;

	public static Color highlightColor;

	public static final int DEFAULT_SIZE = 18;

	/** The parent panel into which the component is added */
	protected JPanel parentPanel;

	/** Tabbed pane holding the added panels, or null */
	protected JTabbedPane tabbedPane = null;

	/** The most recently added panel */
	private JPanel currentPanel = null;

	/**
	 * Constructor
	 *
	 * @param parentPanel the primary panel that is the parent of contents
	 */
	public PanelTabs(JPanel parentPanel)
	{
		this.parentPanel = parentPanel;
	}

	/**
	 * Create a table panel.
	 *
	 * @param context       for the binding
	 * @param settings      of the tab
	 * @param table         the table to show
	 */
	public JPanel createTablePanel(TabContext context, PropertyMap settings, DataTable2 table)
	{
		boolean ready = DataTable2.isReady();
		String name = context.getName();

		context.bindTable(table);
		table.setTableData(context.getSource().getTableData());
		table.setAutoCreateRowSorter(true);
		table.setHorizontalScrollEnabled(true);

		table.setSortState(null);

		// create and add filter panel
		String[] headers = defaultHeaders;
		String headers_ = loadString(settings, name);
		if (headers_ != null)
			headers = headers_.split(",");
		FilterPanel filterPanel = new FilterPanel(context.getSource(), headers);
		filterPanel.addFilterListener(table);

		LayoutBuilder table_builder = new LayoutBuilder(keyTable[10], keyTable[19],
				keyTable[22]);
		JPanel tablePanel = new JPanel(table_builder.build());

		tablePanel.add(filterPanel, keyTable[11]);
		tablePanel.add(new JScrollPane(table), keyTable[5]);

		addTab(tablePanel, context.getTitle(), context.getIcon(),
				context.getTooltip());

		if (!ready)
			Diagnostics.report("The table tab was made without a screen to show it");
		return tablePanel;
	}

	/**
	 * Creates (if needed) and adds a tab to the tabbedPane.
	 *
	 * @param panel   the component for the tab
	 * @param name    name/title of the component
	 * @param icon    optional icon for the tab
	 * @param tooltip optional tooltip to display for this tab
	 */
	public void addTab(JPanel panel, String name, Icon icon, String tooltip)
	{
		if (this.tabbedPane == null)
		{
			this.tabbedPane = new JTabbedPane();
			this.parentPanel.add(this.tabbedPane);
		}
		this.currentPanel = panel;
		this.tabbedPane.addTab(name, icon, panel, tooltip);
	}

	public JPanel createTabPanel(ListBinding binding)
	{
		JPanel panel = new JPanel(new BorderLayout());
		addTab(panel, binding.getTitle(), null,
				binding.getTooltip());
		return panel;
	}

	/**
	 * Replaces the tabbed pane by the current panel when it holds at most one tab.
	 */
	public void collapseSingleTab()
	{
		if (this.getCurrentPanel() != null &&
				this.tabbedPane != null && this.tabbedPane.getTabCount() <= 1)
		{
			this.parentPanel.remove(this.tabbedPane);
			this.tabbedPane.removeTabAt(0);
			this.tabbedPane = null;
			this.parentPanel.add(this.getCurrentPanel());
		}
	}

	/**
	 * Copies the array, list, settings and list name entries for a mode key from the global map
	 * into the settings map.
	 * <p>
	 * Keys are of the format; <prefix_key><mode>
	 *
	 * @param modeKey    the suffix for the key, or ""
	 */
	public static PropertyMap copySettings(PropertyMap globals, PropertyMap settings, String modeKey)
	{
		modeKey = Checks.isEmpty(modeKey) ? "" : modeKey;
		String nameKey = keyTable[14] + modeKey;
		String listNameKey = keyTable[16] + modeKey;
		String listKey_ = keyTable[17] + modeKey;
		String settingsKey = keyTable[18] + modeKey;

		if (settings == null)
			settings = new PropertyMap();

		if (globals.hasKey(nameKey))
			settings.putValue(nameKey, ((String) globals.getValue(nameKey)).split(","));
		if (globals.hasKey(listKey_))
		{
			String listVal = (String) globals.getValue(listKey_);
			if (listVal != null)
				settings.putValue(listKey_, ConfigParser.parseList(listVal));
		}
		if (globals.hasKey(settingsKey))
			settings.putValue(settingsKey, ConfigParser.parseObject((String) globals.getValue(settingsKey)));

		if (globals.hasKey(listNameKey))
		{
			String listName = (String) globals.getValue(listNameKey);
			settings.putValue(listName, modeKey);
		}
		return settings;
	}

	/**
	 * Loads a string array from a settings map.
	 *
	 * @param settings   the map to read from
	 * @param modeKey    the, optional, key appendix
	 */
	public static String[] loadStringArray(PropertyMap settings, String modeKey)
	{
		if (settings == null)
			return null;

		modeKey = keyTable[3] + (Checks.isEmpty(modeKey) ? "" : modeKey);
		String[] value = (String[]) settings.getValue(modeKey);
		if (value == null)
			// try looking for generic
			value = (String[]) settings.getValue(keyTable[8]);
		return value;
	}

	/**
	 * @param modeKey the optional mode
	 * @return the list of property maps
	 */
	public static List<PropertyMap> loadList(PropertyMap settings, String modeKey)
	{
		if (settings == null)
			return null;

		modeKey = keyTable[15] + (Checks.isEmpty(modeKey) ? "" : modeKey);
		List value = (List) settings.getValue(modeKey);
		if (value == null)
			// try looking for generic
			value = (List) settings.getValue(keyTable[2]);
		return value;
	}

	/**
	 * Fetches a settings map from the global map.
	 *
	 * @param globals the global map from which the settings are found
	 * @param modeKey the optional key
	 * @return the settings map
	 */
	public static PropertyMap loadSettings(PropertyMap globals, String modeKey)
	{
		if (globals == null)
			return null;

		modeKey = keyTable[0] + (Checks.isEmpty(modeKey) ? "" : modeKey);
		PropertyMap value = (PropertyMap) globals.getValue(modeKey);
		if (value == null)
			// try looking for generic
			value = (PropertyMap) globals.getValue(keyTable[12]);

		return value;
	}

	/**
	 * Reads a value for column headers from the settings
	 *
	 * @param modeKey extra key or null.
	 */
	public static String loadString(PropertyMap settings, String modeKey)
	{
		modeKey = keyTable[6] + (Checks.isEmpty(modeKey) ? "" : modeKey);
		return (String) settings.getValue(modeKey);
	}

	/**
	 * Reads an integer setting.
	 *
	 * @param globals the global map to read from
	 * @param modeKey any mode key appendix. Use {@code null} to load a generic setting value.
	 * @return the stored value, or {@link #DEFAULT_SIZE} if the map or the key is missing
	 */
	public static int loadInt(PropertyMap globals, String modeKey)
	{
		if (globals == null)
			return DEFAULT_SIZE;

		modeKey = Checks.isEmpty(modeKey) ? "" : modeKey;
		String key = keyTable[7] + modeKey;
		if (globals.hasKey(key))
		{
			return Integer.parseInt((String) globals.getValue(key));
		}
		return DEFAULT_SIZE;
	}

	/**
	 * Checks if something is enabled.
	 *
	 * @param globals the global map to read from
	 * @param modeKey any mode key appendix. Use {@code null} to load a generic setting value.
	 */
	public static boolean isNotDisabled(PropertyMap globals, String modeKey)
	{
		if (globals == null)
			return true;

		modeKey = Checks.isEmpty(modeKey) ? "" : modeKey;
		String key = keyTable[13] + modeKey;
		if (globals.hasKey(key) && ((String) globals.getValue(key)).
				equalsIgnoreCase(keyTable[20]))
		{
			return false;
		}
		return true;
	}

	/**
	 * Loads a string value stored under the title prefix and the mode key.
	 *
	 * @param globals   the global map from which the value will be loaded
	 * @param modeKey   extra identifier
	 *
	 * @return the value if defined, or {@code null} if not
	 */
	public static String loadTitle(PropertyMap globals, String modeKey)
	{
		if (globals == null)
			return null;

		modeKey = Checks.isEmpty(modeKey) ? "" : modeKey;
		String key = keyTable[23] + modeKey;
		return (String) globals.getValue(key);
	}

	/**
	 * @return the currentPanel
	 */
	public JPanel getCurrentPanel()
	{
		return currentPanel;
	}

	/**
	 * @return the component that should be attached
	 */
	public Component getDisplayComponent()
	{
		if (this.tabbedPane != null)
			return this.tabbedPane;
		return this.currentPanel;
	}

}
