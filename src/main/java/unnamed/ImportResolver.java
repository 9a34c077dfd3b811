package unnamed;

import support.NotNull;
import support.Nullable;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;

public class ImportResolver extends ItemBuilder {

    private BiConsumer<Long,Long> progressListener2 = BaseSceneLoader.defaultProgressListener;

    private long startTime;
    private long endTime;

    private static final String[] messages;

    // decodes the message table
    static {
        String[] decoded = new String[36];
        int count = 0;
        String packed = "j\u001DDuYrvS\u0001L6Z`lV\nO:\u001CglV\n\u00116\u0002\u001AG0\u001A\u0000M6Hi`\u001A\u001DNpYs`T\fN1O!fR\u0006GrNdk\u001A\u000EYs\u001CojNOBx\u001Cum_OM\u007FPd\u000B\u007F\u0003N{Yoq\u001A\u0000M6\bw\nYqUob\u001A\u0017t\u0000\u000BeStwY\n\u000B\u007FO!g_\u0006Eq\u001Cs`[\u000B\u0005t\u0000Os\u001C\u0002\u0016O\u001Fn\u0007N6Zhi_OHyIma\u001A\u0001Db\u001Cc`\u001A\u001FYy_dvI\nO\u0002\u0000O(n\u0000D6Zdr\u001A\u001FJd]l`N\nYe\u001CgjHOJ6Qdq[OB{LnwNOBx\u001C\u001B{\u000BO\u007FRf%N\u0007N6Qdq[OB{LnwN\u001C\u000ByZ!\u0014w\n_w\u001ChhJ\u0000Yb\u001C$v\u001AB\u00156\u0019r\u0012\u001A\fC\u007FPew_\u0001\u000B{]ufR\nO?\t\u001A\u0002Jb_i`IO\u0006\u001A\u0018BbT!\n{\u001CXsQciCU\u000B\u0004S\u0001My't\u0000\u000BxSe`\u001A\u0001J{Ye%A_V6Uo%N\u0007N6Ndc_\u001DNx_d%\\\u0006Gs\u0010h\nMsNdkY\n\u000BpUm`\u0000O\u0007w\nYqYe%)\u001A\u0000M6Uuv\u001A\fC\u007FPew_\u0001\u000BwNd%T\u0000_6Uo%N\u0007N6Ndc_\u001DNx_d\u0010y\u000EExSu%M\u001DBbY!qUO\u0011i\u0000^d_d%Y\u0007BzXs`TU\u000B\u0014h\nMsNdkY\n\u000BuThi^\u001DNx\u0006!\u0010y\u001AYdYoq\u001A\u001CDcNb`\u0000O\u001At\u0000\u000BdYg`H\nEuY!cS\u0003N6Hn%W\nYqY";
        int packedLength = packed.length();
        char chunkLength = '\u0019';
        int position = -1;
        outer:
        while (true) {
            int key = 48;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 10;
                            break;
                        case 1:
                            mask = 95;
                            break;
                        case 2:
                            mask = 27;
                            break;
                        case 3:
                            mask = 38;
                            break;
                        case 4:
                            mask = 12;
                            break;
                        case 5:
                            mask = 49;
                            break;
                        default:
                            mask = 53;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                decoded[count++] = value;
                position += chunkLength;
                if (stage == 0) {
                    if (position < packedLength) {
                        chunkLength = packed.charAt(position);
                    } else {
                        messages = decoded;
                        break outer;
                    }
                } else {
                    if (position < packedLength) {
                        chunkLength = packed.charAt(position);
                        continue outer;
                    }
                    packed = "0G\u001A8\u0015!b\t@\tq\u0018)/\u0010G\u0002q\u000B4'\u001BA\u0014q\u0014 b\t@\tq\u0018.+\u0011L\u001E4\u0015f7\r\u0006\u001B<L\b8\u0015!b\t@\tq\u0016#6\u001C\b\u0005<\u000B)0\t[L%\u0014f )@\tq\t#$\u0018Z\t?\u0018#b\u001BA\u00004[.-\u0011L\u001Fq\u0015)b\tZ\t4\u001A-Z\u00032\u001E51\u0014F\u000Bq\f'1]A\u0002%\u001E40\bX\u00184\u001F\u0002Q\b(]M\u00004\u0016#,\t[L9\u001A0']F\u0003q\u0016'6\u001E@L8\u0015f6\u0015ML#\u001E '\u000FM\u00022\u001E\f8D\t<\u001E(6\u000E\b\u00037[\u00194F\u000F>\u00166.\u0018\\\tq\u001A26\u000FA\u000E$\u000F#1]G\nq\u0002G\b";
                    packedLength = packed.length();
                    chunkLength = ',';
                    position = -1;
                }
                key = 119;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public ImportResolver(Project3 project) {
        super(project);
    }

    @Override
    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    public static ClassItem execute(Project3 project) {
        ImportResolver resolver = new ImportResolver(project);
        ClassItem root = resolver.createResult();
        project.setCounts(resolver.getTotal(), resolver.getExcluded());
        return root;
    }

    @Override
    public ClassItem createResult() {
        Session2 session = prepareFile();
        if (session == null) {
            return null;
        }
        ElementNode node = session.getRootNode();
        if (node == null) {
            return null;
        }

        if (failed) {
            node.setFailed(true);
        }

        if (Session2.stripCommonPrefix) {
            Log.logger.debug(messages[27]);
            // move a prefix shared by all children up to the node
            if (node.getChildren() != null) {
                boolean containsReference = true;
                String prevReference = null;
                for (ElementNode child : node.getChildren()) {
                    if (!child.getName().contains("")) {
                        containsReference = false;
                        break;
                    }
                    String thisName = child.getName().substring(0, child.getName().lastIndexOf(""));
                    if (prevReference == null) {
                        prevReference = thisName;
                    } else {
                        if (!prevReference.equalsIgnoreCase(thisName)) {
                            containsReference = false;
                            break;
                        }
                    }
                }
                if (containsReference && prevReference != null) {
                    node.setName(prevReference);

                    for(ElementNode child : node.getChildren()) {
                        child.setName(child.getName().substring(prevReference.length()+1));
                    }
                }
            }
        }

        Project3 project = getSource();
        boolean createMeta = project.isCreateMeta();
        boolean convertOnly = project.isConvertOnly();
        boolean addMetaImports = project.isAddMetaImports();
        SceneGroup sceneGroup = project.getSceneGroup();

        ClassItem item = generateItems(getSource().getContext(),node, sceneGroup,
                project.getSettings(), createMeta,
                convertOnly, logSink, session.metadata, addMetaImports, project.getOptions());

        processItems(item, createMeta && convertOnly);
        BaseSceneLoader.export(item, getOutputFile(), FileFormat.RVM, createMeta, convertOnly, true,
                project.getTarget(), project.getConfig(),
                sceneGroup, null, project.getMapping(),
                addMetaImports,
                null, true, null, null, project.getProperties());
        return item;
    }

    private void processItems(ClassItem rootItem, boolean includeLabelData) {
        updateItems(rootItem, includeLabelData);
        applyToChildren(rootItem, includeLabelData);
    }

    private void updateItems(ClassItem rootItem, boolean includeLabelData) {
        List<ClassItem> itemList = new ArrayList<>();
        rootItem.forEachItem((item) -> {
            collectAssemblies(item, itemList);
        });
        for (ClassItem item : itemList) {
            if(!item.isExcluded()) {
                if(item.isHidden())
                    continue;
                item.setIncludeLabelData(includeLabelData);
            }
        }
    }

    public boolean collectAssemblies(ClassItem classItem, List<ClassItem> itemList) {
        Consumer<TreeNode> consumer = object -> {
            MetaEvent event = (MetaEvent) object;
            if (event.getType() != NodeType.ASSEMBLY) {
                return;
            }
            itemList.add(classItem);
            Log.logger.debug(new StringBuilder(messages[16]).append(classItem.getDisplayName()).toString());
        };
        Dispatcher strategy = Dispatcher.getInstance();
        if (strategy.getVerbosity() > 2) {
            Log.logger.debug(new StringBuilder(messages[28]).append(classItem.getDisplayName()).toString());
        }
        return strategy.dispatch(consumer, classItem);
    }

    public static boolean addMetaImports(DataStore store, boolean addMetaImports) {
        if (store == null) {
            return false;
        }
        Consumer<TreeNode> consumer = object -> {
            MetaEvent event = (MetaEvent) object;
            if (event.getType() != NodeType.ADD_META_IMPORT) {
                return;
            }
            List<MetaParameter> parameters = event.getParameters();
            if (parameters.size() < 2) {
                Log.logger.error(new StringBuilder(messages[10]).append(store.getDisplayName()).toString());
                return;
            }
            String import1 = parameters.get(0).getValue();
            String import2 = parameters.get(1).getValue();
            store.addMetaImport(import1, import2, addMetaImports);
            Log.logger.debug(String.format(messages[12], import1, import2));
        };
        Dispatcher strategy = Dispatcher.getInstance();
        if (strategy.getVerbosity() > 2) {
            Log.logger.debug(new StringBuilder(messages[11]).append(store.getDisplayName()).toString());
        }
        return strategy.dispatch(consumer, store);
    }

    private void applyToChildren(ClassItem rootItem, boolean addMetaImports) {
        rootItem.forEachChild((item) -> {
            addMetaImports(item, addMetaImports);
        });
    }

    public Session2 prepareFile() {
        Session2 session = createSession();
        if (session == null) {
            return null;
        }
        ElementNode node = session.getRootNode();
        if (node == null || Checks.isEmpty(node.getChildren())) {
            return null;
        }
        ElementNode mqNode = node.getChildren().get(0);
        File orgFile = getRenamedFile();
        if (!orgFile.exists()) {
            logMessage(EntryExtras.INFO, Messages.get(messages[26]));
        } else {
            String message = Messages.get(messages[19]) + orgFile.toString();
            logMessage(EntryExtras.INFO, message);
            if (Dispatcher.getInstance().getCurrentSource() != null) {
                message = Messages.get(messages[25]) + Dispatcher.getInstance().getCurrentSource();
                logMessage(EntryExtras.INFO, message);
            } else {
                logMessage(EntryExtras.INFO, Messages.get(messages[5]));
            }
            File file = getSource().getInputFile();
            getSource().setInputFile(orgFile);
            ReferenceResult result = new ReferenceLoader(getSource()).load();
            if (result.getRoot() == null) {
                logMessage(EntryExtras.INFO, Messages.get(messages[29]));
                getSource().setInputFile(file);
                return session;
            }
            RootNode root = result.getRoot();
            String name = mqNode.getName();
            ElementNode refNode = findNode(root, (p) -> {
                if (p != null) {
                    return name.equals(p.getName());
                } else {
                    return false;
                }
            });
            if (refNode != null) {
                mergeNodes(mqNode, refNode);
            } else {
                logMessage(EntryExtras.INFO, Messages.get(messages[18], name));
            }
            getSource().setInputFile(file);
        }
        runWithTimeout(session);
        return session;
    }

    @Nullable
    public static ElementNode findNode(ElementNode root, Predicate<ElementNode> condition) {
        Deque<ElementNode> deque = new ArrayDeque<>();
        deque.add(root);
        while (!deque.isEmpty()) {
            ElementNode current = deque.pollFirst();
            if (condition.test(current)) {
                return current;
            }
            for (ElementNode child : current.getChildren()) {
                deque.addLast(child);
            }
        }
        return null;
    }

    public Session2 createSession() {
        Project3 project = getSource();
        reportProgress(project);
        ConnectionRegistry registry = AppContext2
                .lookup(project.getSceneGroup(), ConnectionRegistry.class);
        Session2 session = new Session2(getSource().getContext(), registry,
                project.getConfig(), true, true, this.logSink);
        if (style != null) {
            session.setStyle(style);
        }
        session.context = AppContext.current;
        session.setFilter(project.getFilter());
        session.setProgressListener(progressListener2);
        try {
            session.setOutput(getOutputFile());
        } catch (Exception e) {
            Log.logger.error(new StringBuilder(messages[22]).append(getOutputFile()).toString());
            Log.logger.error(Log.getStackTrace(e));
            return null;
        }
        return session;
    }

    private boolean runWithTimeout(Session2 session) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Boolean> future = session.process(session.getRootNode(), executor);
        copyResults(session);
        try {
            return future.get(10, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            Log.logger.error(Log.getStackTrace(e));
            logMessage(EntryExtras.ERROR, messages[30]);
            Thread.currentThread().interrupt();
        } catch (ExecutionException | TimeoutException e) {
            Log.logger.error(new StringBuilder(messages[0]).append(source.getInputFile().getPath()).toString());
            Log.logger.error(Log.getStackTrace(e));
            logMessage(EntryExtras.ERROR, messages[8]);
        }
        return false;
    }

    private void copyResults(Session2 session) {
        total = session.getTotalCount();
        excluded = session.getExcludedCount();
        logCounts();
    }

    public static List<ElementNode> childrenOf(ElementNode node) {
        if (Checks.isEmpty(node.getChildren())) {
            return new ArrayList<>();
        }
        return new ArrayList<>(node.getChildren());
    }

    public boolean mergeNodes(@NotNull ElementNode sourceNode, @NotNull ElementNode otherNode) {
        if (!sourceNode.getName().equals(otherNode.getName())) {
            return false;
        }
        Log.logger.debug(new StringBuilder(messages[4]).append(sourceNode.getPath()).append(messages[15]).append(otherNode.getPath()).toString());
        if (!sourceNode.getAttributes().isComplete()) {
            Log.logger.debug(new StringBuilder(messages[34]).append(sourceNode.getPath()).toString());
        }
        sourceNode.setAttributes(otherNode.getAttributes());
        if (sourceNode.getChildren() == null || otherNode.getChildren() == null) {
            return true; //one of them has no children so the nodes must match
        }
        int otherCount = otherNode.getChildren() == null ? 0 : otherNode.getChildren().size();
        int sourceCount = sourceNode.getChildren() == null ? 0 : sourceNode.getChildren().size();
        int cleanupCount = otherCount;
        int unique = sourceCount;
        for (int i = 0; i < sourceCount; ++i) {
            for (int j = 0; j < otherCount; ++j) {
                if (mergeNodes(sourceNode.getChildren().get(i), otherNode.getChildren().get(j))) {
                    --cleanupCount;
                    --unique;
                    break;
                }
            }
        }
        if (cleanupCount > 0) {
            if (!Checks.isEmpty(sourceNode.getElements())) {
                List<SceneElement> sourceElements = new ArrayList<>(sourceNode.getElements());
                int elementCount = sourceNode.getElements() == null ? 0 : sourceNode.getElements().size();
                for (int i = 0; i < sourceElements.size(); ++i) {
                    for (int j = 0; j < otherNode.getChildren().size(); ++j) {
                        if (sourceElements.get(i).getName().equals(otherNode.getChildren().get(j).getName())) {
                            Log.logger.debug(new StringBuilder(messages[3]).append(sourceNode.getPath()).append("").append(sourceElements.get(i).getName()).append(messages[14]).append(otherNode.getChildren().get(j).getPath()).toString());
                            --elementCount;
                            --cleanupCount;
                            break;
                        }
                    }
                }
                if (elementCount > 0) {
                    logMessage(EntryExtras.ERROR, new StringBuilder(messages[33]).append(sourceNode.getPath()).append(messages[9]).append(sourceElements.size()).append(messages[32]).toString());
                }
            }
        }
        if (unique > 0) {
            logMessage(EntryExtras.ERROR, new StringBuilder(messages[6]).append(sourceNode.getPath()).append(messages[35]).append(unique).append(messages[21]).toString());
        }
        if (cleanupCount > 0) {
            logMessage(EntryExtras.ERROR, new StringBuilder(messages[6]).append(otherNode.getPath()).append(messages[35]).append(cleanupCount).append(messages[2]).toString());
        }
        if (Platform.isDevelop() && (otherCount > 0 || sourceCount > 0) && unique + cleanupCount == 0) {
            logMessage(messages[17], new StringBuilder(messages[20]).append(sourceNode.getPath()).append(messages[1]).append(otherCount).append("").append(sourceCount).append(messages[13]).toString());
        }
        return true;
    }

    private static void logMismatch(ElementNode source, ElementNode mq, int sourceSize, int mqSize) {
        String[] sourceNames = new String[sourceSize];
        String[] mqNames = new String[mqSize];
        for (int i = 0; i < sourceNames.length; ++i) {
            sourceNames[i] = mq.getChildren().get(i).getName();
        }
        for (int i = 0; i < mqNames.length; ++i) {
            mqNames[i] = source.getChildren().get(i).getName();
        }
        Log.logger.debug(new StringBuilder(messages[23]).append(String.join(messages[31], sourceNames)).toString());
        Log.logger.debug(new StringBuilder(messages[24]).append(String.join(messages[7], mqNames)).toString());
    }

    private File getRenamedFile() {
        File file = getSource().getInputFile();
        return new File(file.getParentFile(), FilenameUtils.getBaseName(file.getName()) + ExportUtil2.pointStyleAe.getExtension());
    }
}
