package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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

public class IconTreeCellRenderer extends DefaultTreeCellRenderer
{
    private static final long serialVersionUID = 1L;
    private static final Icon closedIcon;
    private static final Icon openIcon;
    private Border labelBorder;
    private Border panelBorder;
    JPanel panel;
    PropertyMap iconMapper;
    List<String> propertyNames;
    String textProperty;
    int width;
    ImageIcon icon;
    JLabel textLabel;
    List<JLabel> iconLabels;
    private static final String[] strings;

    static {
        // decodes the string table
        final String[] decoded = new String[4];
        int count = 0;
        String encoded = "_4c\u001E\r\\#u\u000F06\u0000m?Y\tq7";
        int encodedLength = encoded.length();
        char partLength = 4;
        int position = -1;
        int key = 117;
        boolean lastPart = false;
        while (true) {
            position++;
            final char[] chars = encoded.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 125;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 107;
                        break;
                    case 5:
                        mask = 44;
                        break;
                    default:
                        mask = 5;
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
            encoded = "~\u0003P-\u000Fo\u0010F<\u0003\t/T\u0011F=d\t,U";
            encodedLength = encoded.length();
            partLength = 4;
            position = -1;
            key = 70;
            lastPart = true;
        }
        strings = decoded;
        closedIcon = (Icon)UIManager.get(strings[3]);
        openIcon = (Icon)UIManager.get(strings[1]);
    }

    public IconTreeCellRenderer(final PropertyMap iconMapper, final List<String> propertyNames, final String textProperty, final ImageIcon icon, final int width) {
        final Logger2[] loggerCache = ScaledIconTreeCellRenderer.getLoggerCache();
        this.labelBorder = BorderFactory.createEmptyBorder(-2, 0, 0, 0);
        this.panelBorder = BorderFactory.createEmptyBorder(-3, 0, 0, 0);
        this.icon = null;
        this.iconLabels = new ArrayList<JLabel>();
        this.iconMapper = iconMapper;
        this.propertyNames = propertyNames;
        this.textProperty = textProperty;
        this.width = width;
        this.icon = icon;
        (this.panel = new JPanel(new BorderLayout())).setOpaque(true);
        final JPanel panel = new JPanel();
        panel.setOpaque(false);
        final BevelLabel bevelLabel = new BevelLabel(this, this.icon);
        this.iconLabels.add(bevelLabel);
        panel.add(bevelLabel);
        if (loggerCache != null) {
            Logger2.log("");
        }
        final Iterator<String> iterator = this.propertyNames.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            final JLabel label = new JLabel(new ImageIcon());
            this.iconLabels.add(label);
            panel.add(label);
        }
        this.panel.add(panel, IconTreeCellRenderer.strings[0]);
        (this.textLabel = new JLabel(" ")).setPreferredSize(new Dimension(width, 0));
        this.textLabel.setBorder(this.labelBorder);
        panel.setBorder(this.panelBorder);
        this.setBorder(this.labelBorder);
        this.panel.add(this.textLabel, IconTreeCellRenderer.strings[2]);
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
            // the first label shows the group's fill colour
            final BevelLabel bevelLabel = (BevelLabel)this.iconLabels.get(0);
            bevelLabel.setVisible(false);
            if (userObject.getObject() instanceof SceneGroup) {
                try {
                    final SceneGroup sceneGroup = (SceneGroup)userObject.getObject();
                    final ClassItem item = sceneGroup.getItem();
                    if (item != null) {
                        bevelLabel.setFillColor(item.getFillColor());
                        if (sceneGroup.isFramed()) {
                            bevelLabel.setPressed(true);
                        }
                        else {
                            bevelLabel.setPressed(false);
                        }
                        bevelLabel.setFramed(true);
                        bevelLabel.setVisible(true);
                    }
                }
                catch (Exception ex9) {
                    throw passThrough(ex9);
                }
            }
            int n = 1;
            for (final String s2 : this.propertyNames) {
                final JLabel label = this.iconLabels.get(n);
                ++n;
                Object object = null;
                boolean b = false;
                try {
                    object = userObject.getProperty(s2);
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
                final ImageIcon image = (ImageIcon)((PropertyMap)this.iconMapper.get(s2)).convert(object);
                try {
                    if (image == null) {
                        continue;
                    }
                    label.setIcon(image);
                    label.setVisible(true);
                }
                catch (Exception ex3) {
                    throw passThrough(ex3);
                }
            }
            this.setOpenIcon(IconTreeCellRenderer.openIcon);
            this.setClosedIcon(IconTreeCellRenderer.closedIcon);
            this.panel.setOpaque(false);
            Object object = null;
            try {
                object = userObject.getProperty(this.textProperty);
            }
            catch (Exception ex4) {
                Log.logger.debug(Log.format(ex4));
            }
            if (object != null) {
                this.textLabel.setText(object.toString());
                final Font font = this.textLabel.getFont();
                this.textLabel.setFont(font.deriveFont(Font.PLAIN));
                if (userObject.getObject() instanceof SceneGroup) {
                    final SceneGroup sceneGroup2 = (SceneGroup)userObject.getObject();
                    try {
                        if (sceneGroup2.isFramed()) {
                            this.textLabel.setFont(font.deriveFont(Font.BOLD));
                        }
                    }
                    catch (Exception ex5) {
                        throw passThrough(ex5);
                    }
                }
            }
            return this.panel;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    private static Exception passThrough(final Exception ex) {
        return ex;
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }
}
