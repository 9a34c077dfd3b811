package unnamed;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class ToolbarPanel extends OptionBasePanel {
    private static final long serialVersionUID = 1L;
    JToggleButton modeButton = null;
    @Deprecated
    JButton leftDividerButton = null;
    @Deprecated
    JButton rightDividerButton = null;
    private JButton menuButton = null;
    private JToggleButton dockButton = null;
    private JToggleButton viewportButton = null;
    private JToggleButton alternateButton = null;
    private JButton extraButton = null;
    private static final String[] strings;

    // Decodes the packed string table into "strings".
    static {
        String[] decoded = new String[34];
        int count = 0;
        String data = "\u000B~\u0013}\u0013B\\*1CR\u0013@]*f\u0015d\u0013WS.x\u001E\r+~\u0013}lD[#}\u001F`VD\u0004\u0002~\u0014s\r<\u007F\u0011flEQ#t\u0013bVR\t<y\u0015sG{[+t\u0018\u001Cf\u0019bP^\u0014;~Pb[S\u0014<y\u0015sG\u0016Y u\u0015\r\"~\u0014slR]<p\u0012zVR\u00119x\u0015aCYF;N\u0003s_SW;t\u0014\u00119x\u0015aCYF;N\u0002y_Z[9t\u0002\u0018\u001Cy\u001Fa\u0013YFoy\u0019rV\u0016@'tPrVBU&}\u0003\u0011\u001Cy\u001Fa\u0013B\\*1\u0006\u007FVAD c\u0004\u001B\u001Cy\u001Fa\u0013YFoy\u0019rV\u0016@'tPeZRQoa\u0011xVZ\u0004+~\u0013}\b9x\u0015aCYF;\u001A\u000B~\u0013}\u0013YFod\u001Er\\U_oe\u0018s\u0013\u0005pog\u0019sD\r<\u007F\u0011flD[#}\u001F`VD\u0007+x\u0006\u007FWSF*\u001By\u00156\u0000r\u00149x\u0015a\u0013XQ*u\u00036R\u0016\\&v\u0018sA\u0016D=t\u0013\u007F@_[!1\u001CsESX\r+~\u0013}lEQ#t\u0013bVR\u0011\u0007x\u0014s\u0013B\\*1\u0006\u007FVAD c\u0004\r\"~\u0014slD[#}\u001F`VD\u0011\u001Cy\u001Fa\u0013B\\*1\u0006\u007FVAD c\u0004\r\"~\u0014slEQ#t\u0013bVR\u0004\"t\u001Ec\u0012\u001A\u007F\u0014yP]\u0014;y\u00156\u0000r\u00149x\u0015a\u0004\u0002t\u001Ec\u000F\u001C\u007F\u0011f\u0013B\\*1\u0011xTZQ<\u0004<\u007F\u0011f\u0004\"~\u0014s\u0004\u0002t\u001Ec\r\"t\u001EclD[#}\u001F`VD";
        int dataLength = "\u000B~\u0013}\u0013B\\*1CR\u0013@]*f\u0015d\u0013WS.x\u001E\r+~\u0013}lD[#}\u001F`VD\u0004\u0002~\u0014s\r<\u007F\u0011flEQ#t\u0013bVR\t<y\u0015sG{[+t\u0018\u001Cf\u0019bP^\u0014;~Pb[S\u0014<y\u0015sG\u0016Y u\u0015\r\"~\u0014slR]<p\u0012zVR\u00119x\u0015aCYF;N\u0003s_SW;t\u0014\u00119x\u0015aCYF;N\u0002y_Z[9t\u0002\u0018\u001Cy\u001Fa\u0013YFoy\u0019rV\u0016@'tPrVBU&}\u0003\u0011\u001Cy\u001Fa\u0013B\\*1\u0006\u007FVAD c\u0004\u001B\u001Cy\u001Fa\u0013YFoy\u0019rV\u0016@'tPeZRQoa\u0011xVZ\u0004+~\u0013}\b9x\u0015aCYF;\u001A\u000B~\u0013}\u0013YFod\u001Er\\U_oe\u0018s\u0013\u0005pog\u0019sD\r<\u007F\u0011flD[#}\u001F`VD\u0007+x\u0006\u007FWSF*\u001By\u00156\u0000r\u00149x\u0015a\u0013XQ*u\u00036R\u0016\\&v\u0018sA\u0016D=t\u0013\u007F@_[!1\u001CsESX\r+~\u0013}lEQ#t\u0013bVR\u0011\u0007x\u0014s\u0013B\\*1\u0006\u007FVAD c\u0004\r\"~\u0014slD[#}\u001F`VD\u0011\u001Cy\u001Fa\u0013B\\*1\u0006\u007FVAD c\u0004\r\"~\u0014slEQ#t\u0013bVR\u0004\"t\u001Ec\u0012\u001A\u007F\u0014yP]\u0014;y\u00156\u0000r\u00149x\u0015a\u0004\u0002t\u001Ec\u000F\u001C\u007F\u0011f\u0013B\\*1\u0011xTZQ<\u0004<\u007F\u0011f\u0004\"~\u0014s\u0004\u0002t\u001Ec\r\"t\u001EclD[#}\u001F`VD"
                .length();
        char chunkLength = '\u0018';
        int offset = -1;
        outer: while (true) {
            int key = 92;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                int phaseCopy = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int keyValue = key;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = keyValue;
                        limit = limitCopy;
                        if (limitCopy <= position) {
                            String text = new String(buffer).intern();
                            int limitAgain = limit;
                            switch (currentPhase) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "b\u0015p\u00017w&F\u0015t\u0003r::J\u0015\u0004C\u0015\u007F\u0002\rC\u0015\u007F\u0002\r$0B\u0015r\u000373";
                                    dataLength = "b\u0015p\u00017w&F\u0015t\u0003r::J\u0015\u0004C\u0015\u007F\u0002\rC\u0015\u007F\u0002\r$0B\u0015r\u000373"
                                            .length();
                                    chunkLength = '\u0010';
                                    offset = -1;
                                    break;
                            }
                            key = 61;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            phase = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int keyRef = keyValue;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetRef = target;
                        int indexRef = index;
                        int keyRefCopy = keyRef;
                        char ch = target[index];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 19;
                                break;
                            case 1:
                                mask = 77;
                                break;
                            case 2:
                                mask = 44;
                                break;
                            case 3:
                                mask = 74;
                                break;
                            case 4:
                                mask = 111;
                                break;
                            case 5:
                                mask = 106;
                                break;
                            default:
                                mask = 104;
                                break;
                        }
                        targetRef[indexRef] = (char) (ch ^ (keyRefCopy ^ mask));
                        position++;
                        if (keyValue != 0) {
                            pending = 1;
                            break;
                        }
                        keyRef = keyValue;
                        target = buffer;
                        index = keyValue;
                    }
                }
            }
        }
    }

    ToolbarPanel(LicenseSession appContext6, int i) {
        super(appContext6, i);
        createButtons();
    }

    @Override
    public final boolean createButtons() {
        part().fireBusEvent(EventType.SET_ITEM_CREATE_MODE_CLASS, null);
        try {
            addModeButton();
            addMenuButton();
            addDockButton();
            addViewportButton();
            addAlternateButton();
            return true;
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
            Log.logger.error(e.getLocalizedMessage());
            return false;
        }
    }

    private void addModeButton() {
        String[] strArr = new String[4];
        String[] texts = ToolbarPanel.strings;
        strArr[0] = texts[28];
        strArr[1] = texts[22];
        strArr[2] = texts[20];
        strArr[3] = texts[6];
        List list = ButtonFactory.list(strArr);
        Messages messages = Messages.EMPTY;
        Messages messages2 = new Messages(texts[11]);
        if (CheckStep.TOUCH_SCREEN.isEnabled()) {
            messages = new Messages(texts[2]);
            messages2 = messages;
        }
        this.modeButton = ButtonFactory.toggle(messages, list, rightView(), "", null, messages2, units());
        if (CheckStep.TOUCH_SCREEN.isEnabled()) {
            this.modeButton.setFont(entries);
        }
        this.modeButton.addItemListener(new ModeItemListener(this, treeTable(), ToolbarPanel.strings[4], this.modeButton, messages, messages2));
        add(this.modeButton);
    }

    private void addMenuButton() {
        Messages messages = Messages.EMPTY;
        String[] texts = ToolbarPanel.strings;
        Messages messages2 = new Messages(texts[29]);
        if (CheckStep.TOUCH_SCREEN.isEnabled()) {
            messages = new Messages(texts[25]);
            messages2 = messages;
        }
        String[] strArr = new String[3];
        strArr[0] = texts[32];
        strArr[1] = texts[33];
        strArr[2] = texts[30];
        this.menuButton = ButtonFactory.button(messages, ButtonFactory.list(strArr), rightView(), "", null, messages2, units());
        if (CheckStep.TOUCH_SCREEN.isEnabled()) {
            this.menuButton.setFont(entries);
        }
        this.menuButton.addActionListener(new MenuActionListener(this, this.info.controller(), ToolbarPanel.strings[23], this.menuButton));
        add(this.menuButton);
    }

    private void addDockButton() {
        if (CheckStep.TOUCH_SCREEN.isEnabled() || !CheckStep.view3D.isEnabled()) {
            return;
        }
        if (this.dockButton == null) {
            createDockButton();
        }
        add(this.dockButton);
        this.info.setView(this.info.getView());
    }

    private void addViewportButton() {
        if (CheckStep.TOUCH_SCREEN.isEnabled()) {
            return;
        }
        String[] strArr = new String[3];
        String[] texts = ToolbarPanel.strings;
        strArr[0] = texts[13];
        strArr[1] = texts[7];
        strArr[2] = texts[8];
        List list = ButtonFactory.list(strArr);
        this.viewportButton = ButtonFactory.toggle(Messages.EMPTY, list, rightView(), "", null, new Messages(texts[21]), units());
        if (showViewportButton()) {
            this.viewportButton.addActionListener(event -> this.info.toggleViewport());
            add(this.viewportButton);
        }
    }

    private boolean isAlternateAvailable() {
        if (LicenseChecks.type().equals(ActivationType.DISTRIB) && !this.info.model().isActivated()) {
            return CheckStep.check(CheckStep.TOUCH_SCREEN, CheckStep.SMART_ONLY);
        }
        return CheckStep.check(CheckStep.TOUCH_SCREEN, CheckStep.MSCREATOR, CheckStep.SMART_ONLY);
    }

    private void addAlternateButton() {
        if (isAlternateAvailable()) {
            String[] texts = ToolbarPanel.strings;
            Messages messages = new Messages(texts[26]);
            this.alternateButton = ButtonFactory.toggle(null, ButtonFactory.list(texts[27], texts[3], texts[15]), rightView(), "", null, messages, units());
            if (AppSettings.snapAngles) {
                this.alternateButton.addActionListener(event -> this.info.model().toggleAlternate());
                add(this.alternateButton);
            }
        }
    }

    public void updateAlternateButton() {
        if (this.alternateButton != null) {
            this.alternateButton.setSelected(part().isAlternate());
        }
    }

    @Override
    public void removeAll() {
        super.removeAll();
        this.modeButton = null;
        this.leftDividerButton = null;
        this.rightDividerButton = null;
        this.menuButton = null;
        this.dockButton = null;
        this.viewportButton = null;
        this.alternateButton = null;
    }

    private boolean showViewportButton() {
        return AppSettings.autoBackup && !CheckStep.TOUCH_SCREEN.isEnabled();
    }

    @Deprecated
    public JToggleButton getViewportButton() {
        return this.viewportButton;
    }

    public void initDividerButtons() {
        BasicSplitPaneUI basicSplitPaneUI = (BasicSplitPaneUI) treeTable().getUI();
        this.leftDividerButton = (JButton) basicSplitPaneUI.getDivider().getComponent(0);
        this.leftDividerButton.setVisible(true);
        String[] texts = ToolbarPanel.strings;
        this.leftDividerButton.setToolTipText(Strings2.localize(texts[11]));
        String[] state = OptionBasePanel.state();
        this.leftDividerButton.addActionListener(new LeftDividerActionListener(this, this.info.controller(), texts[16], this.leftDividerButton));
        this.leftDividerButton.addMouseListener(new LeftDividerMouseListener(this));
        this.rightDividerButton = (JButton) basicSplitPaneUI.getDivider().getComponent(1);
        this.rightDividerButton.setVisible(false);
        this.rightDividerButton.setToolTipText(Strings2.localize(texts[9]));
        String[] strArr = state;
        this.rightDividerButton.addActionListener(new RightDividerActionListener(this, this.info.controller(), texts[16], this.rightDividerButton));
        this.rightDividerButton.addMouseListener(new RightDividerMouseListener(this));
        if (Logger2.lastReport() != null) {
            OptionBasePanel.announce(new String[2]);
        }
    }

    public void createDockButton() {
        this.dockButton = null;
        if (Checks.isDisabled(this.info.current())) {
            return;
        }
        ViewerPanel viewerPanel = this.info.panelAt(0);
        String[] strArr = new String[3];
        String[] texts = ToolbarPanel.strings;
        strArr[0] = texts[12];
        strArr[1] = texts[18];
        strArr[2] = texts[1];
        List list = ButtonFactory.list(strArr);
        Messages messages = new Messages(part().precision() == PrecisionLevel.VERY_LOW ? texts[17] : ToolbarPanel.strings[14]);
        this.dockButton = ButtonFactory.toggle(Messages.EMPTY, list, rightView(), "", null, messages, units());
        if (this.dockButton == null) {
            return;
        }
        this.dockButton.setSelected(viewerPanel.getDockParent() != null);
        this.dockButton.addActionListener(event -> {
            String[] state = OptionBasePanel.state();
            if (this.dockButton.isSelected()) {
                viewerPanel.dock();
                this.dockButton.setToolTipText(Strings2.localize(strings[24]));
                if (state == null) {
                    return;
                }
            }
            this.dockButton.setToolTipText(Strings2.localize(strings[0]));
            viewerPanel.undock();
        });
    }

    public void setDockSelected(boolean z) {
        if (this.dockButton != null) {
            this.dockButton.setSelected(z);
        }
    }

    public void toggleViewport() {
        String[] state = OptionBasePanel.state();
        if (this.viewportButton != null) {
            this.viewportButton.setSelected(!this.viewportButton.isSelected());
            if (this.viewportButton.isSelected()) {
                this.viewportButton.setToolTipText(Strings2.localize(strings[19]));
                if (state == null) {
                    return;
                }
            }
            this.viewportButton.setToolTipText(Strings2.localize(strings[10]));
        }
    }

    public void toggleMode() {
        String[] state = OptionBasePanel.state();
        this.modeButton.setSelected(!this.modeButton.isSelected());
        boolean isSelected = this.modeButton.isSelected();
        if (isSelected) {
            this.modeButton.setToolTipText(Strings2.localize(strings[31]));
            if (state != null) {
                this.modeButton.setToolTipText(Strings2.localize(strings[5]));
            }
        } else {
            this.modeButton.setToolTipText(Strings2.localize(strings[5]));
        }
        setSheetMode(isSelected);
    }

    private void setSheetMode(boolean z) {
        this.info.setSheetMode(z);
    }

    @Override
    public boolean refresh() {
        boolean z = part().precision() != PrecisionLevel.VERY_LOW;
        if (this.dockButton != null) {
            updateButton(this.dockButton, part().displayMode(), z);
        }
        return true;
    }
}
