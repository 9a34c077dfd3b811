package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class FontComboBox extends JComboBox<Object> implements ItemListener
{
    private static final long serialVersionUID = 1L;

    int fontSize;
    String fontName = defaultFont;
    List<String> fontFamilies;

    private int maxRecent = 5;
    private LinkedList<String> recentFonts;
    private HashMap<String, FontItem> availableItems = new HashMap<String, FontItem>();
    private HashMap<String, FontItem> recentItems = new HashMap<String, FontItem>();

    private boolean hasFont(String familyName) {
        return FontLookup.find(familyName) != null;
    }

    public FontComboBox() {
        super();
        String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames();
        Arrays.sort(fonts);
        this.fontFamilies = Arrays.asList(fonts);
        this.recentFonts = new LinkedList<String>();
        fontSize = new JLabel().getFont().getSize();
        rebuildItems(null);
        this.setEditable(true);
        this.setEditor(new AutoCompleteEditor(this));
        this.setRenderer(new SelectionCellRenderer(this));
        this.addItemListener(this);
    }


    public int getFontSize() {
        return fontSize;
    }


    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        rebuildItems(getSelectedFontName());
    }


    public String getFontName() {
        return fontName;
    }


    public void setFontName(String family) {
        this.fontName = family != null && family.length() > 0 ? family : null;
        String tmpSelected = getSelectedFontName();
        rebuildItems(tmpSelected);
    }


    public int getMaxRecent() {
        return maxRecent;
    }


    public void setMaxRecent(int max) {
        boolean refresh = false;
        maxRecent = max;
        while (recentFonts.size() > max) {
            recentFonts.removeLast();
            refresh = true;
        }
        if (refresh)
            rebuildItems(getSelectedFontName());
    }


    @Override
    public void itemStateChanged(ItemEvent ev) {
        String tmpFontName = getSelectedFontName();
        if (tmpFontName != null && maxRecent > 0 && (recentFonts.size() <= 0 || !recentFonts.getFirst().equals(tmpFontName))) 
        {
            recentFonts.remove(tmpFontName);
            recentFonts.addFirst(tmpFontName);

            if (recentFonts.size() > maxRecent) {
                recentFonts.removeLast();
            }
            rebuildItems(tmpFontName);
        }
    }


    private void rebuildItems(String f) {
        removeAllItems();
        availableItems.clear();
        recentItems.clear();

        if (recentFonts.size() > 0) {
            for (String recentFont : recentFonts) {
                FontItem item = new FontItem(this, recentFont);
                addItem(item);
                recentItems.put(recentFont, item);
            }
            addItem(new FontItem(this, null));
        }
        for (String availFont : fontFamilies) {
            if (hasFont(availFont)) {
                FontItem item = new FontItem(this, availFont);
                addItem(item);
                availableItems.put(availFont, item);
            }
        }

        if (f != null) {
            selectFont(f);
        }
    }


    public String getSelectedFontName() {
        if (getSelectedItem() != null) {
            FontItem item = (FontItem) getSelectedItem();
            Font font = item.font;
            return font.getFontName();
        }
        return null;
    }


    @Override
    public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, new JComboBox()
                .getPreferredSize().height);
    }


    public void selectFont(String f) {
        FontItem item = recentItems.get(f);
        if (item == null) {
            item = availableItems.get(f);
        }
        if (item != null) {
            setSelectedItem(item);
        }
    }


    private static final String defaultFont;
    // Decodes the XOR-masked default font name.
    static {
        char[] chars = "\u0019@\u00059X\u0001".toCharArray();
        int j = 0;
        do {
            chars[j] = (char) (chars[j] ^ (11 ^ keyAt(j % 7)));
            j++;
        } while (j < chars.length);
        defaultFont = new String(chars).intern();
    }

    private static int keyAt(int position) {
        switch (position) {
            case 0:
                return 86;
            case 1:
                return 34;
            case 2:
                return 111;
            case 3:
                return 94;
            case 4:
                return 60;
            case 5:
                return 109;
            default:
                return 65;
        }
    }
}
