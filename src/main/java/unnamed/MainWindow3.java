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
        String jsonString = ((String) this.properties.get(configString)).replace("", "");
        String[] keys = jsonString.split(strings[55]);
        return keys[keys.length - 1];
    }

    public String getFieldPrefix(String configString) {
        String jsonString = ((String) this.properties.get(configString)).replace("", "");
        String[] keys = jsonString.split(strings[20]);
        String head = keys[0];
        for (int i = 1; i < keys.length - 1; ++i) {
            head = head + "" + keys[i];
        }
        return head + "";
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
            headers = headerConfig.split("");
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
        tradeModel.addTreeModelListener(new TreeListener());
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
            headers = headerConfig.split("");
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
        tradeModel.addTreeModelListener(new TreeListener());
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
            headers = headerConfig.split("");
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
        tradeModel.addTreeModelListener(new TreeListener());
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
            headers = headerConfig.split("");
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
        tradeModel.addTreeModelListener(new TreeListener());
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
            headers = headerConfig.split("");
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
        tradeModel.addTreeModelListener(new TreeListener());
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
            headers = headerConfig.split("");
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
        tradeModel.addTreeModelListener(new TreeListener());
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
            headers = headerConfig.split("");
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
        tradeModel.addTreeModelListener(new TreeListener());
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
            headers = headerConfig.split("");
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
            tradeModel.addTreeModelListener(new TreeListener());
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
                headers = headerConfig.split("");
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
        String packed = "";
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
            packed = "";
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
}
