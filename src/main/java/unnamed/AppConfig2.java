package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The configuration of the main window's tables. Each table has a column template (one line a
 * column: {@code name=KEY, label=HEADER}), whether its rows show tree handles (its flag), the column
 * its value renderer draws (its setting, -1 for none), the columns hidden at first (its list) and
 * the widths of columns by key (its map). The defaults are in the code; {@link #settings} may change
 * them under the table's prefix: {@code PREFIX.columns} (the lines separated by {@code ;}),
 * {@code PREFIX.flag}, {@code PREFIX.setting}, {@code PREFIX.hidden} (keys separated by commas) and
 * {@code PREFIX.widths} ({@code KEY=WIDTH} separated by commas); {@code PREFIX.headers} holds the
 * options of the table's filter.
 */
public final class AppConfig2 {

	/** The settings of the tables, read by the {@code init} methods. */
	public static PropertyMap settings = new PropertyMap();

	private static final Spec TRADE = new Spec("trade", true, -1, "name=name, label=Name", "name=type, label=Type",
			"name=start, label=Start", "name=end, label=End", "name=duration, label=Duration",
			"name=object, label=Object");
	private static final Spec ORDER = new Spec("order", true, -1, "name=name, label=Item", "name=target, label=Follows",
			"name=start, label=From", "name=end, label=To");
	private static final Spec POSITION = new Spec("position", false, 1, "name=name, label=Item", "name=x, label=X",
			"name=y, label=Y", "name=z, label=Z", "name=time, label=Clock time");
	private static final Spec LEDGER = new Spec("ledger", false, -1, "name=time, label=Time",
			"name=action, label=Change", "name=name, label=Item");
	private static final Spec BALANCE = new Spec("balance", true, 5, "name=name, label=Schedule / move",
			"name=x, label=X", "name=y, label=Y", "name=z, label=Z", "name=axis, label=Axis",
			"name=angle, label=Angle", "name=duration, label=Duration", "name=note, label=Note");
	private static final Spec EVENT = new Spec("event", false, -1, "name=time, label=Time", "name=name, label=Item",
			"name=event, label=Event");
	private static final Spec SUMMARY = new Spec("summary", false, 1, "name=name, label=Group",
			"name=count, label=Entities", "name=start, label=Start", "name=end, label=End",
			"name=duration, label=Duration");
	private static final Spec HISTORY = new Spec("history", false, -1, "name=time, label=Time",
			"name=name, label=Change", "name=count, label=Groups / entities", "name=start, label=Start",
			"name=end, label=End");
	private static final Spec LOG = new Spec("log", false, -1, "name=time, label=Time", "name=name, label=Message");

	private AppConfig2() {
	}

	public static String[] getTradeColumns() { return TRADE.columns; }
	public static boolean getTradeFlag() { return TRADE.flag; }
	public static int getTradeSetting() { return TRADE.setting; }
	public static void initTrade() { TRADE.init(); }
	public static ArrayList getTradeList() { return TRADE.hidden; }
	public static PropertyMap getTradeMap() { return TRADE.widths; }

	public static String[] getOrderColumns() { return ORDER.columns; }
	public static boolean getOrderFlag() { return ORDER.flag; }
	public static int getOrderSetting() { return ORDER.setting; }
	public static void initOrders() { ORDER.init(); }
	public static ArrayList getOrderList() { return ORDER.hidden; }

	public static String[] getPositionColumns() { return POSITION.columns; }
	public static boolean getPositionFlag() { return POSITION.flag; }
	public static int getPositionSetting() { return POSITION.setting; }
	public static void initPositions() { POSITION.init(); }

	public static String[] getLedgerColumns() { return LEDGER.columns; }
	public static boolean getLedgerFlag() { return LEDGER.flag; }
	public static int getLedgerSetting() { return LEDGER.setting; }
	public static void initLedger() { LEDGER.init(); }
	public static ArrayList getLedgerList() { return LEDGER.hidden; }

	public static String[] getBalanceColumns() { return BALANCE.columns; }
	public static boolean getBalanceFlag() { return BALANCE.flag; }
	public static int getBalanceSetting() { return BALANCE.setting; }
	public static void initBalances() { BALANCE.init(); }
	public static ArrayList getBalanceList() { return BALANCE.hidden; }
	public static PropertyMap getBalanceMap() { return BALANCE.widths; }

	public static String[] getEventColumns() { return EVENT.columns; }
	public static boolean getEventFlag() { return EVENT.flag; }
	public static int getEventSetting() { return EVENT.setting; }
	public static void initEvents() { EVENT.init(); }
	public static ArrayList getEventList() { return EVENT.hidden; }

	public static String[] getSummaryColumns() { return SUMMARY.columns; }
	public static boolean getSummaryFlag() { return SUMMARY.flag; }
	public static int getSummarySetting() { return SUMMARY.setting; }
	public static void initSummary() { SUMMARY.init(); }
	public static ArrayList getSummaryList() { return SUMMARY.hidden; }

	public static String[] getHistoryColumns() { return HISTORY.columns; }
	public static boolean getHistoryFlag() { return HISTORY.flag; }
	public static int getHistorySetting() { return HISTORY.setting; }
	public static void initHistory() { HISTORY.init(); }
	public static ArrayList getHistoryList() { return HISTORY.hidden; }
	public static PropertyMap getHistoryMap() { return HISTORY.widths; }

	public static String[] getLogColumns() { return LOG.columns; }
	public static boolean getLogFlag() { return LOG.flag; }
	public static int getLogSetting() { return LOG.setting; }
	public static void initLog() { LOG.init(); }
	public static PropertyMap getLogMap() { return LOG.widths; }

	/** The configuration of one table: its defaults, changed by {@link #init()} from the settings. */
	private static final class Spec {
		private final String prefix;
		private final String[] defaultColumns;
		private final boolean defaultFlag;
		private final int defaultSetting;
		String[] columns;
		boolean flag;
		int setting;
		final ArrayList<String> hidden = new ArrayList<>();
		final PropertyMap widths = new PropertyMap();

		Spec(String prefix, boolean flag, int setting, String... columns) {
			this.prefix = prefix;
			this.defaultColumns = columns;
			this.defaultFlag = flag;
			this.defaultSetting = setting;
			this.columns = columns;
			this.flag = flag;
			this.setting = setting;
		}

		/** Takes in the table's settings (the defaults where a setting is missing). */
		void init() {
			Object value = settings.get(prefix + ".columns");
			columns = value != null ? value.toString().split(";") : defaultColumns;
			value = settings.get(prefix + ".flag");
			flag = value != null ? Boolean.parseBoolean(value.toString().trim()) : defaultFlag;
			value = settings.get(prefix + ".setting");
			setting = value != null ? Integer.parseInt(value.toString().trim()) : defaultSetting;
			hidden.clear();
			value = settings.get(prefix + ".hidden");
			if (value != null && !value.toString().isBlank()) {
				for (String key : Arrays.asList(value.toString().split(","))) {
					hidden.add(key.trim());
				}
			}
			widths.clear();
			value = settings.get(prefix + ".widths");
			if (value != null) {
				for (String pair : value.toString().split(",")) {
					String[] keyWidth = pair.split("=");
					if (keyWidth.length == 2) {
						widths.put(keyWidth[0].trim(), Integer.valueOf(keyWidth[1].trim()));
					}
				}
			}
		}
	}
}
