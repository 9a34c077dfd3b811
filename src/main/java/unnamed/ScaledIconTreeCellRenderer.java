package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class ScaledIconTreeCellRenderer extends DefaultTreeCellRenderer
{
    private static final long serialVersionUID = 1L;
    private static final Icon closedIcon;
    private static final Icon openIcon;
    private Border labelBorder;
    JPanel panel;
    PropertyMap iconMapper;
    List<String> propertyNames;
    String textProperty;
    int width;
    int iconSize;
    JLabel textLabel;
    List<JLabel> iconLabels;
    private static Logger2[] loggerCache;
    private static final String[] strings;

    static {
        // decodes the string table
        final String[] decoded = new String[4];
        int count = 0;
        String encoded = "BVB{]7\u0004VV_{";
        int encodedLength = encoded.length();
        setLoggerCache(null);
        char partLength = 6;
        int position = -1;
        int key = 2;
        boolean lastPart = false;
        while (true) {
            position++;
            final char[] chars = encoded.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 3;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 46;
                        break;
                    case 3:
                        mask = 13;
                        break;
                    case 4:
                        mask = 58;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 122;
                        break;
                }
                chars[index] ^= key ^ mask;
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the second encoded block uses another key
            encoded = "3'/\fp@r\b&/\r\u0017@q\t\r3'/\fpLn\u0002;\u0003\n1M";
            encodedLength = encoded.length();
            partLength = 15;
            position = -1;
            key = 100;
            lastPart = true;
        }
        strings = decoded;
        closedIcon = (Icon)UIManager.get(strings[2]);
        openIcon = (Icon)UIManager.get(strings[3]);
    }

    public ScaledIconTreeCellRenderer(final PropertyMap iconMapper, final List<String> propertyNames, final String textProperty, final int width, final int iconSize) {
        this.labelBorder = BorderFactory.createEmptyBorder(-2, 0, 0, 0);
        this.iconSize = 16;
        this.iconLabels = new ArrayList<JLabel>();
        this.iconMapper = iconMapper;
        this.propertyNames = propertyNames;
        this.textProperty = textProperty;
        this.width = width;
        this.iconSize = iconSize;
        (this.panel = new JPanel(new BorderLayout())).setOpaque(true);
        final JPanel panel = new JPanel();
        panel.setOpaque(false);
        final Iterator<String> iterator = this.propertyNames.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            final JLabel label = new JLabel(new ImageIcon());
            this.iconLabels.add(label);
            panel.add(label);
        }
        this.panel.add(panel, ScaledIconTreeCellRenderer.strings[1]);
        (this.textLabel = new JLabel(" ")).setPreferredSize(new Dimension(width, 0));
        this.panel.add(this.textLabel, ScaledIconTreeCellRenderer.strings[0]);
        if (Logger2.getInstance() != null) {
            setLoggerCache(new Logger2[5]);
        }
    }
    
    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        try {
            super.getTreeCellRendererComponent(tree, value, leaf, expanded, leaf, row, hasFocus);
            final MutableTreeTableNode treeNode = (MutableTreeTableNode) value;
            final TargetAdapter userObject = (TargetAdapter)treeNode.getUserObject();
            final Iterator<JLabel> iterator = this.iconLabels.iterator();
            while (iterator.hasNext()) {
                iterator.next().setVisible(false);
            }
            this.iconSize = tree.getRowHeight();
            int n = 0;
            for (final String s : this.propertyNames) {
                final JLabel label = this.iconLabels.get(n);
                ++n;
                Object object = null;
                boolean b = false;
                try {
                    object = userObject.getProperty(s);
                    b = true;
                }
                catch (Exception ex) {}
                try {
                    if (object == null || !b) {
                        continue;
                    }
                }
                catch (Exception ex2) {
                    throw passThrough(ex2);
                }
                final ImageIcon image = (ImageIcon)((PropertyMap)this.iconMapper.get(s)).convert(object);
                if (image == null) {
                    continue;
                }
                final Image image2 = image.getImage();
                final ImageIcon scaledIcon = new ImageIcon(image2.getScaledInstance(this.iconSize - 5, this.iconSize - 5, 4));
                label.setBorder(this.labelBorder);
                label.setIcon(scaledIcon);
                label.setVisible(true);
            }
            this.setOpenIcon(ScaledIconTreeCellRenderer.openIcon);
            this.setClosedIcon(ScaledIconTreeCellRenderer.closedIcon);
            this.panel.setOpaque(false);
            Object object2 = null;
            try {
                object2 = userObject.getProperty(this.textProperty);
            }
            catch (Exception ex3) {
                Log.logger.debug(Log.format(ex3));
            }
            try {
                if (object2 != null) {
                    this.textLabel.setText(object2.toString());
                } else {
                    this.textLabel.setText(" ");
                }
            }
            catch (Exception ex4) {
                throw passThrough(ex4);
            }
            return this.panel;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public void setIconSize(final int iconSize) {
        this.iconSize = iconSize;
    }
    
    public static void setLoggerCache(final Logger2[] loggerCache) {
        ScaledIconTreeCellRenderer.loggerCache = loggerCache;
    }
    
    public static Logger2[] getLoggerCache() {
        return ScaledIconTreeCellRenderer.loggerCache;
    }

    /** Same as {@link #getLoggerCache()}. */
    public static Logger2[] getHkCache() {
        return ScaledIconTreeCellRenderer.loggerCache;
    }
    
    private static Exception passThrough(final Exception ex) {
        return ex;
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }
}
