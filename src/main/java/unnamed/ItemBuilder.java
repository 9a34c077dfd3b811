package unnamed;

import java.awt.Color;
import java.io.Console;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

/**
 * Constructs a collection of ClassItems from a collection of ElementNodes.
 * <p>
 * Also gives access to utility methods for building SceneGroup objects.
 */
public abstract class ItemBuilder {
    protected static boolean useCached;

    public Io getIo() {
        return getSource().getIo();
    }

    public AppContext getOutputs() {
        return getSource().getOutputs();
    }

    protected Project3 source;

    public Project3 getSource() {
        return source;
    }

    protected int total = 0;
    protected int excluded = 0;
    protected EntryExtras logSink = null;
    public boolean primaryFlag = false;
    public boolean secondaryFlag = false;

    //---------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------
    public boolean isCancelled() {
        return false;
    }
    //---------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------


    protected void reportProgress(Project3 source) {
        ProgressPanel listener = source.getProgressPanel();
        if (listener != null) {
            this.setProgressListener((v1, v2) ->
            {
                int percent = (int) (100.0F * v1.longValue() / v2.longValue());
                listener.setProgress(percent);
            });
        }
    }

    private static final String[] messages;

    void setProgressListener(BiConsumer<Long, Long> p) {
        if (p == null) {
            this.progressListener = BaseSceneLoader.NO_PROGRESS;
        } else {
            this.progressListener = p;
        }
    }

    protected BiConsumer<Long, Long> progressListener = BaseSceneLoader.NO_PROGRESS;

    public ItemBuilder(Project3 source) {
        this(source.getLogSink());
        this.source = source;
    }

    public ItemBuilder(EntryExtras log) {
        this.logSink = log;
    }

    //------------------------------------------------------------------------

    protected ShapeStyle style = null;

    public void setStyle(ShapeStyle style) {
        this.style = style;
    }

    public File getOutputFile() {
        return getSource().getOutputFile();
    }

    public int getTotal() {
        return total;
    }

    public int getExcluded() {
        return excluded;
    }

    public EntryExtras getLogSink() {
        return logSink;
    }

    /**
     * Builds a ClassItem for the node and its children, registering each
     * item in the map under the node's key property.
     */
    protected static ClassItem buildItems(ElementNode parent, ClassItem handle, EntryExtras log, PropertyMap map) {
        if (parent == null) return null;

        final PropertyMap properties = parent.getProperties();

        int id = (Integer) properties.get(messages[2]);

        ClassItem result = new ClassItem(null);
        result.setName(parent.getName(), false);
        result.setId(id);

        Color color = (Color) parent.getProperties().get(messages[4]);
        if (color != null) {
            result.setColor(color);
        }

        if (handle != null) {
            handle.addChild(result);
        }

        map.put(parent.getProperties().get(messages[0]), result);

        List<ElementNode> children = parent.getChildren();
        if (children != null) {
            for (ElementNode child : children) {
                buildItems(child, result, log, map);
            }
        }

        return result;
    }
    //---------------------------------------------------------------------------------

    /**
     * Builds a ClassItem and a SceneGroup for the node and each of its children.
     */
    protected static SceneGroup buildNodes(ElementNode parent, Handle container, SceneGroup sage, Color styleColor, EntryExtras log, PropertyMap map, int[] imageCounts, int row) {
        if (parent == null) return null;

        ClassItem result = new ClassItem(null);
        result.setName(parent.getName(), false);

        int id = row + imageCounts[0];
        result.setId(id);
        imageCounts[0] = id;

        if (styleColor != null)
        {
            result.setColor(styleColor);
        } else {
            result.setStyle(ShapeStyle.DEFAULT);
        }

        Date date = new Date();
        result.setCount(0);
        result.setCreated(date);
        result.setModified(date, false);

        if (sage != null) {
            sage.getItem().addChild(result);
        }

        SceneGroup myGroup = new SceneGroup(container);

        myGroup.setItem(result);

        if (sage != null) {
            sage.addChild(myGroup);
        }

        map.putPair(parent, result, myGroup);

        List<ElementNode> children = parent.getChildren();
        if (children != null) {
            for (ElementNode child : children) {
                buildNodes(child, container, myGroup, styleColor, log, map, imageCounts, row);
            }
        }

        return myGroup;
    }

