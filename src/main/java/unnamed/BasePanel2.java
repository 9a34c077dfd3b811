package unnamed;

import support.Nullable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class BasePanel2 extends JPanel implements ActionListener {
    protected MenuOwner2 model;
    protected boolean changed = false;
    protected static final String title;
    private boolean suspended = false;
    protected AppContext host = null;
    
    public AppContext getHost() { return this.host; }

    public synchronized void setSuspended(boolean suspended) 
    {
        this.suspended = suspended;
    }
    
    public boolean isSuspended() { return this.suspended; }
    
    public void setModel(@Nullable MenuOwner2 model_)
    {
        if (model_ != null)
        {
            MenuOwner2 old = this.model;
            model_ = this.resolveModel(model_);
            
            if (old != null)
            {
                if (old == model_) {
                    return; 
                }
            }
        }
        
        this.model = model_;
        this.changed = true;
    }
    
    private MenuOwner2 resolveModel(MenuOwner2 model_)
    {
        ItemNode node = null;
        
        if (model_ instanceof ItemNode)
        {
            node = ((ItemNode)model_).getOwnerItem();
        }
        
        if ((node instanceof ClassItem) && ((ClassItem)node).isListAssembly())
        {
            ((ClassItem)node).setToggle(ToggleKind.LIST_ASSEMBLY, null);
            model_ = node;
        }
        
        return model_;
    }

    public boolean updateIfCurrent(MenuOwner2 current, MenuOwner2 target)
    {
        if (this.model == current)
        {
            this.setModel(target);
            return true;
        }
        
        return false;
    }
    
    public BasePanel2(AppContext host)
    {
        this.host = host;
        
        if (Logger2.bQ() != null) {
            BasePanel2.setCachedValue("");
        }
    }
    
    public static JPanel createPlaceholderPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        panel.setOpaque(true);
        panel.setPreferredSize(new Dimension(300, 100));
        
        // Create the inner panel with border and centered content
        JPanel innerPanel = new JPanel(new GridBagLayout());
        innerPanel.setOpaque(true);
        
        String value = getCachedValue();
        panel.add(innerPanel);
        
        // Set the compound border with a titled border and 5 pixel empty border
         innerPanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(
            ""),                     
            BorderFactory.createEmptyBorder(5, 5, 5, 5)      
        ));
         
        
        JLabel label = new JLabel(Messages.get(strings[0]), SwingConstants.CENTER);
        label.setForeground(Color.red);
        innerPanel.add(label, ComponentUtil.gridConstraints(0, 0));
        
        if (value == null)
        {
            Logger2.log("");
        }
        
        return panel;
    }
    
    public abstract void refresh();
            
    @Override
    public void actionPerformed(ActionEvent e) { }
    
    public void onModelChanged(MenuOwner2 w) 
    {
        if (this.isSuspended()) return;
        
        if (w == this.model)
        {
            this.refresh();
        }
    }

    public void onRecordChanged(ModelEvent evt)
    {
        if (this.isSuspended()) return;
        if ((evt == null) || evt.isAdjusting()) { return; }
        
        MenuOwner2 model_ = evt.getItem();
        
        if (model_ != this.model) return;
        this.refresh();
    }
    
    public void onUpdate(Notification evt) 
    {
        if (this.isSuspended()) return;
        if ((evt == null) || (evt.getGroup() == null)) { return; }
        
        MenuOwner2 model_ = evt.getGroup().getItem();

        if (model_ != this.model) return;
        this.refresh();
    }

    public void forceRefresh()
    {
        this.changed = true;
        this.refresh();
    }

    protected static Map<Class<? extends MenuOwner2>, PropertyProvider> viewFactories;

    private static String cachedValue = null;

    protected void registerView(Class<? extends MenuOwner2> cls, PropertyProvider callback)
    {
        viewFactories.put(cls, callback);
    }
    
    public static void setCachedValue(String value) { BasePanel2.cachedValue = value;};
    public static String getCachedValue() { return BasePanel2.cachedValue; }
 
    private static final String[] strings;

    static 
    {
        String[] decrypted = new String[2];
        int count = 0;
        
        // Encoded blob of length-prefixed chunks, decoded with key 47
        String encrypted = "\u0013~\u0012m\u00174\u00018cFt\u0000(Q;~@=\u00113\u0018.1[i\u00006_\n\rc]m\u0000)\u00054tA";
        int length = "\u0013~\u0012m\u00174\u00018cFt\u0000(Q;~@=\u00113\u0018.1[i\u00006_\n\rc]m\u0000)\u00054tA".length();
        BasePanel2.setCachedValue("");
        int partLength = 28;
        int position = -1;
        
        while (true)
        {
            position++;
            char[] chars = encrypted.substring(position, position + partLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                case 0:
                    mask = 114;
                    break;
                case 1:
                    mask = 62;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 50;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 116;
                    break;
                default:
                    mask = 94;
                    break;
                }
                chars[index] = (char)(chars[index] ^ (47 ^ mask));
                index++;
            }
            while (index < chars.length);
            
            decrypted[count++] = new String(chars).intern();
            
            if ((position += partLength) < length)
            {
                partLength = encrypted.charAt(position);
                continue;
            }
            break;
        }
        
        strings = decrypted;
        title = BasePanel2.strings[1];
        viewFactories = new HashMap<>();
    }
    
}
