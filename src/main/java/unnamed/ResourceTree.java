package unnamed;

import support.Nullable;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Node holding a list of items whose model tree is rebuilt on demand.
 */
public class ResourceTree extends BaseNode implements DraggableNode {

    /**
     * Items currently belonging to this node.
     */
    protected final List<ConnectionRegistry> items;
    private Path subPath;
    @Nullable
    private String fileName;
    private Path rootDir;
    private ModelBuilder tree;
    private final Settings2 properties;
    protected List<Integer> pendingIndices;
    private boolean dirty;
    private boolean treeVisibleOnly;
    protected String label;

    public ResourceTree(String label, List<Integer> indices) {
        this.items = new ArrayList<>();
        this.properties = new Settings2();
        this.label = label;
        this.addPendingIndices(indices);
    }

    private void addPendingIndices(final List<Integer> indices) {
        if (Checks.isNullOrEmpty(indices)) {
            return;
        }
        if (this.pendingIndices == null) {
            this.pendingIndices = new ArrayList<>();
        }
        this.pendingIndices.addAll(indices);
    }

    public Path resolveFilePath() {
        if (this.fileName != null && this.rootDir != null) {
            Path path = this.rootDir;
            if (this.subPath != null) {
                path = path.resolve(this.subPath);
            }
            return path.resolve(this.fileName);
        }
        return null;
    }

    public void setFileName(@Nullable final String fileName) {
        this.fileName = fileName;
    }

    public boolean setBasePath(final String basePath) {
        try {
            this.subPath = Paths.get(basePath);
            return true;
        } catch (Exception ex) {
            Log.logger.error(stringTable[11] + basePath + stringTable[0] + ex.getMessage());
            return false;
        }
    }

