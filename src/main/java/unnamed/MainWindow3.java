package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class MainWindow3 extends JFrame implements DataListener {
    public static int scrollIncrement = 30;
    public static final FileFilter fileFilterB;
    public static final FileFilter fileFilterC;
    public static final FileFilter fileFilterD;
    public static final FileFilter fileFilterE;
    public static final FileFilter fileFilterF;
    public static final FileFilter fileFilterG;
    protected static final String[] defaultHeaders;
    protected static final String[] defaultHeadersAlt;
    Defaults mainPanel;
    private AppContext3 context;
    Session3 controller;
    JRadioButton alwaysOnTopToggle;
    private PropertyMap properties;
    private JScrollPane mainScroll;
    boolean ready;
    private JTabbedPane tabbedPane;
    private HashMap<String, Integer> tabIndexes;
    private LedgerTable ledgerTable;
    private PositionTable positionTable;
    private OrderTable orderTable;
    private BalanceTable balanceTable;
    private EventTable eventTable;
    SummaryPanel summaryPanel;
    private ClockTask clockTask;
    IntervalTimerFrame timerFrame;
    /** The interval timer, shown by the settings button. */
    IntervalTimerFrame refreshHandler;
    private final ExtendedMenu extendedMenu = new ExtendedMenu();
    private DataTreeModel treeModel;
    private SummaryTable summaryTable;
    private HistoryTable historyTable;
    private LogTable logTable;
    JButton toggleButton;
    private long frameIntervalNanos;
    private static MainWindow3 instance;
    private static final String[] strings;

    public Defaults getMainPanel() {
        return this.mainPanel;
    }

    public AppContext3 getContext() {
        return this.context;
    }

    /** The progress panel the window's application shows its tasks in ({@link AppContext#progress()}); null when it shows none. */
    public ProgressPanel getProgressPanel() {
        return this.context != null ? this.context.progress() : null;
    }

    public Session3 getController() {
        return this.controller;
    }

    public PropertyMap getProperties() {
        return this.properties;
    }

    public JScrollPane getScrollPane() {
        return this.mainScroll;
    }

    public HashMap<String, Integer> getTabIndexes() {
        return this.tabIndexes;
    }

    public LedgerTable getLedgerTable() {
        return this.ledgerTable;
    }

    public PositionTable getPositionTable() {
        return this.positionTable;
    }

    public OrderTable getOrderTable() {
        return this.orderTable;
    }

    public BalanceTable getBalanceTable() {
        return this.balanceTable;
    }

    public EventTable getEventTable() {
        return this.eventTable;
    }

    public SummaryPanel getSummaryPanel() {
        return this.summaryPanel;
    }

    public ClockTask getClockTask() {
        return this.clockTask;
    }

    public SummaryTable getSummaryTable() {
        return this.summaryTable;
    }

    public HistoryTable getHistoryTable() {
        return this.historyTable;
    }

    public LogTable getLogTable() {
        return this.logTable;
    }

    public JTabbedPane getTabs() {
        return this.tabbedPane;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setRefreshRate(float targetHz) {
        float clamped = Checks.clamp(targetHz, 0.1f, 60.0f);
        this.frameIntervalNanos = (long)(1.0f / clamped * 1.0E9f);
    }

    public String getLastField(String configString) {
        String jsonString = ((String) this.properties.get(configString)).replace("\\", "/");
        String[] keys = jsonString.split(strings[55]);
        return keys[keys.length - 1];
    }

    public String getFieldPrefix(String configString) {
        String jsonString = ((String) this.properties.get(configString)).replace("\\", "/");
        String[] keys = jsonString.split(strings[20]);
        String head = keys[0];
        for (int i = 1; i < keys.length - 1; ++i) {
            head = head + "/" + keys[i];
        }
        return head + "/";
    }

    /** Same as {@link #getController()}. */
    public Session3 getSession() {
        return this.controller;
    }

    /** The schedule, which holds the entity picked. */
    public Defaults getSelection() {
        return this.mainPanel;
    }

    public ExtendedMenu getExtendedMenu() {
        return this.extendedMenu;
    }

    /** Closes the window: another main window may be opened then. */
    @Override
    public void dispose() {
        super.dispose();
        synchronized (MainWindow3.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** What the window shows: its application, which lays out and draws its windows again ({@link AppContext3#refresh()}). */
    public AppContext3 getView() {
        return this.context;
    }

    public static MainWindow3 getInstance() {
        return instance;
    }

    public MainWindow3(AppContext3 context, PropertyMap properties) {
        this.mainPanel = null;
        this.context = null;
        this.controller = null;
        this.alwaysOnTopToggle = null;
        this.properties = new PropertyMap();
        this.ready = false;
        this.tabIndexes = new HashMap<>();
        this.summaryPanel = null;
        this.frameIntervalNanos = 16666667L;
        synchronized (MainWindow3.class) {
            if (instance != null) {
                throw new IllegalStateException(strings[91]);
            }
            instance = this;
        }
        this.properties = properties;
        this.context = context;
        this.controller = new Session3(this.context);
        this.context.setSession(this.controller);
        SessionRegistry.getInstance().register(this.controller);
        this.controller.addListener(this);
        this.setBounds(0, 0, 1000, 1000);
        this.setTitle(strings[119]);
        URL iconUrl = ResourceLocator.findBaseResource(strings[182]);
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(iconUrl));
        this.setDefaultCloseOperation(2);
        this.setRefreshRate(30.0f);
        Portfolio portfolio = this.controller.getPortfolio();
        Context dataContext = portfolio.getContext();
        String[] columns = AppConfig2.getTradeColumns();
        boolean flag = AppConfig2.getTradeFlag();
        int setting = AppConfig2.getTradeSetting();
        AppConfig2.initTrade();
        PropertyMap columnMap = ConfigParser.toColumnMap(columns);
        PropertyMap headerMap = ConfigParser.toHeaderMap(columns);
        ArrayList extraList = AppConfig2.getTradeList();
        PropertyMap extraMap = AppConfig2.getTradeMap();
        DataTreeModel tradeModel = new DataTreeModel(dataContext, columns);
        tradeModel.addTreeModelListener(new TreeListener());
        TradeTable tradeTable = new TradeTable(portfolio, tradeModel, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, extraList, extraMap);
        int rendererColumn = tradeTable.getRendererColumn();
        if (rendererColumn != -1) {
            ValueRenderer renderer = new ValueRenderer(tradeTable);
            try {
                tradeTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
            }
            catch (Exception ex) {
                Log.logger.debug(Log.stackTrace(ex));
            }
        }
        this.controller.attachTable(tradeTable);
        tradeTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[18])), 20));
        tradeTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[74])), 20));
        tradeTable.setAutoCreateRowSorter(true);
        String[] headers = defaultHeaders;
        String headerConfig = (String) AppConfig2.settings.get(strings[8]);
        if (headerConfig != null) {
            headers = headerConfig.split(",");
        }
        FilterPanel filterPanel = new FilterPanel(this.context, headers);
        filterPanel.attachTable(tradeTable);
        JPanel tradePanel = new JPanel(new BorderLayout());
        tradePanel.add(filterPanel, strings[159]);
        tradePanel.add(new JScrollPane(tradeTable), strings[130]);
        OrdersData ordersData = this.controller.getOrdersData();
        dataContext = ordersData.getContext();
        columns = AppConfig2.getOrderColumns();
        flag = AppConfig2.getOrderFlag();
        setting = AppConfig2.getOrderSetting();
        AppConfig2.initOrders();
        columnMap = ConfigParser.toColumnMap(columns);
        headerMap = ConfigParser.toHeaderMap(columns);
        AppConfig2.getOrderList();
        AppConfig2.getTradeMap();
        this.treeModel = new DataTreeModel(dataContext, columns);
        this.treeModel.addTreeModelListener(new TreeListener());
        this.orderTable = new OrderTable(ordersData, this.treeModel, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, null, null);
        rendererColumn = this.orderTable.getRendererColumn();
        if (rendererColumn != -1) {
            ValueRenderer renderer = new ValueRenderer(this.orderTable);
            try {
                this.orderTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
            }
            catch (Exception ex) {
                Log.logger.debug(Log.stackTrace(ex));
            }
        }
        this.controller.attachTable(this.orderTable);
        this.orderTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[5])), 20));
        this.orderTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[48])), 20));
        this.orderTable.setAutoCreateRowSorter(true);
        headers = defaultHeadersAlt;
        headerConfig = (String) AppConfig2.settings.get(strings[46]);
        if (headerConfig != null) {
            headers = headerConfig.split(",");
        }
        filterPanel = new FilterPanel(this.context, headers);
        filterPanel.attachTable(this.orderTable);
        JPanel orderPanel = new JPanel(new BorderLayout());
        orderPanel.add(filterPanel, strings[159]);
        orderPanel.add(new JScrollPane(this.orderTable), strings[130]);
        PositionsData positionsData = this.controller.getPositionsData();
        dataContext = positionsData.getContext();
        columns = AppConfig2.getPositionColumns();
        flag = AppConfig2.getPositionFlag();
        setting = AppConfig2.getPositionSetting();
        AppConfig2.initPositions();
        columnMap = ConfigParser.toColumnMap(columns);
        headerMap = ConfigParser.toHeaderMap(columns);
        AppConfig2.getOrderList();
        AppConfig2.getTradeMap();
        this.treeModel = new DataTreeModel(dataContext, columns);
        this.treeModel.addTreeModelListener(new TreeListener());
        this.positionTable = new PositionTable(positionsData, this.treeModel, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, null, null);
        rendererColumn = this.positionTable.getRendererColumn();
        if (rendererColumn != -1) {
            ValueRenderer renderer = new ValueRenderer(this.positionTable);
            try {
                this.positionTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
            }
            catch (Exception ex) {
                Log.logger.debug(Log.stackTrace(ex));
            }
        }
        this.controller.attachTable(this.positionTable);
        this.positionTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[5])), 20));
        this.positionTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[48])), 20));
        this.positionTable.setAutoCreateRowSorter(true);
        headers = defaultHeadersAlt;
        headerConfig = (String) AppConfig2.settings.get(strings[19]);
        if (headerConfig != null) {
            headers = headerConfig.split(",");
        }
        filterPanel = new FilterPanel(this.context, headers);
        filterPanel.attachTable(this.positionTable);
        JPanel positionPanel = new JPanel(new BorderLayout());
        positionPanel.add(filterPanel, strings[159]);
        positionPanel.add(new JScrollPane(this.positionTable), strings[130]);
        LedgerData ledgerData = this.controller.getLedgerData();
        this.controller.attachData(ledgerData);
        dataContext = ledgerData.getContext();
        columns = AppConfig2.getLedgerColumns();
        flag = AppConfig2.getLedgerFlag();
        setting = AppConfig2.getLedgerSetting();
        AppConfig2.initLedger();
        columnMap = ConfigParser.toColumnMap(columns);
        headerMap = ConfigParser.toHeaderMap(columns);
        extraList = AppConfig2.getLedgerList();
        AppConfig2.getTradeMap();
        DataTreeModel model = new DataTreeModel(dataContext, columns);
        model.addTreeModelListener(new TreeListener());
        this.ledgerTable = new LedgerTable(ledgerData, model, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, extraList, null);
        rendererColumn = this.ledgerTable.getRendererColumn();
        if (rendererColumn != -1) {
            ValueRenderer renderer = new ValueRenderer(this.ledgerTable);
            try {
                this.ledgerTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
            }
            catch (Exception ex) {
                Log.logger.debug(Log.stackTrace(ex));
            }
        }
        ledgerData.attachTable(this.ledgerTable);
        this.ledgerTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[5])), 20));
        this.ledgerTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[48])), 20));
        this.ledgerTable.setAutoCreateRowSorter(true);
        headers = defaultHeadersAlt;
        headerConfig = (String) AppConfig2.settings.get(strings[92]);
        if (headerConfig != null) {
            headers = headerConfig.split(",");
        }
        filterPanel = new FilterPanel(this.context, headers);
        filterPanel.attachTable(this.ledgerTable);
        JPanel ledgerPanel = new JPanel(new BorderLayout());
        ledgerPanel.add(filterPanel, strings[159]);
        ledgerPanel.add(new JScrollPane(this.ledgerTable), strings[130]);
        BalancesData balancesData = this.controller.getBalancesData();
        this.controller.attachData(balancesData);
        dataContext = balancesData.getContext();
        columns = AppConfig2.getBalanceColumns();
        flag = AppConfig2.getBalanceFlag();
        setting = AppConfig2.getBalanceSetting();
        AppConfig2.initBalances();
        columnMap = ConfigParser.toColumnMap(columns);
        headerMap = ConfigParser.toHeaderMap(columns);
        extraList = AppConfig2.getBalanceList();
        extraMap = AppConfig2.getBalanceMap();
        model = new DataTreeModel(dataContext, columns);
        model.addTreeModelListener(new TreeListener());
        this.balanceTable = new BalanceTable(balancesData, model, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, extraList, extraMap);
        rendererColumn = this.balanceTable.getRendererColumn();
        if (rendererColumn != -1) {
            ValueRenderer renderer = new ValueRenderer(this.balanceTable);
            try {
                this.balanceTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
            }
            catch (Exception ex) {
                Log.logger.debug(Log.stackTrace(ex));
            }
        }
        balancesData.attachTable(this.balanceTable);
        this.balanceTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[5])), 20));
        this.balanceTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[48])), 20));
        this.balanceTable.setAutoCreateRowSorter(true);
        headers = defaultHeadersAlt;
        headerConfig = (String) AppConfig2.settings.get(strings[33]);
        if (headerConfig != null) {
            headers = headerConfig.split(",");
        }
        filterPanel = new FilterPanel(this.context, headers);
        filterPanel.attachTable(this.balanceTable);
        JPanel balancePanel = new JPanel(new BorderLayout());
        balancePanel.add(filterPanel, strings[159]);
        balancePanel.add(new JScrollPane(this.balanceTable), strings[130]);
        EventsData eventsData = this.controller.getEventsData();
        this.controller.attachData(eventsData);
        dataContext = eventsData.getContext();
        columns = AppConfig2.getEventColumns();
        flag = AppConfig2.getEventFlag();
        setting = AppConfig2.getEventSetting();
        AppConfig2.initEvents();
        columnMap = ConfigParser.toColumnMap(columns);
        headerMap = ConfigParser.toHeaderMap(columns);
        extraList = AppConfig2.getEventList();
        AppConfig2.getTradeMap();
        model = new DataTreeModel(dataContext, columns);
        model.addTreeModelListener(new TreeListener());
        this.eventTable = new EventTable(eventsData, model, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, extraList, null);
        rendererColumn = this.eventTable.getRendererColumn();
        if (rendererColumn != -1) {
            ValueRenderer renderer = new ValueRenderer(this.eventTable);
            try {
                this.eventTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
            }
            catch (Exception ex) {
                Log.logger.debug(Log.stackTrace(ex));
            }
        }
        eventsData.attachTable(this.eventTable);
        this.eventTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[5])), 20));
        this.eventTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[48])), 20));
        this.eventTable.setAutoCreateRowSorter(true);
        headers = defaultHeadersAlt;
        headerConfig = (String) AppConfig2.settings.get(strings[169]);
        if (headerConfig != null) {
            headers = headerConfig.split(",");
        }
        filterPanel = new FilterPanel(this.context, headers);
        filterPanel.attachTable(this.eventTable);
        JPanel eventPanel = new JPanel(new BorderLayout());
        eventPanel.add(filterPanel, strings[159]);
        eventPanel.add(new JScrollPane(this.eventTable), strings[130]);
        HistoryData historyData = this.controller.getHistoryData();
        this.controller.attachData(historyData);
        dataContext = historyData.getContext();
        columns = AppConfig2.getSummaryColumns();
        flag = AppConfig2.getSummaryFlag();
        setting = AppConfig2.getSummarySetting();
        AppConfig2.initSummary();
        columnMap = ConfigParser.toColumnMap(columns);
        headerMap = ConfigParser.toHeaderMap(columns);
        extraList = AppConfig2.getSummaryList();
        AppConfig2.getTradeMap();
        model = new DataTreeModel(dataContext, columns);
        model.addTreeModelListener(new TreeListener());
        this.summaryTable = new SummaryTable(historyData, model, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, extraList, null);
        rendererColumn = this.summaryTable.getRendererColumn();
        if (rendererColumn != -1) {
            ValueRenderer renderer = new ValueRenderer(this.summaryTable);
            try {
                this.summaryTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
            }
            catch (Exception ex) {
                Log.logger.debug(Log.stackTrace(ex));
            }
        }
        historyData.attachTable(this.summaryTable);
        this.summaryTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[5])), 20));
        this.summaryTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[48])), 20));
        this.summaryTable.setAutoCreateRowSorter(true);
        headers = defaultHeadersAlt;
        headerConfig = (String) AppConfig2.settings.get(strings[56]);
        if (headerConfig != null) {
            headers = headerConfig.split(",");
        }
        filterPanel = new FilterPanel(this.context, headers);
        filterPanel.attachTable(this.summaryTable);
        JPanel summaryTablePanel = new JPanel(new BorderLayout());
        summaryTablePanel.add(filterPanel, strings[159]);
        summaryTablePanel.add(new JScrollPane(this.summaryTable), strings[130]);
        SummaryData summaryData = this.controller.getSummaryData();
        this.controller.attachData(summaryData);
        dataContext = summaryData.getContext();
        columns = AppConfig2.getHistoryColumns();
        AppConfig2.getHistoryFlag();
        setting = AppConfig2.getHistorySetting();
        AppConfig2.initHistory();
        columnMap = ConfigParser.toColumnMap(columns);
        headerMap = ConfigParser.toHeaderMap(columns);
        extraList = AppConfig2.getHistoryList();
        extraMap = AppConfig2.getHistoryMap();
        model = new DataTreeModel(dataContext, columns);
        model.addTreeModelListener(new TreeListener());
        this.historyTable = new HistoryTable(summaryData, model, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, extraList, extraMap);
        rendererColumn = this.historyTable.getRendererColumn();
        if (rendererColumn != -1) {
            ValueRenderer renderer = new ValueRenderer(this.historyTable);
            try {
                this.historyTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
            }
            catch (Exception ex) {
                Log.logger.debug(Log.stackTrace(ex));
            }
        }
        summaryData.attachTable(this.historyTable);
        this.historyTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[5])), 20));
        this.historyTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[48])), 20));
        this.historyTable.setAutoCreateRowSorter(true);
        this.historyTable.setHorizontalScrollEnabled(true);
        headers = defaultHeadersAlt;
        headerConfig = (String) AppConfig2.settings.get(strings[38]);
        if (headerConfig != null) {
            headers = headerConfig.split(",");
        }
        filterPanel = new FilterPanel(this.context, headers);
        filterPanel.attachTable(this.historyTable);
        JPanel historyPanel = new JPanel(new BorderLayout());
        historyPanel.add(filterPanel, strings[159]);
        historyPanel.add(new JScrollPane(this.historyTable), strings[130]);
        JPanel logPanel = null;
        if (CheckStep.MY4D_EXTENDED.isEnabled()) {
            LogData logData = this.controller.getLogData();
            this.controller.attachData(logData);
            dataContext = logData.getContext();
            columns = AppConfig2.getLogColumns();
            AppConfig2.getLogFlag();
            setting = AppConfig2.getLogSetting();
            AppConfig2.initLog();
            columnMap = ConfigParser.toColumnMap(columns);
            headerMap = ConfigParser.toHeaderMap(columns);
            extraList = AppConfig2.getHistoryList();
            extraMap = AppConfig2.getLogMap();
            model = new DataTreeModel(dataContext, columns);
            model.addTreeModelListener(new TreeListener());
            this.logTable = new LogTable(logData, model, columns, AppConfig2.settings, flag, setting, columnMap, headerMap, extraList, extraMap);
            rendererColumn = this.logTable.getRendererColumn();
            if (rendererColumn != -1) {
                ValueRenderer renderer = new ValueRenderer(this.logTable);
                try {
                    this.logTable.getColumnModel().getColumn(rendererColumn).setCellRenderer(renderer);
                }
                catch (Exception ex) {
                    Log.logger.debug(Log.stackTrace(ex));
                }
            }
            logData.attachTable(this.logTable);
            this.logTable.setExpandedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[5])), 20));
            this.logTable.setCollapsedIcon(IconLoader3.loadIcon(ResourceLocator.findBaseResource((String) this.context.getSettings().get(strings[48])), 20));
            this.logTable.setAutoCreateRowSorter(true);
            headers = defaultHeadersAlt;
            headerConfig = (String) AppConfig2.settings.get(strings[63]);
            if (headerConfig != null) {
                headers = headerConfig.split(",");
            }
            filterPanel = new FilterPanel(this.context, headers);
            filterPanel.attachTable(this.logTable);
            logPanel = new JPanel(new BorderLayout());
            logPanel.add(filterPanel, strings[159]);
            logPanel.add(new JScrollPane(this.logTable), strings[130]);
        }
        this.mainPanel = new Defaults(this);
        JPanel mainPanelContainer = new JPanel();
        mainPanelContainer.setLayout(new MigLayout("", strings[197], strings[137]));
        this.mainScroll = new JScrollPane(this.mainPanel);
        this.mainScroll.setHorizontalScrollBarPolicy(31);
        this.mainScroll.setVerticalScrollBarPolicy(22);
        this.mainPanel.setScrollPane(this.mainScroll);
        this.mainPanel.computeHeight();
        Dimension d2 = new Dimension(this.getWidth(), this.getHeight());
        this.mainScroll.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
        this.mainScroll.setSize(d2);
        mainPanelContainer.add(this.mainScroll, strings[117]);
        JToolBar refreshToolbar = new JToolBar();
        refreshToolbar.setFloatable(false);
        JButton refreshButton = new JButton(strings[108]);
        refreshButton.addActionListener(event -> {
            if (this.getController().isActive()) {
                this.getController().setActive(false);
                refreshButton.setText(strings[24]);
            } else {
                this.getController().setActive(true);
                refreshButton.setText(strings[1]);
            }
            this.controller.applyView(Defaults.viewStart, Defaults.viewEnd, Defaults.viewScale, Defaults.viewOffset, Defaults.viewMode, Defaults.viewFilter);
            int panelHeight = this.mainPanel.computeHeight();
            Dimension size = new Dimension(this.getWidth(), panelHeight);
            this.mainPanel.setPreferredSize(size);
            this.repaint();
        });
        refreshToolbar.add(refreshButton);
        mainPanelContainer.add(refreshToolbar, strings[188]);
        this.mainPanel.setPreferredSize(d2);
        this.summaryPanel = null;
        this.controller.setCurrentItem(null);
        this.summaryPanel = new SummaryPanel(this, null);
        JScrollPane scrollPanelContainer = new JScrollPane(this.summaryPanel);
        scrollPanelContainer.setHorizontalScrollBarPolicy(31);
        scrollPanelContainer.setVerticalScrollBarPolicy(22);
        this.summaryPanel.setScrollPane(scrollPanelContainer);
        int panelHeight = this.summaryPanel.computeHeight();
        Dimension summarySize = new Dimension(this.getWidth(), panelHeight);
        scrollPanelContainer.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
        this.summaryPanel.setPreferredSize(summarySize);
        JToolBar toolBar = this.createToolBar();
        JPanel contentPanel = new JPanel(new FlowLayout(1));
        contentPanel.setLayout(new MigLayout("", strings[44], strings[60]));
        this.tabbedPane = new JTabbedPane();
        this.tabbedPane.addTab(strings[144], null, mainPanelContainer, strings[147]);
        this.tabIndexes.put(strings[73], 0);
        this.tabbedPane.addTab(strings[43], null, scrollPanelContainer, strings[66]);
        this.tabIndexes.put(strings[58], 1);
        this.tabbedPane.addTab(strings[53], null, tradePanel, strings[183]);
        this.tabIndexes.put(strings[0], 2);
        this.tabbedPane.addTab(strings[89], null, orderPanel, strings[70]);
        this.tabIndexes.put(strings[95], 3);
        this.tabbedPane.addTab(strings[11], null, positionPanel, strings[166]);
        this.tabIndexes.put(strings[61], 4);
        this.tabbedPane.addTab(strings[2], null, ledgerPanel, strings[203]);
        this.tabIndexes.put(strings[17], 5);
        this.tabbedPane.addTab(strings[52], null, eventPanel, strings[167]);
        this.tabIndexes.put(strings[195], 6);
        this.tabbedPane.addTab(strings[85], null, balancePanel, strings[175]);
        this.tabIndexes.put(strings[133], 7);
        this.tabbedPane.addTab(strings[80], null, summaryTablePanel, strings[174]);
        this.tabIndexes.put(strings[100], 8);
        this.tabbedPane.addTab(strings[115], null, historyPanel, strings[94]);
        this.tabIndexes.put(strings[21], 9);
        if (CheckStep.MY4D_EXTENDED.isEnabled()) {
            this.tabbedPane.addTab(strings[90], null, logPanel, strings[163]);
            this.tabIndexes.put(strings[35], 10);
        }
        this.tabbedPane.addChangeListener(new TabChangeListener(this));
        contentPanel.add(this.tabbedPane, strings[16]);
        Messages tabMessages = new Messages(null, this.buildTabText());
        this.toggleButton = ButtonFactory.createButton(null, strings[31], strings[31], strings[31], strings[31], strings[65], null, new NoOpAction2(this, ""), tabMessages, 32);
        this.toggleButton.setSelected(false);
        contentPanel.add(this.toggleButton, strings[22]);
        long frameMillis = this.frameIntervalNanos / 1000000L;
        this.clockTask = new ClockTask(frameMillis);
        this.updateTimeRange();
        Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r);
            t.setName(strings[67]);
            return t;
        }).scheduleAtFixedRate(this.clockTask, 0L, frameMillis, TimeUnit.MILLISECONDS);
        this.timerFrame = new IntervalTimerFrame(this.clockTask, this, strings[191]);
        this.refreshHandler = this.timerFrame;
        this.clockTask.addListener(this.getMainPanel());
        this.clockTask.addListener(this.getSummaryPanel());
        if (AppContext4.current().getInstance() != null) {
            ClockListener clockListener = ClockListener.create();
            this.clockTask.addListener(clockListener);
        }
        JPanel mainContainer = new JPanel();
        mainContainer.setLayout(new BorderLayout());
        mainContainer.add(strings[159], toolBar);
        mainContainer.add(strings[130], contentPanel);
        this.setContentPane(mainContainer);
        this.tabbedPane.getSelectedIndex();
        Dimension preferredSize = new Dimension(this.getWidth(), 4000);
        this.setPreferredSize(preferredSize);
        this.setFocusable(true);
        this.requestFocusInWindow();
    }

    public String buildTabText() {
        String tabText = strings[149];
        String message = strings[132];
        message = message + strings[112];
        if (tabText != null) {
            message = message + strings[103] + tabText + strings[4];
        }
        if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[73])) {
            message = message + strings[88];
            message = message + strings[50];
            message = message + strings[145];
            message = message + strings[196];
            message = message + strings[165];
            message = message + strings[151];
            message = message + strings[172];
            message = message + strings[107];
            message = message + strings[200];
            message = message + strings[151];
            message = message + strings[172];
            message = message + strings[81];
            message = message + strings[40];
            message = message + strings[28];
            message = message + strings[172];
            message = message + strings[120];
            message = message + strings[148];
            message = message + strings[172];
            message = message + strings[45];
            message = message + strings[179];
            message = message + strings[187];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[58])) {
            message = message + strings[124];
            message = message + strings[151];
            message = message + strings[172];
            message = message + strings[72];
            message = message + strings[162];
            message = message + strings[151];
            message = message + strings[172];
            message = message + strings[123];
            message = message + strings[105];
            message = message + strings[99];
            message = message + strings[172];
            message = message + strings[42];
            message = message + strings[198];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[0])) {
            message = message + strings[10];
            message = message + strings[57];
            message = message + strings[172];
            message = message + strings[140];
            message = message + strings[189];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[95])) {
            message = message + strings[142];
            message = message + strings[82];
            message = message + strings[172];
            message = message + strings[109];
            message = message + strings[30];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[61])) {
            message = message + strings[155];
            message = message + strings[34];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[17])) {
            message = message + strings[134];
            message = message + strings[116];
            message = message + strings[172];
            message = message + strings[168];
            message = message + strings[126];
            message = message + strings[172];
            message = message + strings[164];
            message = message + strings[101];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[195])) {
            message = message + strings[192];
            message = message + strings[122];
            message = message + strings[172];
            message = message + strings[29];
            message = message + strings[3];
            message = message + strings[172];
            message = message + strings[62];
            message = message + strings[78];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[133])) {
            message = message + strings[186];
            message = message + strings[201];
            message = message + strings[172];
            message = message + strings[77];
            message = message + strings[23];
            message = message + strings[172];
            message = message + strings[64];
            message = message + strings[170];
            message = message + strings[172];
            message = message + strings[12];
            message = message + strings[113];
            message = message + strings[172];
            message = message + strings[156];
            message = message + strings[41];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[100])) {
            message = message + strings[177];
            message = message + strings[68];
            message = message + strings[172];
        } else if (this.tabbedPane.getSelectedIndex() == this.tabIndexes.get(strings[21])) {
            message = message + strings[173];
            message = message + strings[199];
            message = message + strings[172];
        }
        message = message + strings[127];
        message = message + strings[139];
        return message;
    }

    private JToolBar createToolBar() {
        JToolBar tools = new JToolBar(0);
        tools.setFloatable(false);
        MainWindow3 window = this;
        Messages alwaysOnTopMessages = new Messages(strings[135]);
        this.alwaysOnTopToggle = ButtonFactory.createRadioButton(null, strings[86], strings[121], strings[143], strings[93], strings[13], null, new AlwaysOnTopAction(this, "", window), alwaysOnTopMessages, 32);
        this.alwaysOnTopToggle.setSelected(window.isAlwaysOnTop());
        tools.add(this.alwaysOnTopToggle);
        JButton spaceButton = ButtonFactory.createButton(Messages.DEFAULT, "", "", "", "", "", "", null, null, 32);
        spaceButton.setEnabled(false);
        tools.add(spaceButton);
        String newField = this.getLastField(strings[102]);
        String newPrefix = this.getFieldPrefix(strings[75]);
        Messages newMessages = new Messages(strings[129]);
        ChooseFileAction newAction = new ChooseFileAction(this, "", window);
        JButton newButton = ButtonFactory.createButton(Messages.DEFAULT, newField, newField, newField, newField, newPrefix, null, newAction, newMessages, 32);
        tools.add(newButton);
        String loadFileField = this.getLastField(strings[39]);
        String loadFilePrefix = this.getFieldPrefix(strings[146]);
        Messages loadFileMessages = new Messages(strings[152]);
        LoadFileAction2 loadFileAction = new LoadFileAction2(this, "", window);
        JButton loadFileButton = ButtonFactory.createButton(Messages.DEFAULT, loadFileField, loadFileField, loadFileField, loadFileField, loadFilePrefix, null, loadFileAction, loadFileMessages, 32);
        tools.add(loadFileButton);
        String saveFileField = this.getLastField(strings[79]);
        String saveFilePrefix = this.getFieldPrefix(strings[71]);
        Messages saveFileMessages = new Messages(strings[176]);
        SaveFileAction saveFileAction = new SaveFileAction(this, "", window);
        JButton saveFileButton = ButtonFactory.createButton(Messages.DEFAULT, saveFileField, saveFileField, saveFileField, saveFileField, saveFilePrefix, null, saveFileAction, saveFileMessages, 32);
        tools.add(saveFileButton);
        String nextField = this.getLastField(strings[69]);
        String nextPrefix = this.getFieldPrefix(strings[154]);
        Messages nextMessages = new Messages(strings[59]);
        NextAction nextAction = new NextAction(this, "", window);
        JButton nextButton = ButtonFactory.createButton(Messages.DEFAULT, nextField, nextField, nextField, nextField, nextPrefix, null, nextAction, nextMessages, 32);
        tools.add(nextButton);
        String prevField = this.getLastField(strings[97]);
        String prevPrefix = this.getFieldPrefix(strings[6]);
        Messages prevMessages = new Messages(strings[114]);
        PrevAction prevAction = new PrevAction(this, "", window);
        JButton prevButton = ButtonFactory.createButton(Messages.DEFAULT, prevField, prevField, prevField, prevField, prevPrefix, null, prevAction, prevMessages, 32);
        tools.add(prevButton);
        String helpField = this.getLastField(strings[161]);
        String helpPrefix = this.getFieldPrefix(strings[141]);
        Messages helpMessages = new Messages(strings[157]);
        HelpAction helpAction = new HelpAction(this, "");
        JButton helpButton = ButtonFactory.createButton(Messages.DEFAULT, helpField, helpField, helpField, helpField, helpPrefix, null, helpAction, helpMessages, 32);
        tools.add(helpButton);
        String openFolderField = this.getLastField(strings[131]);
        String openFolderPrefix = this.getFieldPrefix(strings[150]);
        Messages openFolderMessages = new Messages(strings[110]);
        OpenFilesAction openFolderAction = new OpenFilesAction(this, "", window);
        JButton openFolderButton = ButtonFactory.createButton(Messages.DEFAULT, openFolderField, openFolderField, openFolderField, openFolderField, openFolderPrefix, null, openFolderAction, openFolderMessages, 32);
        tools.add(openFolderButton);
        if (CheckStep.MY4D_EXTENDED.isEnabled()) {
            String loadField = this.getLastField(strings[150]);
            String loadPrefix = this.getFieldPrefix(strings[150]);
            Messages loadMessages = new Messages(strings[83]);
            LoadFileAction loadAction = new LoadFileAction(this, "", window);
            JButton loadButton = ButtonFactory.createButton(Messages.DEFAULT, loadField, loadField, loadField, loadField, loadPrefix, null, loadAction, loadMessages, 32);
            tools.add(loadButton);
            String importField = this.getLastField(strings[150]);
            String importPrefix = this.getFieldPrefix(strings[150]);
            Messages importMessages = new Messages(strings[106]);
            ImportFileAction importAction = new ImportFileAction(this, "", window);
            JButton importButton = ButtonFactory.createButton(Messages.DEFAULT, importField, importField, importField, importField, importPrefix, null, importAction, importMessages, 32);
            tools.add(importButton);
        }
        String openField = this.getLastField(strings[54]);
        String openPrefix = this.getFieldPrefix(strings[190]);
        Messages openMessages = new Messages(strings[14]);
        OpenDialogAction openAction = new OpenDialogAction(this, "");
        JButton openButton = ButtonFactory.createButton(Messages.DEFAULT, openField, openField, openField, openField, openPrefix, null, openAction, openMessages, 32);
        tools.add(openButton);
        String createField = this.getLastField(strings[32]);
        String createPrefix = this.getFieldPrefix(strings[9]);
        Messages createMessages = new Messages(strings[158]);
        CreateItemAction createAction = new CreateItemAction(this, "");
        JButton createButton = ButtonFactory.createButton(Messages.DEFAULT, createField, createField, createField, createField, createPrefix, null, createAction, createMessages, 32);
        tools.add(createButton);
        String refreshField = this.getLastField(strings[138]);
        String refreshPrefix = this.getFieldPrefix(strings[84]);
        Messages refreshMessages = new Messages(strings[26]);
        RefreshAction refreshAction = new RefreshAction(this, "");
        JButton refreshButton = ButtonFactory.createButton(Messages.DEFAULT, refreshField, refreshField, refreshField, refreshField, refreshPrefix, null, refreshAction, refreshMessages, 32);
        tools.add(refreshButton);
        String configField = this.getLastField(strings[98]);
        String configPrefix = this.getFieldPrefix(strings[128]);
        Messages configMessages = new Messages(strings[160]);
        ShowPanelAction configAction = new ShowPanelAction(this, "");
        JButton configButton = ButtonFactory.createButton(Messages.DEFAULT, configField, configField, configField, configField, configPrefix, null, configAction, configMessages, 32);
        tools.add(configButton);
        return tools;
    }

    private static JButton createButton(String label, String tooltip, ActionListener action) {
        JButton button = new JButton(label);
        button.setToolTipText(tooltip);
        button.addActionListener(action);
        return button;
    }

    public void updateTimeRange() {
        ArrayList events = this.getController().getEvents();
        this.clockTask.setStart(events.size() == 0 ? this.clockTask.getCurrentTime() : this.getController().getStartTime());
        this.clockTask.setEnd(events.size() == 0 ? this.clockTask.getCurrentTime() : this.getController().getEndTime());
        this.clockTask.setCurrentDate(this.clockTask.getStart().getTime());
        this.clockTask.setReferenceDate(this.clockTask.getStart().getTime());
        this.repaint();
    }

    public boolean applyOption(String optName) {
        boolean isShowOption = controller.applyOption(optName);
        if (this.mainPanel != null) {
            this.controller.applyView(Defaults.viewStart, Defaults.viewEnd, Defaults.viewScale, Defaults.viewOffset, Defaults.viewMode, Defaults.viewFilter);
        }
        return isShowOption;
    }

    public void showSummary(Object data) {
        System.out.println(strings[181]);
        PropertyMap values = (PropertyMap) data;
        ArrayList<ScheduleEntry> schedule = (ArrayList) values.get(strings[125]);
        String[] columnNames = new String[]{strings[193], strings[96], strings[184], strings[194], strings[15], strings[76]};
        DefaultTableModel tableModel = new DefaultTableModel(null, columnNames);
        JFrame frame = new JFrame(strings[51]);
        JTable table = new SummaryDialogTable(this, tableModel);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        JScrollPane scrollPane = new JScrollPane(table);
        JButton selectButton = new JButton(strings[25]);
        selectButton.addActionListener(event -> {
            for (int row = 0; row < tableModel.getRowCount(); ++row) {
                Boolean isPicked = (Boolean) tableModel.getValueAt(row, 5);
                if (!isPicked) continue;
                ColumnHandler handler = ((Layer) schedule.get(row).getLayers().get(0)).getHandler();
                this.context.open(handler, null, false, AppSettings.DEFAULT_SETTING);
                frame.dispose();
            }
        });
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(strings[178], scrollPane);
        panel.add(strings[202], selectButton);
        panel.setPreferredSize(new Dimension(1000, 1000));
        int index = 0;
        while (index < schedule.size()) {
            ScheduleEntry entry = schedule.get(index);
            Leg leg1 = (Leg) entry.getLegs().get(0);
            Leg leg2 = (Leg) entry.getLegs().get(1);
            tableModel.addRow(new Object[]{entry.getTitle(), leg1.getOwner().getName() + " " + leg1.getName(), leg2.getOwner().getName() + " " + leg2.getName(), ((Layer) entry.getLayers().get(0)).getHandler().getName(), entry.getLayers().size() >= 2 ? ((Layer) entry.getLayers().get(1)).getHandler().getName() : ((Layer) entry.getLayers().get(0)).getHandler().getName(), false});
            ++index;
        }
        frame.add(panel);
        frame.setDefaultCloseOperation(2);
        frame.pack();
        frame.setLocation(150, 150);
        frame.setVisible(true);
    }

    @Override
    public void onTick(PropertyHolderOne src) {
        Calendar schedulingCalendar = this.controller.getSchedulingCalendar();
        int hour = schedulingCalendar.get(11);
        int minute = schedulingCalendar.get(12);
        int second = schedulingCalendar.get(13);
        int year = schedulingCalendar.get(1);
        int month = schedulingCalendar.get(2);
        int day = schedulingCalendar.get(5);
        this.mainPanel.getCalendar().set(year, month, day, hour, minute, second);
        int panelHeight = this.mainPanel.computeHeight();
        Dimension size = new Dimension(this.getWidth(), panelHeight);
        this.mainScroll.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
        this.mainPanel.setPreferredSize(size);
        this.mainPanel.revalidate();
    }

    @Override
    public void onTickDefaulted(PropertyHolderOne src) {
        Calendar schedulingCalendar = this.controller.getSchedulingCalendar();
        if (schedulingCalendar == null) {
            schedulingCalendar = Calendar.getInstance();
        }
        int hour = schedulingCalendar.get(11);
        int minute = schedulingCalendar.get(12);
        int second = schedulingCalendar.get(13);
        int year = schedulingCalendar.get(1);
        int month = schedulingCalendar.get(2);
        int day = schedulingCalendar.get(5);
        this.mainPanel.getCalendar().set(year, month, day, hour, minute, second);
        int panelHeight = this.mainPanel.computeHeight();
        Dimension size = new Dimension(this.getWidth(), panelHeight);
        this.mainScroll.getVerticalScrollBar().setUnitIncrement(scrollIncrement);
        this.mainPanel.setPreferredSize(size);
        this.mainPanel.revalidate();
    }

    @Override
    public void onStarted(PropertyHolderOne src) {
    }

    @Override
    public void onStopped(PropertyHolderOne src) {
    }

    @Override
    public void onPaused(PropertyHolderOne src) {
    }

    @Override
    public void onResumed(PropertyHolderOne src) {
    }

    @Override
    public void onReset(PropertyHolderOne src) {
    }

    @Override
    public void onCleared(PropertyHolderOne src) {
    }

    @Override
    public void onSaved(PropertyHolderOne src) {
    }

    @Override
    public void onLoaded(PropertyHolderOne src) {
    }

    @Override
    public void onSelected(PropertyHolderOne src) {
    }

    @Override
    public void onFailed(PropertyHolderOne src) {
    }

    @Override
    public void onRetry(PropertyHolderOne src) {
    }

    @Override
    public void onUpdated(PropertyHolderOne src) {
    }

    @Override
    public void onFinished(PropertyHolderOne src) {
    }

    @Override
    public void onCancelled(PropertyHolderOne src) {
    }

    @Override
    public void onWarning(PropertyHolderOne src) {
    }

    @Override
    public void onError(PropertyHolderOne src) {
    }

    @Override
    public void onInfo(PropertyHolderOne src) {
    }

    @Override
    public void onDebug(PropertyHolderOne src) {
    }

    @Override
    public void onClosed(PropertyHolderOne src) {
    }

    @Override
    public void onCreated(PropertyHolderOne src) {
    }

    @Override
    public void onRemoved(PropertyHolderOne src) {
    }

    // Decodes the packed string table: two packed parts, each a run of length-prefixed chunks.
    static {
        String[] decoded = new String[204];
        int count = 0;
        String packed = "\u0019\u0007\tRJ\u0002\u0007\f\u0017\u0004S\r=\u0014\u001DEJ\f\u0006\u001D\u0011\tBJ_\u0006!\u0010\fQJ^$M\u001C\u001B\u0016CE\u0000\u0019\u0010\f\u0016XD\u0016\u0003U\u001C^J\f\u0010\u0001\u001A\u000B]\u000F\\\u0012\u001E\u0006\rE\u000FE\u0007C\fQZ\u0001\b\u0013N\u0001SI\nD\u0011\u0012\u0019\u0014\nZJ\u0002\u0016\u0015\u0005\tXKI\u0017$\u0016\u0007X\b\u001D\u0007\r@fO\u001C\u0003\u0016>\u0016\u0000SKY\u001F\bU\u000E_CI\u0000M]B\u0018\\O\u001BD\r\u0019\u0007\tRJ\u0002\u001B\b\u0014\fS]_\n\u000E\u0007\rW[I:\u000E\u001A\u0006\u0012Q\u0017Vf@^\u0007\u000B\u001A\u0004_@\u0010\\\u000FKR\u0016\t=\u001A\u001B_[E\u001C\u0003\u0006\f9\u001D\r\u0016]C\u0007\f\u0001\u0001YA\u0017\u001F\u0010\u001BYZ^\u0010\b\u0006G_BM\u0014\b\u0006G_LC\u001D\u001EZ\u001C(\u0011\u0001B\u000FMS\u0003\u0010\u001F\u0016\\O\u001B\b\u0011\u001DZJ\f\u001C\u000BU\u0005YYI\u0000\f>\u0010\u000BYAHS\u0001\u0014\u0011S]\r\u000E\u0010\u0004Z\u000F\u001CS]Y\u000FD@[\f\u0001\u0010\fQJ^]\u0019\u0014\nZJ\u0012\u0019\u0007\tRJ\u0002\u0016\u0015\u0005\tXKI\u0017$\u0016\u0007X\u0010\u001D\u001A\u001B_[E\u001C\u0003[\u0000SNH\u0016\u001F\u0006\u0001B\r\u0005\u001C\u001BB@^\nC\u0001\tTCI\u0013\u000E\u0010\u0004Z\u000F\u001DS]Y\tZFK\u001D\u0014U\u001CY_,M\u0006\u0000_IX\u0000M\u0014\u0006R\u000FX\u0006\u001F\u001B\u001B\u0016FX\u0000M\u001C\u001CSB_S\u0004\u001BH_[_S\t\u0000\u001AW[E\u001C\u0003[\u000E?\u0010\u001BCBIS\u0018\u0005\fW[I\u0000\u000F\"\u0005\rX\u000FX\u001B\bU\u0018_LG\u0016\t\u0007?\u0010\u000EDJ_\u001B\u0003\u000E\u0006\u001E\u0016M\u0014\u0006R\u000F@\u0012\u0014U\u0001B\u000FC\u0006\u0019U\tQNE\u001DC\b,\u001BHSYI\u001D\u0019\u001CM\u0001\u0007\u0016\\I\u0016M\u0001\u0000S\u000FC\u0001\t\u0010\u001A\u0011\\\f\u0016\u0003\u0001\u001A_J_]\b\u0005\u0010\u0004F\u0001\\\u001D\n\n\u000E\u0007\rW[I:\u000E\u001A\u0006\u000F\u000F\u0014\u0004WAO\u0016C\u001D\rWKI\u0001\u001E+\u001A\u001D\rDJ\f\u0016\f\u0016\u0000\u0016FX\u0016\u0000U\u001BBNB\u0017\u001EU\tB\u000FX\u001B\bU\u000BZ@O\u0018J\u0006HBFA\u0016C\t\u0001\u001A\u000F\u0018[M\u0011\u0001\u0010\u0003\u001E\u0016\u0000\u0010,\u0007\u000B^FZ\u0016\u001EU@\u001C\u0001V\u001A\u001D\\\u000F\u0005\u001C\u001BB@^\nC\u001D\rWKI\u0001\u001E\b\u0001\u001A\tRfO\u001C\u0003\u001FM\u0006\u001F_[O\u001BM\u0001\u0000S\u000FY\u0003\t\u0014\u001CS\\\f\u001C\u000BU\u001C^J\f\u0005\u0004\u0010\u001F(M\u001C\u001B\u0016FBS\t\u0014\u0011E\u0003\f\u001B\u0002\u0000\u001AE\u0003\f\u001E\u0004\u001B\u001DBJ_S\f\u001B\f\u0016\\I\u0010\u0002\u001B\fE\u0001\u0012>\u0016\u001AYC@S\t\u001A\u001FX\u000FX\u001CM\u0006\rS\b\"\u0003\rDYE\u0016\u001A\b6\u0012\u001AYXq(0\u00179\u001D\r\u0016FB\u0007\b\u0007\u001EWC\f\u0007\u0004\u0018\rD\u000F_\u0016\u0019\u0006\r\u0002\u0007\fS]\u0002\u001B\b\u0014\fS]_\u0003\u0017\u001C\u0018\u0013\u0019\u0014\nZJ\u0002\u0010\u0002\u0019\u0004W__\u0016\t<\u000BYA\u0019$\u0001\r[\u000FJ\u001A\u0001\u0010\u001B\u0016\u0007\u0006]\u0004\u0001\u0005\u001A\u000F\u0006]\u0019\r\u001C\u001F#\b\u0014\u000B^\u000FI\u001D\u0019\u0007\u0011\u0016@JS\u0019\u001D\r\u0016\\O\u001B\b\u0011\u001DZJ\f\u001A\u001EU\t\u0016MM\u0001\u0010>\u0016\u0000SKY\u001F\bU\u001BCBA\u0012\u001F\f\u0006(\u0003\rX[_\t=\u001A\u001ABIC\u001F\u0004\u001A\b\u0002\u0005\rXfO\u001C\u0003\u0001B\u000F\u001E\u0000\u0005[N^\nC\u001D\rWKI\u0001\u001E$\u0019\u001D\r\u0016FX\u0016\u0000\u0006HYI\f\u0007\u0005\u0010HEJ_\u0000\u0004\u001A\u0006\u001A\u000FC\u001D\bU\t\u0016]C\u0004C\u000E\u0002\u0003\rDYE\u0016\u001A[\u0018WAI\u001F\n#\u0010\u0010B\u000FI\u001D\u0019\u0007\u0011\u00066\u0012\u001AYXq\u000E\u001D\u001A\u001B_[E\u001C\u0003[\u001CWM@\u0016\f)\u001A\u001DTCI^\u000E\u0019\u0001UD\u000B\u0001\u001A\u000F\u0018GI\u0012\t\u0010\u001AE\n9\u001D\r\u0016@J\u0015\u001E\u0010\u001C\u0017\u001F\u0010\u001BYZ^\u0010\b\u0006G_BM\u0014\b\u0006G_LC\u001D\u001EZ 9\u001D\r\u0016\\Y\u001E\u0000\u0014\u001AO\u000FC\u0015M\u0001\u0000S\u000F_\u0016\u0001\u0010\u000BBJHS\u0004\u0001\r[\u000E>\u0016\u0000SKY\u001F\bU\u000BZ@O\u0018!\u0002\u001B\r\u0016CE\u001D\bU\u000EY]\f\u0016\f\u0016\u0000\u0016H^\u001C\u0018\u0005HYI\f\u0007\f\u0006\u0003E\u0001\b\u0003\u0010\u0010BfO\u001C\u0003\u00179\u001D\r\u0016@^\u0017\b\u0007\u001B\u0016@JS\u0019\u001D\r\u0016FX\u0016\u0000\u0006\b\u001E\u0014\u001ESfO\u001C\u0003\u0013$\u0001HZF_\u0007\u001EU\u001C^J\f\u001A\u0019\u0010\u0005\u0011\\\u000E\u001E\u0016\u0000SKY\u001F\b[\u0018WAI\u001F\u0013\u0019\u0007\tRJ\u0002\u0010\u0002\u0019\u0004W__\u0016\t<\u000BYA\u0007\u0003\u0010\u001F\u007FLC\u001D\u0004\"\u0005\rX\t(\u0014\u000B^\u000FA\u001C\u001B\u0010\u001BM\u0014\u0006\u0016JZ\u0016\u0003\u0001HB@\f\u001C\u001D\u0010\u0006\u0016FX\u0000M\u001C\u001CSB\u0002\b\u001E\u0014\u001ESfO\u001C\u0003\u0007>\u0000\u0005[N^\n/>\u0001\tD[\f\u0006\u001D\u0011\tBJ__M%\tC\\IS\u0018\u0005\fW[I\u0000M\u0014\u0006R\u000F~\u0016\u001E\u0000\u0005S\u000FY\u0003\t\u0014\u001CS\\\"\u0019\u001D\r\u0016@^\u0017\b\u0007\u001B\u0016@JS\u0019\u001D\r\u0016\\I\u0000\u001E\u001C\u0007X\b_S\u0004\u0001\r[\\\u0002\u000F!\u001A\tR\u000FM\u001DM\u0014\u001AUGE\u0005\b\u000B\u001F\u0010\u000EDJ_\u001B$\u0016\u0007X\b/\u0014\u0004WAO\u0016\u001E\u0007\u001D\u001C\u0006\u0018_B\u0014\u0012$\u0001\r[\u000FJ\u001A\u0001\u0010\u001B\u0016\u0007\u0006]\u0004\u0001\u0005\u001F\u0011Q\u0017VeLD\u0016\t\u0000\u0004S\u0013\u0003\u0011SOH\u0006\"\u0007\fS]_\u0003!\u001A\u000F \"\u001B\u0004O\u000FC\u001D\bU\u0005WFBS\u001A\u001C\u0006R@[S\u000E\u0014\u0006\u0016MIS\u0002\u0005\rX\u000E\u0001\u0010\fQJ^]\u0005\u0010\tRJ^\u0000\n\u001D\u001C\u0006XJH]\u001D\u001B\u000F\"9\u001D\r\u0016JM\u0001\u0001\u001C\rD\u000F_\u0007\f\u0001\rE\u000FC\u0015M\u0001\u0000S\u000F_\u0010\u0005\u0010\fCCI\u000B\u0002\u0007\fS]\u0002\u0007\f\u0017\u0004S\u0004+\u0007\u0007[\b\u001D\u0007\r@fO\u001C\u0003\n\u000E\u001A\u0006PFK:\u000E\u001A\u0006\u0017M\u0014\u001B\u0016[D\u0016M\u0006\u000B^JH\u0006\u0001\u0010HFCM\n\u001E[\r\u001E\u0000\u0005[N^\nC\u0001\tTCI\u001BM\u0001\u0007\u0016IE\u001D\tU\tX\u000FE\u0007\b\u0018OE\u000FO\u001B\f\u001B\u000FS\\\u0002\u0007\u0003\u0010\u001F\u007FLC\u001D\u000B:\u001C\u0006R@[IMI\u0001\b\u0016\u000E\u001A\u0004CBBN\u0003\u0014\u0005S\u0014@\u0012\u000F\u0010\u0004\u000BaM\u001E\b\u0011M\u0013\u0007ZCC\u0004M\u0001\u0000S\u000FO\u001F\u0002\u0016\u0003\u0011$\u0018\u0018Y]XS\f\u001BHW]O\u001B\u0004\u0003\r 9\u001D\r\u0016]I\u0017M\u0019\u0001XJ\f\u001A\u001EU\u001C^J\f\u0010\u0001\u001A\u000B]\b_S\u0019\u001C\u0005S\r>\u0001\tD[\f\u0006\u001D\u0011\tBJ_\n\"\u0005\rX\u000FMS\u001F\u001A\u001F\t,\u0011\f\u0016IE\u001F\b\u0006\u0003\u0015\u0018\u0004\u000FQ\u0017V~J@\u0003QZ\n\b\u0013N\u0001S&M\u001C\u001B\u0016NN\u001C\u0018\u0001HBGIS\u0000\u001A\u001ES\b_S\f\r\u0001E\u0003\f\u001A\u0003U\fSH^\u0016\b\u0006F\u000E=\u0007\r@FC\u0006\u001EU\rX[^\n\u0007%\u001C\u001BB@^\n0\b\u0003\rDV\f\u0010\u0005\u0014\u0006QJ\f\u0007\u0002U\u001C^J\f\u001A\u0019\u0010\u0005E\u0003\f\u001A\u0003U\u001C^J\f\u001C\u001F\u0011\rD\u000FC\u0015M\u0001\u0001[J\u0002\r\u000E\u0010\u0004Z\u000F\u001CS\\Y\u000FD@[\u0016\u000E\u001A\u0004CBBN\u0019\f\u0018S\u0014@\u0012\u000F\u0010\u0004\u000B{U\u0003\b\b>\u0016\u0000SKY\u001F\b\u001C>\u0016\u001AYC@S\u001A\u001C\u001C^\u000FX\u001B\bU\u0005YZ_\u0016M\u0002\u0000SJ@H\u0007\u001D\u001C\u0006\u0018_B\u0014!\u0019\u001D\r\u0016\\X\u0012\u001F\u0001\u001B\u0016NB\u0017M\u0010\u0006R\\\f\u001C\u000BU\u001C^J\f\u0007\f\u0006\u0003E\u0001\b$\u0001\u001B\u0016]C\u0004\u001E1Q\u0017VyYI\u0001\u001B\u001C\rA\u0013\u0003\u0011SOHBGIS\u001E\u0000\u0005[N^\nM\u001A\u000E\u0016[D\u0016M\u0006\rZJO\u0007\b\u0011H_[I\u001E\b\u001E\u0016\u0000SKY\u001F\b\u0012M\u001C\u001B\u0016NXS\u0019\u001D\r\u0016MC\u0007\u0019\u001A\u0005\u0018/=\u0007\rE\\\f\u0007\u0005\u0010H^J@\u0003M\u0017\u001DB[C\u001DM\u0014\u000FWFBS\u0019\u001AHUCC\u0000\bU\u001C^F_S\u0019\u0010\u0010B\u0001\n\u000E\u001A\u0006PFK:\u000E\u001A\u0006\f#\u0010\u001F\u0016\\O\u001B\b\u0011\u001DZJ\u0006.\u0010\u0006BJ^\n\u000B\u001A\u0004RJ^:\u000E\u001A\u0006\u0006Q\u001D\u001C[C\u0012\r\u000F\u0014\u0004WAO\u0016C\u0001\tTCI\u000FQ\u0017VzJH\u0014\b\u0007T\u0019M\u0012IM$&\u0010\rF\u000FX\u001B\bU\u001F_AH\u001C\u001AU\u0007X\u000FX\u001C\u001DU\u0007P\u000FX\u001B\bU\u0007BGI\u0001\u001E\u001158$\u0016IE\u001F\b\u0006H\u001E\u0005\u0002\u000B\u0000\u0019A\b6(3Q]C\u00040\u000B\u001F\u0010\u000EDJ_\u001B$\u0016\u0007X\u0007QZ\u0000BB@M/+\u001C\u0004BJ^S\u0019\u001D\r\u0016]C\u0004\u001EU\u001F_[DS\u0019\u001D\r\u0016IE\u0016\u0001\u0011HWMC\u0005\bU\u001C^J\f\u0007\f\u0017\u0004S\u0014\b\u0005\u0010\u0004FfO\u001C\u0003\u000FQ\u0017Vy]H\u0016\u001F\u0006T\u0019M\u0012IM\u0007\u001D\u001C\u0006\u0018_B\u0014\b>\u0016\u0000SKY\u001F\b\u001AM\u0013\u001AYB\f\u001A\u0019\u0006HE[M\u0001\u0019U\u001CY\u000FE\u0007\u001EU\rXK\b\u0001\u001A\tRfO\u001C\u0003,9\u001D\r\u0016\\O\u001B\b\u0011\u001DZJ\f\u001C\u000BU\u001C^J\f\u0000\b\u0006\u001B_@BS\u0002\u001BH_[_S\u0019\u001C\u0005S\u000F@\u001A\u0003\u0010'M\u0001\u0000S\u000F_\u0010\u001F\u001A\u0004Z\u000FN\u0012\u001FU\u0005YYI\u0000M\u0001\u0000D@Y\u0014\u0005U\u001C^J\f\u0001\u0002\u0002\u001B\u0018\b>\u0016\u0000SKY\u001F\b\n\u000B\u001A\u0004RJ^:\u000E\u001A\u0006\u0001C\u000F!\u001A\tR\u000FMS\u001E\u0016\u0000SKY\u001F\b\u0003\u0004\u0001\u0005\b\u0003\u0010\u0010BfO\u001C\u0003\u0012Q\u0017Vf@_\u001A\u0019\u001C\u0007X\\\u0010\\\u000FKR\u0016\f9\u001D\r\u0016KY\u0001\f\u0001\u0001YA\u0004%\u0010\u0004F\t#\u0010\u001F\u0016[^\u0012\u000E\u001E";
        int packedLength = packed.length();
        char chunkLength = '\u000b';
        int position = -1;
        int key = 57;
        boolean secondPart = false;
        while (true) {
            char[] chars = packed.substring(++position, position + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 81;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    case 4:
                        mask = 22;
                        break;
                    case 5:
                        mask = 21;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "$\u001D\u001DE@\u0017%\u0002\n_\b_\u001C\u000FR\u0006_\\N\u0006\u001C\u0013\u0003\u0011\\B\u0019\u000F\u0000\b\u0002\u0017\u0003AaH\u001B\u0004\u0018J\u0017\u0001EZB\u0011\u0019R\u000E_L\u000B\u0000\u0002\u0017\u0006C\b_\u001D\u0007\u0017\u001C\u0016>\u001A\n\u0011DD\u0013J\u001D\t\u0011\\C\u0011J\u0001\nB[B\u001B\u0004\u000E?\u0001\n\u0011\\C\u0011J\u0014\u0006]\\N\u0006\u0015FR\u000E]GE\u0013J\u0006\u0007T\b_\u001D\u0007\u0017O]AE\u0011\u0015=\u001A\nCM\u000B\u0000\u0002\u0017OX\\N\u0019\u0019R\u001CEIE\u0010 >\u001A\n\u0011[_\u0015\u0018\u0006\u001C\u0011IE\u0010J\u0017\u0001U[\u000B\u001B\fR\u001BYM\u000B\u0000\u000B\u0001\u0004B\u0011>\u001A\n\u0011FN\u0003\u000F\u0001\u001B\u0011KC\u0015\u0004\u0015\n\r\u000F\u0004\n_\\\u0005\u001C\u000F\u0013\u000BTZX\u001BJ\u001B\u001C\u0011OB\u0002\u000F\u001COPDD\u001A\rR\u0017\u001D\bRT\u000B\u001C\u000B\u0011R\u0005\u0011)!9\u0011NB\u0018\u000F\u0001O\u0019\u0002\u0005\u0017\u0019\u0004F\u0004V\u0010\u001D\u000F\u0010V\u0010QyAX\u0000\u0005\u0000\u0016\r\u0007IJPR\u001E+R\u0003XFNT\f\u001D\u001D\u0011MJ\u0017\u0002R\bCG^\u0004J\u001D\t\u0011\\J\u0007\u0001\u0001\u001A>\u001A\n\u0011ED\u0002\u000F\u0001O^N\u000B\u0000\u0002\u0017OBKC\u0011\u000E\u0007\u0003T[\u00119\u0013\u0019T\b_\u001C\u000FR\u001CR@N\u0010\u001F\u001E\n\u0010V\u0010Qb]F\u0019\u000B\u0000\u0016\r\u0007IJPR\u0006)\u0017\u0001EMY\u001BJ\u001A\u0000F\bM\u0015\u0018R\u001BYM\u000B\u0017\u0006\u001D\fZ\bF\u001B\u001C\u0017\u001C\u0011GE\u0003\u001E\n\u001B\u00179\u0007\u0002\\IY\rJ\u001D\t\u0011\\C\u0011J\u0001\fYMO\u0001\u0006\u0017\u000F\u0003\u001F\u000EVMX[\u0003\u0011\u0000_\u0006[\u001A\r\u0018>\u001A\n\u0011A_\u0011\u0007\u0001O^N\u000B\u0000\u0002\u0017OBMX\u0007\u0003\u001D\u0001\u0002>\u001D\u0016\t\u001D\u0003DEEI\u0004\u0013\u0002T\u0013G\u0015\b\u0017\u0003\ffJ\u0019\u000F\u0011V\u0010QsIG\u0015\u0004\u0011\nB\u0014\u0004\u0016THO\fJ\u0017\u000ER@\u000B\u0012\u0018\u0013\u0002T\u0006\u000E\t\u0017\u0003]\b\u001BTZ^\bCG\\\f&J\u0011\u0003XK@T\u000BR\u0007TIO\u0011\u0018R\u001B^\bX\u001B\u0018\u0006OSQ\u000B\u001D\u001E\u0001ORGG\u0001\u0007\u001CA\b\u0005\u0002\n_aH\u001B\u0004\u000E#\u001C\u001BTZ]\u0015\u0006R\u001BXEN\u0006\u000FV\u0010Qt^N\u001A\u001E\u0001S\u001EJ\u0015NJ\u0005/\u001C\u001BCQ\u000B,\u001B\u001DB\\\u000B\u0018\u000B\u000B\nC\u000B\u000F\u0004\n_\\\u0005\u0000\u000B\u0010\u0003T\u001BFR\u0006_\b_\u001C\u000FR\u001D^_XT\u0005\u0014OX\\XT\r\u0000\u0000DXX\u00061\u0015\u001D^_v\u0013J\u0006\u0007T\bG\u0015\u001E\u0017\u001D\u0011ME\u0000\u0018\u001B\nB\u0006#\u001E\u001A\n\u0011MJ\u0006\u0006\u001B\nC\bX\u0000\u000B\u0006\nB\bD\u0012J\u0006\u0007T\bX\u0017\u0002\u0017\u000BDDNZ\"QR\u0006E\bF\u001B\u001C\u0017\u001C\u0011GET\u001D\u001A\u0006]M\u000B\u0000\u0002\u0017ORDD\u0017\u0001R\u001DDFX%\u001E\u001A\n\u0011ED\u0002\u000F\u0001O^N\u000B\u0000\u0002\u0017OBMX\u0007\u0003\u001D\u0001B\u000F\u000B\u0007\t\u001A\nU]G\u0011\u0019\\\u00059\u001D\u001AE@\u0019/\u0004\nCQ\u000B\u0017\u0002\u0013\u0001VM\u000B\u0000\u0005R\u001BYM\u000B\u001D\u001E\u0017\u0002B";
            packedLength = packed.length();
            chunkLength = '\u0005';
            position = -1;
            key = 62;
            secondPart = true;
        }
        strings = decoded;
        fileFilterB = new FileNameExtensionFilter(strings[7], strings[36]);
        fileFilterC = new FileNameExtensionFilter(strings[49], strings[153], strings[180]);
        fileFilterD = new FileNameExtensionFilter(strings[37], strings[47]);
        fileFilterE = new FileNameExtensionFilter(strings[171], strings[27]);
        fileFilterF = new FileNameExtensionFilter(strings[136], strings[111]);
        fileFilterG = new FileNameExtensionFilter(strings[87], strings[153]);
        defaultHeaders = new String[]{strings[185], strings[118]};
        defaultHeadersAlt = new String[]{strings[104]};
    }

    /** The schedule archives that are loaded. */
    public static final FileFilter loadFileFilter = fileFilterB;
    /** The schedule archives that are imported. */
    public static final FileFilter importFileFilter = fileFilterB;
    /** The files groups are exported to. */
    public static final FileFilter exportFileFilter = fileFilterF;
}
