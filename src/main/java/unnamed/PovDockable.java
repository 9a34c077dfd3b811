package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;
import bibliothek.util.Path;

import support.NonNull;
import support.Nullable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class PovDockable extends BaseDockable implements ModelOwner, StateChangeListener {

    private static final String[] strings;
    private static final String EMPTY_TITLE_A = "";
    private static final String EMPTY_TITLE_B = "";
    static private final String KEY_NAME_I;
    private static final String KEY_NAME_J;
    static private final String KEY_NAME_K;
    static private final String KEY_NAME_L;

    private SimpleSelectableAction flagAction;
    SimpleSelectableAction colorAction, tagAction, activeAction;
    boolean updating;
    private SimpleButtonAction primaryButton, secondaryButton;
    private String pathKey;
    private boolean flagValue, colorMode, tagValue, activeValue = true, hasColorState;
    private AudioFile pendingItem;

    @Nullable
    private PovWindow model;

    @Override
    @Nullable
    public PovWindow getModel() {
        return model;
    }

    protected boolean hasModel() {
        return null != getModel();
    }

    public PovWindow currentModel() {
        return getModel();
    }

    static {
        String[] decoded = new String[41];
        int count = decodeChunks("W\u001B\n&'{(U\u0006\f>\u0010V=R\u001A\u0006c\bg*\u0005\u001D\u0004\b9\u0010\u0003\u0013YI\u0007u\u001B\u001B:\u0019{)\u0004U\u0018\b*\u0010C\u001B\u001Fc\u000Bl,A\u0017\u0001c\u0014h/V\u0018\u000Bz\u001A\u000F\"\nd,G\u001D\u0006#0g\u001C\fm\u000E`(DT\u0001,\u000B)#\\T\r,\fhmU\u001B\u001B \u0019}a\u0013\u0000\u0001(Xm(U\u0015\u001C!\f)$@T\u001C>\u001Dm\u0006@\u0011\b?\u001Ba\u001A}\u001BI=\u0019g\"A\u0015\u0004,X\u007F$V\u0003I9\u0017)?V\u0018\u0006,\u001C\u0003\u0013YI\u0007U\u0018\b*'f#\u0003C\u001B\u001F\bP\u001B\u0005\"\nV\"]\n^\u0015\u001B&\u001D{>l\u001B\u0007\u0004q\u0015\n&\u0004Q\u0015\n&\u0006a\u0011\u0005\"\u0019m\u000BZ\u0019\b*\u001DzbE\u001D\f:\u001D}\u001BI.\u0019y9F\u0006\fm\u000Fh>\u0013\u0017\u0001\"\u000Bl#\u0013\u0000\u0006m\u000Ba\"D\u0006p\u001B\u0005\"\r{", '\u0015', 80, decoded, 0);
        decodeChunks("0sb@w\u0010\b=q`L=\u0014\nvlP{\r@yjkB2\u0000F)jvUwC\f\nvlP2\fIynoF|\f\u0011wgB2\u000EF+ufUa\u0003y3#\f\t\u007FmH`\u0002J8>lA2\u00040peH\u0004\u001B\u007F`L\u0007?qqPs\u0011C\u0002c>\u00074\u007FqLw\u0011T\u0003y1#\u00074\u007FqLw\u0011T\u00045q`L\u000B\rlbIa\u0005H+sfC\u0004?rb@\u0007\u001FqqPs\u0011C\t\u000B{bC2\fI5g\u0005:qoH`\u00075q`LM\fI", '\f', 58, decoded, count);
        strings = decoded;

        KEY_NAME_J = strings[16];
        KEY_NAME_L = strings[31];
        KEY_NAME_K = strings[4];
        KEY_NAME_I = strings[29];
    }

    // Each chunk is followed by the length of the next one
    private static int decodeChunks(String data, char firstLength, int key, String[] target, int count) {
        int length = data.length();
        char chunkLength = firstLength;
        int pos = -1;
        while (true) {
            pos++;
            target[count++] = decode(data.substring(pos, pos + chunkLength), key);
            pos += chunkLength;
            if (pos >= length) {
                return count;
            }
            chunkLength = data.charAt(pos);
        }
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 99;
            case 1:
                return 36;
            case 2:
                return 57;
            case 3:
                return 29;
            case 4:
                return 40;
            case 5:
                return 89;
            default:
                return 29;
        }
    }

    public PovDockable(@NonNull LicenseSession session,int type, String id) {
        super(session, new Path(strings[12] + type));
        pathKey = id;
        setLayout(new BorderLayout());
        initContent();
        DefaultDockActionSource source = createActionSource();
        addActions(source);
        setActionOffers(source);
        setModel(getContext());
    }

    private void addActions(DefaultDockActionSource source) {
        if (CheckStep.TOUCH_SCREEN.isActive()) return;

        addActiveAction(source);
        addTagAction(source);
        addColorAction(source);
        addFlagAction(source);
        addRefreshButton(source);
        addSearchButton(source);
        addInfoButton(source);
        addPrimaryButtons(source);
    }

    @Override
    protected final DefaultDockActionSource createActionSource() {
        DefaultDockActionSource actionSource = new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT));
        return actionSource;
    }

    public void reloadItem() {
        if (!hasModel()) {
            Log.logger.error(strings[9]);
        } else {
            pendingItem = getModel().getLocator();
            getModel().setLocator(null);
        }
        refreshOnUiThread();
    }

    /**
     * Setzt das Modell für dieses Dockable und passt Titel und Aktionen an
     *
     * @param m Modell
     */
    public void setModel(@Nullable final PovWindow m) {
        if (hasModel()) {
            getModel().removeStateChangeListener(this);

        }
        if (null != m) {
            m.addStateChangeListener(this);
            add(m);
        }
        this.model = m;
        updateTitle();
        updateColorState();
        updateTagState();
        updateActiveState();
        refreshActions();
    }

    /**
     * Gives the dockable a new panorama view of the application as its model; it shows no capture yet.
     *
     * @param context the application
     */
    public void setModel(@NonNull final AppContext3 context) {
        setModel(new PovWindow(null, context, false, false));
    }

    public void updateTitle() {
        if (!hasModel()) {
            setTitleText(EMPTY_TITLE_A);
            return;
        }
        final AudioFile item = getModel().getLocator();
        if (null == item) {
            setTitleText(getModel().getDisplayName() + strings[30] + EMPTY_TITLE_B);
            return;
        }
        Entry entry = item.getSource().getEntry();

        String title = entry.getName() + strings[32] + item.getName();

        if (AppContext2.isProjectMode()) {
            title = AppContext2.getProject((Object) item).getName() + strings[10] + title;
        }
        String titlePrefix = getModel().getDisplayName() + strings[30] + title;
        Object thv = item.getAttribute(ItemAttributes.TITLE_INFO);
        if (null != thv) {
            titlePrefix += strings[25] + thv.toString() + EMPTY_TITLE_B;
        }
        String detailStateIcons = (getModel().isDetailMode() ? "" : "");
        setTitleText(titlePrefix + " " + detailStateIcons);
    }

    private void firePrimary() {
        if (hasModel()) {
            getModel().goBack();
        }
    }

    private void fireSecondary() {
        if (hasModel()) {
            getModel().goForward();
        }
    }

    public void updateColorState() {
        PovWindow model = getModel();
        AudioFile item = null != model ? model.getLocator() : null;
        if (null == item) return;

        updating = true;
        this.hasColorState = item.supports(AudioFormat.DEFAULT);
        if (!this.hasColorState) {
            if (null != colorAction) colorAction.setEnabled(false);
            this.colorMode = false;
        } else {
            if (null != colorAction) colorAction.setEnabled(true);
            final ColorMode currentAudioFormat = model.getFormat().getColorMode();
            colorMode = (currentAudioFormat == ColorMode.COLOR);
        }
        updating = false;
    }

    public void updateTagState() {
        boolean panoramaReady = getModel().isPanoramaReady();
        updating = true;
        if (panoramaReady) {
            tagValue = true;
        } else {
            tagValue = false;
        }
        updating = false;
    }

    public void updateActiveState() {
        if (activeAction == null) return;
        updating = true;
        if (getModel().isMarkersEnabled()) {
            activeValue = false;
        } else {
            activeValue = true;
        }
        updating = false;
    }

    public void refreshActions() {
        updating = true;
        try {
            if (!CheckStep.TOUCH_SCREEN.isActive()) {
                this.flagAction.setSelected(this.flagValue);
                this.colorAction.setSelected(this.colorMode);
                boolean modifiable = getModel().canNavigate();
                flagAction.setEnabled(!modifiable);
                colorAction.setEnabled(!modifiable && hasColorState);
                activeAction.setSelected(activeValue);
                tagAction.setSelected(this.tagValue);
            }
            updateTitle();
        } catch (final Exception e) {
            Log.logger.error(e.getStackTrace());
        }
        updating = false;
    }

    private void addPrimaryButtons(DefaultDockActionSource source) {
        primaryButton = DockButtons.addButton(source, strings[15], strings[16], 18, e -> firePrimary());
        secondaryButton = DockButtons.addButton(source, strings[3], strings[29], 18, e -> fireSecondary());
    }

    private void addRefreshButton(DefaultDockActionSource source) {
        DockButtons.addButton(source, strings[17], strings[0], 18, e -> getModel().reload());
    }

    private void addSearchButton(DefaultDockActionSource actionSource) {
        String shortcutLabel = getContext().getSettings().getString((Object) strings[5], strings[23]);
        DockButtons.addButton(actionSource, shortcutLabel, strings[8], 18, (e) -> openSelected());
    }

    private void openSelected() {
        AudioFile thv = null != getModel() ? getModel().getLocator() : null;
        if (null != thv) getContext().showItem(thv, true, true);
    }

    private void addFlagAction(DefaultDockActionSource source) {
        flagAction = new SimpleSelectableAction.Check();
        flagAction.setText(Strings2.translate(strings[35]));
        flagAction.setIcon(IconLoader.load(strings[21], strings[36], 18));
        flagAction.setSelectedIcon(IconLoader.load(strings[21], strings[11], 18));
        updating = true;
        flagAction.setSelected(false);
        updating = false;
        flagAction.addSelectableListener((action, dockables) -> {
            if (updating) return;
            this.setFlag(flagAction.isSelected());
        });
        source.add(flagAction);

    }

    public void setFlag(boolean selected) {
        if (getModel().canNavigate()) {
            refreshActions();
            return;
        }
        this.flagValue = selected;
        AudioFormat format = getModel().getFormat();
        AudioFormat newFormat = (this.flagValue == format.isFlagged()) ? format : format.flipped();

        refreshActions();
        getModel().setFormat(newFormat);
    }

    public void toggleFlag() {
        setFlag(!flagValue);
    }

    private void addColorAction(final DefaultDockActionSource actionSource) {
        colorAction = new SimpleSelectableAction.Check();
        colorAction.setText(Strings2.translate(strings[20]));
        colorAction.setIcon(IconLoader.load(strings[21], strings[39], 18));
        colorAction.setSelectedIcon(IconLoader.load(strings[21], strings[13], 18));
        colorAction.addSelectableListener(
                new SelectableDockActionListener() {
                    @Override
                    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
                        if (updating) return;
                        setColorMode(colorAction.isSelected());
                    }
                });
        actionSource.add(colorAction);
    }

    public void setColorMode(final boolean selected) {
        if (getModel().canNavigate()) {
            refreshActions();
            return;
        }
        this.colorMode = selected;
        AudioFormat currentAudioFormat = getModel().getFormat();
        if (null == currentAudioFormat) {
            Log.logger.error(strings[7]);
            currentAudioFormat = AudioFormat.DEFAULT;
        }
        AudioFormat newAudioFormat = currentAudioFormat.withColorToggled();
        refreshActions();

        if (newAudioFormat != null) getModel().setFormat(newAudioFormat);
    }

    public void toggleColorMode() {
        setColorMode(colorMode);
    }

    private void addTagAction(final DefaultDockActionSource actionSource) {
        tagAction = new SimpleSelectableAction.Check();
        tagAction.setText(Strings2.translate(strings[38]));
        tagAction.setIcon(IconLoader.load(strings[21], strings[34], 18));
        tagAction.setSelectedIcon(IconLoader.load(strings[21], strings[40], 18));
        tagAction.addSelectableListener(
                new SelectableDockActionListener() {
                    @Override
                    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
                        if (updating) return;
                        setTag(tagAction.isSelected());
                    }
                });
        actionSource.add(tagAction);
    }

    public void setTag(boolean selected) {
        getModel().setReadOnly(selected);
        refreshActions();
    }

    public void toggleTag() {
        setTag(!tagValue);
    }

    private void addActiveAction(final DefaultDockActionSource actionSource) {
        activeAction = new SimpleSelectableAction.Check();
        activeAction.setText(Strings2.translate(strings[24]));
        activeAction.setIcon(IconLoader.load(strings[18], strings[33], 18));
        activeAction.setSelectedIcon(IconLoader.load(strings[21], strings[14], 18));
        activeAction.addSelectableListener(
                new SelectableDockActionListener() {
                    @Override
                    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
                        if (updating) return; // ignore changes made while updating
                        setActive(activeAction.isSelected());
                    }
                });
        actionSource.add(activeAction);
    }

    private void addInfoButton(DefaultDockActionSource actionSource) {
        SimpleButtonAction action = new SimpleButtonAction();
        action.setText(Strings2.translate(strings[6]));
        action.setIcon(IconLoader.load(strings[21], strings[27], 18));
        action.addActionListener(event -> new EditorModel(getContext().getFrame(), getModel(), getContext()).setVisible(true));
        actionSource.add(action);
    }

    public void setActive(boolean selected) {
        this.activeValue = selected;
        getModel().setMarkersEnabled(!activeValue);
        refreshActions();
    }

    public void toggleActive() {
        setActive(!activeValue);
    }

    @Override
    public synchronized void deactivate() {
        super.deactivate();
        if (hasModel() && getModel().isOpen()) {
            getModel().setOpen(false);
            getModel().onClose();
        }
    }

    @Override
    public void show() {
        openItem(true);
    }

    /**
     * Zeigt das Dockable an und lädt bei Bedarf ein Item
     *
     * @param showDialog ob ein Item geladen werden soll
     * @return <code>true</code> wenn erfolgreich
     */

    public synchronized boolean openItem(boolean showDialog) {
        AudioFile item = pendingItem;
        if (null == item && showDialog) {
            item = AppContext2.getInstance().pickItem(true);
            if (null == item) {
                Log.logger.error(strings[19]);
                return false;
            } else {
                Log.logger.warn(strings[22] + item.getName());
            }
        }
        super.show();
        getModel().setOpen(true);
        getDockParent().setFrontDockable(this);
        getContext().fireEvent(EventType.SHOW_POV_WINDOW, this);
        if (showDialog) getModel().setLocator(item);
        return true;
    }

    /**
     * Wird bei Änderungen im Stand des Modells aufgerufen
     *
     * @param change die Änderung
     */

    @Override
    public void onStateChanged(StateChange change) {
        final String labelNext = Strings2.translate(strings[37]);
        final String labelPrevious = Strings2.translate(strings[28]);
        switch (change.getType()) {
            case EVT_TYPE_FINISHED:
            case EVT_TYPE_IMAGE_OK:
                updateActiveState();
                updateColorState();
                updateTagState();
                refreshActions();
                break;
            case EVT_TYPE_HISTORY_CHANGE: {
                final String[] prev = getModel().getBackwardLabels();
                if (0 == prev.length) {
                    primaryButton.setEnabled(false);
                    primaryButton.setText(labelPrevious);
                    primaryButton.setTooltip(null);
                } else {
                    primaryButton.setEnabled(true);
                    primaryButton.setText(labelPrevious + strings[2] + prev[0]);
                    primaryButton.setTooltip(labelPrevious + strings[30] + prev[0]);
                }
                final String[] next = getModel().getForwardLabels();
                if (0 == next.length) {
                    secondaryButton.setEnabled(false);
                    secondaryButton.setText(labelNext);
                    secondaryButton.setTooltip(null);
                } else {
                    secondaryButton.setEnabled(true);
                    secondaryButton.setText(labelNext + strings[30] + next[0]);
                    secondaryButton.setTooltip(labelNext + strings[30] + next[0]);
                }
                break;
            }
            default:
                break;
        }
    }

    public boolean loadFromElement(Element e, ProgressWorker pw) {
        PovWindow model = getModel();
        if (model == null) return false;
        model.loadFromXml(e, pw);

        updateTitle();
        updateColorState();
        updateTagState();
        updateActiveState();
        if (model.isOpen()) {
            openItem(false);
        } else {
            refreshOnUiThread();
        }
        return true;
    }

    private void refreshOnUiThread() {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                deactivate();
            } else {
                SwingUtilities.invokeAndWait(this::deactivate);
            }
        } catch (InvocationTargetException e) {
            Log.logger.error(e.toString());
        } catch (InterruptedException e) {
            Log.logger.error(e.toString());
            Thread.currentThread().interrupt();
        }
    }

    public String describe() {
        PovWindow model = getModel();
        return null != model && null != model.getLocator() ? strings[26] + model.getLocator().getName() + EMPTY_TITLE_B : EMPTY_TITLE_B;
    }

    @Override
    protected java.nio.file.Path resolveFilePath() {
        Object prop = getContext().getSettings().getValue(getPathKey() + strings[1]);
        if (prop == null) return null;
        return Paths.get(prop.toString());
    }

    private String getPathKey() {
        return pathKey;
    }

    @Override
    public Component getContentComponent() {
        return currentModel();
    }

}
