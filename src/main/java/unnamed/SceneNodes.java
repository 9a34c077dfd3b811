/*
 * Attaches a source Editor to a window's session and applies a shape's transform through Session3.
 * attachNode turns the source into an editor by its type, sets a name property from the item
 * count, adds it to the session's items once and registers it. Column handlers also get a timeline
 * entry and the current date. applyTransform hands a config shape's Transform3D and scale to
 * Session3.apply.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;

import org.jogamp.java3d.Transform3D;

public class SceneNodes {
    public static void attachNode(MainWindow3 window, Editor source) {
        // Loggers are loaded before the null checks, so the load runs even when the method returns
        // at once.
        Logger2[] loggers = SummaryData.loadLoggers();
        if (window == null || source == null)
            return;
        Session3 session = window.getController();
        if (session == null)
            return;
        AppContext3 context = window.getContext();
        ArrayList<Editor> items = session.getItems();
        Editor editor = null;
        // ColumnHandler and ClassItem sources are wrapped in a new DataRow using the session's
        // data source; a ColumnConfig is used as is, and any other type leaves editor null so the
        // method returns.
        if (source instanceof ColumnHandler) {
            editor = DataRow.create((ColumnHandler)source, window
                    .getController().getSettings().getDataSource(), null);
        } else if (source instanceof ClassItem) {
            editor = DataRow.create(((ClassItem)source).getDataSource(), window
                    .getController().getSettings().getDataSource(), true, null, true);
        } else if (source instanceof ColumnConfig) {
            editor = source;
        }
        String prefix = "";
        String name = prefix + (prefix.equals("") ? "" : "") + items.size() + 1;
        // A source that already has the lookupStrings[1] property returns before anything is
        // registered.
        String existing = (String)source.getProperty(lookupStrings[1]);
        if (existing != null)
            return;
        if (editor == null)
            return;
        editor.setProperty(lookupStrings[0], name, false);
        // The contains check keeps items free of duplicates; register still runs for an editor
        // already listed.
        if (!items.contains(editor))
            items.add(editor);
        session.register(editor);
        if (editor instanceof ColumnHandler) {
            ColumnHandler handler = (ColumnHandler)editor;
            // Stamps the handler with the current time, the session's default calendar name and
            // the current date.
            handler.getTimeline().addEntry(new Date(), true);
            handler.setCalendar(session.getSettings().getDefaultName(), true);
            handler.setDate(new Date(), true);
            if (loggers == null)
                return;
        }
        boolean isClassItem = editor instanceof ClassItem;
    }

    public static void applyTransform(MainWindow3 window, ColumnConfig config, ConnectionRegistry registry) {
        if (window == null || config == null)
            return;
        AppContext3 context = window.getContext();
        if (window.getController() == null || context == null)
            return;
        AppearanceFactory2 shape = config.getShape();
        Transform3D transform = shape.getTransform();
        geometry.Event matrix = new geometry.Event();
        // Writes the transform into matrix, which Session3.apply then receives with the scale
        // narrowed to float.
        transform.get(matrix);
        Session3.apply(matrix, (float)shape.getScale(), registry);
    }

    /**
     * Keys for attachNode: index 0 names the new editor, index 1 is checked on the source.
     */
    private static final String[] lookupStrings;

    // decodes the packed string table chunk by chunk
    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = 19;
        int pos = -1;
        // Each pass XORs one chunk with 11 ^ key, key cycling through seven constants by index mod
        // 7; the character after a chunk gives the next chunk's length.
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 116;
                        break;
                    case 1:
                        key = 52;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 67;
                        break;
                    case 4:
                        key = 13;
                        break;
                    case 5:
                        key = 74;
                        break;
                    default:
                        key = 75;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (11 ^ key));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        lookupStrings = decoded;
    }
}