    public void selectItems(final List<ConnectionRegistry> availableItems) {
        final String marker = ConnectionRegistry.getMarker();
        if (Checks.isNullOrEmpty(availableItems)) {
            return;
        }
        if (Checks.isNullOrEmpty(this.pendingIndices)) {
            return;
        }
        this.items.clear();
        final Iterator<Integer> iterator = this.pendingIndices.iterator();
        // with a marker set, the first element is read without a hasNext() check
        boolean checkNext = marker == null;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            final int index = iterator.next();
            this.items.add(availableItems.get(index));
        }
        this.pendingIndices = null;
    }

    public void onItemsAdded(final List<Converter> newItems) {
        this.markDirtyFor(newItems);
    }

    public void onItemsRemoved(final List<Converter> removedItems) {
        this.markDirtyFor(removedItems);
    }

    public void onItemAdded(final Converter item) {
        final List<Converter> singletonList = new ArrayList<>();
        singletonList.add(item);
        this.markDirtyFor(singletonList);
    }

    public void onItemRemoved(final Converter item) {
        final List<Converter> singletonList = new ArrayList<>();
        singletonList.add(item);
        this.markDirtyFor(singletonList);
    }

    private void markDirtyFor(final List<Converter> changedItems) {
        final String marker = ConnectionRegistry.getMarker();
        if (Checks.isNullOrEmpty(this.items)) {
            return;
        }
        if (Checks.isNullOrEmpty(changedItems)) {
            return;
        }
        final Iterator<Converter> iterator = changedItems.iterator();
        boolean checkNext = marker == null;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            final Converter item = iterator.next();
            if (this.items.contains(item)) {
                this.dirty = true;
                // without a marker the first match is enough
                if (marker == null) {
                    return;
                }
            }
        }
    }

    private synchronized ModelBuilder getTree(final boolean visibleOnly) {
        if (!this.dirty && this.tree != null && this.treeVisibleOnly == visibleOnly) {
            return this.tree;
        }
        this.treeVisibleOnly = visibleOnly;
        this.rebuildTree(visibleOnly);
        return this.tree;
    }

    private void rebuildTree(final boolean visibleOnly) {
        final String marker = ConnectionRegistry.getMarker();
        List<ConnectionRegistry> list;
        if (visibleOnly) {
            list = this.items.stream().filter(ConnectionRegistry::isVisible).toList();
            if (marker != null) {
                list = this.items;
            }
        } else {
            list = this.items;
        }
        final ItemGroup itemGroup = new ItemGroup(stringTable[16], ItemMode.POINT_CLOUD, list);
        final ItemGroup itemGroup2 = new ItemGroup(stringTable[4], ItemMode.AUTOLOAD, list);
        final List<String> list2 = new ArrayList<>();
        final Iterator<?> iterator = list.iterator();
        boolean checkNext = marker == null;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            final ConnectionRegistry item = (ConnectionRegistry) iterator.next();
            if (!visibleOnly || ConnectionRegistry.isVisible(item) || marker != null) {
                item.getContext().getRoot().traverse(typedAsset -> {
                    if (!list2.contains(typedAsset.getName()) && typedAsset.isLevel()) {
                        list2.add(typedAsset.getName());
                    }
                    return true;
                });
            }
        }
        final List<ItemGroup> list3 = new ArrayList<>();
        final Iterator<String> iterator2 = list2.iterator();
        checkNext = marker == null;
        while (!checkNext || iterator2.hasNext()) {
            checkNext = true;
            final String s = iterator2.next();
            list3.add(new LevelGroup(s, list));
        }
        this.tree = new ModelBuilder();
        this.tree.setNode(this);
        final Iterator<ItemGroup> iterator3 = list3.iterator();
        checkNext = marker == null;
        while (!checkNext || iterator3.hasNext()) {
            checkNext = true;
            final ItemGroup group = iterator3.next();
            final ModelBuilder modelBuilder = new ModelBuilder();
            modelBuilder.setNode(group);
            this.tree.addChild(modelBuilder);
        }
        this.tree.addNode(itemGroup);
        this.tree.addNode(itemGroup2);
        this.dirty = false;
    }

    public Context collectStructure(final ViewMode viewMode, final boolean skipEmpty, final boolean visibleOnly) {
        final ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.setNode(this);
        final String marker = ConnectionRegistry.getMarker();
        final Context context = modelBuilder.createContext(false);
        switch (viewMode) {
            case GROUP_STRUCTURE: {
                final Iterator<?> iterator = this.items.iterator();
                boolean checkNext = marker == null;
                while (!checkNext || iterator.hasNext()) {
                    checkNext = true;
                    final DraggableNode structure = new Converter((ConnectionRegistry) iterator.next()).structureFor(viewMode);
                    if (structure != null) {
                        context.merge(structure.toContext(false));
                    }
                }
                if (marker == null) {
                    break;
                }
                // with a marker set, the site structure is added as well
            }
            case SITE_STRUCTURE: {
                final ModelBuilder tree = this.getTree(visibleOnly);
                if (tree != null) {
                    tree.forEachChild(child -> context.merge(((ItemGroup) ((ModelBuilder) child).getNode()).buildContext(false)));
                    break;
                }
                break;
            }
            default:
                break;
        }
        if (skipEmpty) {
            context.pruneEmpty();
        }
        return context;
    }

    public boolean hasMatchingItem() {
        final String marker = ConnectionRegistry.getMarker();
        final Iterator<?> iterator = this.items.iterator();
        boolean checkNext = marker == null;
        while (!checkNext || iterator.hasNext()) {
            checkNext = true;
            final Converter item = new Converter((ConnectionRegistry) iterator.next());
            if (item.isMatching()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Collection<MenuItem> buildActions(final Object context) {
        final List<MenuItem> list = new ArrayList<>();
        final String marker = ConnectionRegistry.getMarker();
        final String label = this.getLabel();
        final MenuItem menuItem = new BoldMenuItem(new Expression(label));
        menuItem.wrap();
        list.add(menuItem);
        String s = "";
        final boolean explorerContext = context instanceof ExplorerView;
        if (explorerContext) {
            s = stringTable[2];
        }
        if ((!explorerContext || marker != null) && context instanceof EditorView) {
            s = stringTable[8];
        }
        if (this.hasMatchingItem()) {
            final MenuItem menuItem2 = new TextMenuItem(stringTable[14], null);
            menuItem2.disable();
            list.add(menuItem2);
        } else {
            list.add(new SeparatorItem());
            final Messages messages = new Messages(stringTable[7] + s);
            list.add(new TextMenuItem(messages, false, "", () -> { }));
            list.add(new SeparatorItem());
        }
        return list;
    }

    @Override
    public Stream<ModelItem> listAttributes() {
        return Stream.of(AttributeKey.values());
    }

    @Override
    public ItemState checkAccess(final ModelItem item, final Object context) {
        return ItemState.READ_ONLY;
    }

    @Override
    public Object getAttribute(final ModelItem item) {
        final AttributeKey attributeKey = item.unwrap(AttributeKey.class);
        if (attributeKey == null) {
            return super.getAttribute(item);
        }
        switch (attributeKey) {
            case NUM_CAMPAIGNS: {
                return this.items.size();
            }
            case CAMPAIGN_LIST: {
                final ItemList hd = new ItemList<>();
                hd.addAll(this.items);
                return hd;
            }
            default: {
                Log.logger.error(stringTable[1] + this.getClass().getSimpleName() + stringTable[12] + item + "");
                return null;
            }
        }
    }

    @Override
    public boolean setAttribute(@Nullable final ModelItem item, @Nullable final Object value, final boolean actionCreated) {
        return false;
    }

    @Override
    public Object getOption(final String key, final String... parameters) {
        final String s = key;
        final String s2 = "";
        switch (s.hashCode()) {
            case 224519530: {
                if (!s.equals(stringTable[3])) {
                    break;
                }
                return this.getSummary();
            }
            case -266666762: {
                if (!s.equals(stringTable[17])) {
                    break;
                }
                return this.getLabel();
            }
            case 3575610: {
                if (!s.equals(stringTable[5])) {
                    break;
                }
                return "";
            }
            case -75308287: {
                if (!s.equals(stringTable[13])) {
                    break;
                }
                return this.getLabel();
            }
            case 3373707: {
                if (!s.equals(stringTable[10])) {
                    break;
                }
                return this.getLabel();
            }
            case -1299867273: {
                if (!s.equals(stringTable[15])) {
                    break;
                }
                return "";
            }
            case 3480550: {
                if (!s.equals(stringTable[18])) {
                    break;
                }
                return "";
            }
            case -1480039529: {
                if (!s.equals(stringTable[9])) {
                    break;
                }
                return "";
            }
        }
        return s2;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getModeLabel() {
        return stringTable[6];
    }

    @Override
    public long getLength() {
        return 0L;
    }

    @Override
    protected boolean matchesFlag(final String flag, final boolean value) {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public boolean setOptionFlag(final String option, final boolean value) {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean applyFlags(final boolean flag, final boolean filter) {
        return false;
    }

    @Override
    public String getTooltip() {
        return null;
    }

    @Override
    protected boolean isExpired(final Date referenceDate, final boolean includeSubtree) {
        return false;
    }

    @Override
    public Object getProperty(final String name) {
        return this.properties.getObject(name);
    }

    @Override
    protected Settings2 getParentNode() {
        return this.properties;
    }

    @Override
    public void setProperty(final String name, final Object value, final boolean overwrite) {
        this.properties.set(name, value);
    }

    @Override
    public void setBoolean(final String key, final boolean value) {
        this.properties.add(key);
    }

    @Override
    protected FileCleaner getSource() {
        return null;
    }

    @Override
    public void refresh(final boolean force, final boolean recursive) {
    }

    @Override
    public String getLabel() {
        return (this.label != null) ? this.label : "";
    }

    public void setRootDir(final Path dir) {
        this.rootDir = dir;
    }

    public List<ConnectionRegistry> getItems() {
        return this.items;
    }

    // Decodes the 19 strings of this class from two encoded blobs,
    // each char XORed with a per-blob key and a 7-entry mask.
    private static final String[] stringTable;

    static {
        final String[] table = new String[19];
        int tableIndex = 0;
        String blob = "xQB\u0016'_TxPFX(\u0010P9FKBi\u000E\u0016]WX(^S/WQ\u001D-\n\u0000\u0010x[MX=XExW[\b%_R=@\u0007+GN\u0015(BY\b9GW\u0017%_A<\u0004,KS\u001D\t\nWP\u0017<BC=A\b\u0014]B\u001CiQL4\u000Ex[MX=XExWG\u0011=_R\u0012?WW9=DR1PV\f,cT*[M\u001F\u00046SN\u001D\u000E\fZFX+QS=\u0012S\u0019=X\u0000\u0012xZB\u000Bi^OxDB\u0014<U\u0000>]QX\u0007?WW6(]E\u0014\u0019^OX DE5A\u0003\u0019;U\u00004]B\u001C,T\u0011?WW,;QN+^B\f,Tn9_F\u000B(]J\u0016=SL7GG\u000B";
        int blobLength = "xQB\u0016'_TxPFX(\u0010P9FKBi\u000E\u0016]WX(^S/WQ\u001D-\n\u0000\u0010x[MX=XExW[\b%_R=@\u0007+GN\u0015(BY\b9GW\u0017%_A<\u0004,KS\u001D\t\nWP\u0017<BC=A\b\u0014]B\u001CiQL4\u000Ex[MX=XExWG\u0011=_R\u0012?WW9=DR1PV\f,cT*[M\u001F\u00046SN\u001D\u000E\fZFX+QS=\u0012S\u0019=X\u0000\u0012xZB\u000Bi^OxDB\u0014<U\u0000>]QX\u0007?WW6(]E\u0014\u0019^OX DE5A\u0003\u0019;U\u00004]B\u001C,T\u0011?WW,;QN+^B\f,Tn9_F\u000B(]J\u0016=SL7GG\u000B".length();
        char segmentLength = '\u0013';
        int position = -1;
        int key = 29;
        boolean lastBlob = false;
        while (true) {
            position++;
            final char[] chars = blob.substring(position, position + segmentLength).toCharArray();
            int i = 0;
            do {
                final int mask;
                switch (i % 7) {
                    case 0: mask = 69; break;
                    case 1: mask = 47; break;
                    case 2: mask = 62; break;
                    case 3: mask = 101; break;
                    case 4: mask = 84; break;
                    case 5: mask = 45; break;
                    default: mask = 61; break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            table[tableIndex++] = new String(chars).intern();
            position += segmentLength;
            if (position < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "&JM\u0001\fZF6\f4\\\\26OY:[]\u0007'";
            blobLength = "&JM\u0001\fZF6\f4\\\\26OY:[]\u0007'".length();
            segmentLength = '\b';
            position = -1;
            key = 22;
            lastBlob = true;
        }
        stringTable = table;
    }
}