    public static Handle buildRoot(ElementNode parent, Color styleColor, EntryExtras log, PropertyMap map, int[] imageCounts, int row) {
        final Handle container = new Handle(false, null);
        if (parent == null) return null;
        final SceneGroup root = container.getRoot();
        buildNodes(parent, container, root, styleColor, log, map, imageCounts, row);
        return container;
    }

    public static void writeImage(ClassItem result, String fileName) throws IOException {
        AppLog.logger.info(messages[20]);
        File outfile = new File(fileName);
        ItemWriter.write(result, outfile);
    }


    //---------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------

    /**
     * Prompts on the console, if there is one, and waits for a line of input.
     */
    public static void waitForEnter() {
        Console console = System.console();
        if (console != null) {
            console.format(messages[23]);
            console.readLine();
        }
    }

    //---------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------

    /**
     * Builds the item tree for the given node, adds the columns of every node
     * and logs the resulting counts.
     */
    public ClassItem generateItems(AppContext paste, ElementNode parent, SceneGroup sage, Color styleColor, boolean showImages, boolean generateLinks, EntryExtras log, int[] imageCountsEveryType, boolean comboBox, PlacementOptions placement) {
        AppLog.logger.debug(messages[5]);

        PropertyMap map = new PropertyMap();
        GroupOwner columnOwner = GroupLookup.ownerOf(sage);

        ClassItem resultRoot = DocumentLoader.buildView(null, parent, paste, sage, styleColor, showImages, generateLinks, log, map);
        if (showImages) {
            AppLog.logger.debug(messages[11]);
        } else {
            AppLog.logger.debug(messages[12]);
        }

        PropertyMap columnIdentifierCounts = new PropertyMap();
        AtomicInteger integer = new AtomicInteger(0);
        parent.visit(element ->
        {
            ClassItem current;
            SceneGroup currentGroup;
            List<ColumnHandler> nodes = element.getColumns();
            if (nodes == null) return;

            if (useCached) {
                current = resultRoot;
                currentGroup = current.getGroup();
            } else {
                current = (ClassItem) map.get(element);
                currentGroup = (SceneGroup) map.getSecond(element);
            }

            for (ColumnHandler node : nodes) {
                int count = integer.incrementAndGet();

                if (showImages && columnOwner != null && columnOwner.getPlacer() != null) {
                    columnOwner.getPlacer().place(node, currentGroup, placement, generateLinks, -1, null);
                } else {
                    current.addColumn(node);
                }

                int ct = columnIdentifierCounts.getInt(node.getTypeId(), 0);
                ++ct;
                columnIdentifierCounts.put(node.getTypeId(), ct);

                if (count % 5000 == 0) {
                    AppLog.logger.debug(count + messages[10]);
                }
            }
        });

        if (imageCountsEveryType != null) {
            Messages bundle = new Messages(messages[21]);
            StringBuilder pr = new StringBuilder();
            pr.append(bundle);
            pr.append(messages[1]);
            pr.append(imageCountsEveryType[0]);
            logMessage(EntryExtras.INFO, pr.toString());
            for (int i = 1; i < imageCountsEveryType.length; ++i) {
                if (imageCountsEveryType[i] > 0) {
                    Messages bundle2 = new Messages(messages[19]);
                    StringBuilder pr2 = new StringBuilder();
                    pr2.append(bundle2);
                    pr2.append(messages[13]);
                    pr2.append(i);
                    pr2.append(messages[7]);
                    pr2.append(imageCountsEveryType[i]);
                    logMessage(EntryExtras.INFO, pr2.toString());
                }
            }
        }

        {
            Messages bundle = new Messages(messages[8]);
            StringBuilder pr = new StringBuilder();
            pr.append(bundle);
            pr.append(messages[9]);
            pr.append(integer.get());
            logMessage(EntryExtras.INFO, pr.toString());
        }

        for (Map.Entry<Object, Integer> entry : columnIdentifierCounts.entries()) {
            int id = (Integer) entry.getKey();
            int count = (Integer) entry.getValue();
            Messages bundle = new Messages(messages[3]);
            StringBuilder pr = new StringBuilder();
            pr.append(bundle);
            pr.append(messages[6]);
            pr.append(ColumnHandler.typeName(id));
            pr.append(messages[18]);
            pr.append(count);
            logMessage(EntryExtras.INFO, pr.toString());
        }

        return resultRoot;
    }

    /**
     * Subclasses build and return the result item.
     */
    public abstract ClassItem createResult();

    //---------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------

    /**
     * Logs the message to the logger, as an error or as information,
     * and passes it on to the log sink, if there is one.
     */
    public void logMessage(String type, String message) {
        if (type.equals(EntryExtras.ERROR)) {
            AppLog.logger.error(type + messages[22] + message);
        } else {
            AppLog.logger.info(type + messages[17] + message);
        }

        if (logSink != null) {
            logSink.publish(type, message);
        }
    }

    protected void logCounts() {
        logMessage(EntryExtras.INFO, new Messages(messages[15]).toString() + total);
        logMessage(EntryExtras.INFO, new Messages(messages[16]).toString() + (total - excluded));
        logMessage(EntryExtras.INFO, new Messages(messages[14]).toString() + excluded);
    }

    static {
        // the messages are stored XOR-encoded as length-prefixed chunks in two blocks
        String[] decoded = new String[24];
        int count = 0;
        String data = "g9A)CA)K1\u00028u\u0002k1\u000FA:H1KA.\":BdRV-g\u0005a:H+T\u0014E0J!TN)k;CdRG8\"<P!K\\\u0001\"\u00028u\rA:H1KA.\"4@ CK\u00028u\u000E\"6K(SB3quE BJ9#R9E'OA:\"!L!\u0006L2n I*U\u000F*k!LdRG8\"<I%AJ.!C1@-HH}v=AdE@1w8J7\u0006[2\"!L!O]}k!A)U\t\":BdRV-gu\u0010G-G(SK8fuM0CB.8u\fK!A)U\u000F/g4@~\u0006\rK!A)U\u000F?w<H0\u001C\u000F";
        int dataLength = "g9A)CA)K1\u00028u\u0002k1\u000FA:H1KA.\":BdRV-g\u0005a:H+T\u0014E0J!TN)k;CdRG8\"<P!K\\\u0001\"\u00028u\rA:H1KA.\"4@ CK\u00028u\u000E\"6K(SB3quE BJ9#R9E'OA:\"!L!\u0006L2n I*U\u000F*k!LdRG8\"<I%AJ.!C1@-HH}v=AdE@1w8J7\u0006[2\"!L!O]}k!A)U\t\":BdRV-gu\u0010G-G(SK8fuM0CB.8u\fK!A)U\u000F/g4@~\u0006\rK!A)U\u000F?w<H0\u001C\u000F".length();
        int chunkLength = 9;
        int position = -1;
        int key = 90;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 88;
                        break;
                    case 1:
                        mask = 15;
                        break;
                    case 2:
                        mask = 126;
                        break;
                    case 3:
                        mask = 30;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 7;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "B\u000F\u0002B\u000F\u00061B?Y9&\u0015/]7J5;@X[6[|<S\u001DB~X59B\u00151B?Y9&\u0007\u000FF*V3 SXN~J%%B\u0002B\u000F\u0016(];M/ub\u0016[;L|!HXH1\u001E3;\u0002\u0016";
            dataLength = "B\u000F\u0002B\u000F\u00061B?Y9&\u0015/]7J5;@X[6[|<S\u001DB~X59B\u00151B?Y9&\u0007\u000FF*V3 SXN~J%%B\u0002B\u000F\u0016(];M/ub\u0016[;L|!HXH1\u001E3;\u0002\u0016".length();
            chunkLength = 2;
            position = -1;
            key = 32;
            secondPart = true;
        }
        messages = decoded;
        useCached = false;
    }
}
