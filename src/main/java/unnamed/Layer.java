package unnamed;

import support.Deprecated;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;

public class Layer implements PickTargets, PropertySource {
    public static final String metadataKey;
    
    protected Session3 document;
    protected AppContext3 context;
    
    private ColumnHandler shape = null;
    private Color   color = Color.YELLOW;
    
    private boolean modified = false;
    private ArrayList<Leg> items = new ArrayList<Leg>();
    
    private ArrayList<String> tags = new ArrayList<String>();
    
    private static final String[] labels;
    
    public Session3 getDocument() {  return document; }
    public void     setDocument(Session3 value) { document = value; }
    
    public AppContext3 getData(){ return  document != null ? document.getContext() : null; }
    
    public ColumnHandler getShape(){ return shape; }

    /** Same as {@link #getShape()}. */
    public ColumnHandler getHandler(){ return shape; }
    public Color getColor() { return shape == null ? Color.YELLOW : shape.getStyle().getColor(); }
    
    private void applyShape(boolean value){
        if(shape == null) return;
        
        if(value){
            shape.applyColor(Color.RED, false, false);
            
            if(getFlags() != null) shape.applyColor((Color)getColor(), false, false);
            
        }else shape.applyColor((Color)getColor(), false, false);
        
        
        shape.refresh();
        shape.notifyChange(ChangeType.RECALCULATE_SHAPE, false);
    }
    
    public boolean isModified() { return modified; }
    public void setModified(boolean value) { modified = value; }
    
    // toggles the flag when it no longer matches whether any leg is visible
    public void updateModified(){
        boolean value = modified;
        
        for(Leg leg : items) {
            if(modified){
                if(leg.isVisible()){
                    value = false;
                    break;
                }
            }else if(leg.isVisible()){
                value = true;
                break;
            }
        }
        
        if(value){
            modified = !modified;
            
            applyShape(modified);
        }
    }
    
    public void setColor(Color value) { 
        color = value;
    }
    
    public ArrayList<Leg> getItems() { return items; }
    
    public void setTags(ArrayList<String> value) {
        tags.clear(); 
        
        if(value != null){
            tags.addAll(value); 
        }
    }
    
    public ArrayList<String> getTags() { return tags; }
    
    public ArrayList<String> getAllNames(){
        ArrayList<String> result = new ArrayList<String>();
        
        if(items == null || items.size() == 0){
            result.addAll(tags);
            return result;
        }
        
        for(Leg leg : items) {
            String value = leg.getName();
            
            result.add(value);
        }
        
        return result;
    }
    
    @Deprecated
    public String getName() { return shape != null ? shape.getKey() : ""; }
    
    @Deprecated
    public String getTitle() { return shape != null ? shape.getTitle() : ""; }
    
    public String getLabel() { return shape != null ? shape.getTitle() : ""; }
    
    @Deprecated
    public String getNotes() { return ""; }
    
    @Deprecated
    public String getExtra() { return ""; }
    
    @Deprecated
    public String getHint() { return ""; }
    
    public Layer() { }
    public Layer(Session3 d){
        shape = null;
        document = d;
    }
    
    public Layer(Session3 d, ColumnHandler s){
        shape = s;
        document = d;
    }
    
    public boolean addItem(Leg l, boolean notifyOnChange){    
        if(!items.contains(l)){
            items.add(l);
            
            String value = (String)shape.get(labels[6]);
            String result = value != null ? value : "";    
            
            result += (result.equals("") ? "" : ",") + l.getName();
            shape.put(labels[6], result, notifyOnChange);
            
            return true;
        }
        
        return false;
    }
    
    public boolean removeItem(Leg l, boolean notifyChange){
        
        if(items.contains(l)){
            items.remove(l);
            
            String value = (String)shape.get(labels[9]);
             
            if(value != null){
    
                // rebuilds the stored list without the removed leg
                String result = "";
                String[] s = value.split(",");
                
                for(int i = 0; i < s.length; ++i){
                    String k = s[i].trim();
                    
                    if(!l.getName().equals(k)){
                        result = result + (result.equals("") ? "" : ",") + k;
                    }
                }
                
                shape.put(labels[6], result, false);       
                
                if(notifyChange){
                    shape.notifyChange(ChangeType.METADATA_SET_MODIFIED, false);
                }
            }
            
            return true;
        }
        
        return false;
    }
    
    public void clearItems(boolean notifyOnChange){
        items.clear();
         tags.clear();

         if(shape != null){
            shape.put(labels[6], "", notifyOnChange);
        }
     }
    
    public void load(DataInputStream stream, String inZipPath, String context, ConnectionRegistry conns) {
            
        if(stream == null) return;
             
        clearItems(false);
        String providerName = inZipPath != null ? inZipPath : labels[4];
        providerName.trim().toLowerCase();
            
        try {
            shape = ColumnLoader.load(stream, conns, inZipPath, context, true);
            
            int tcu = stream.readInt();
            
            for(int i = 0; i < tcu; ++i){
                String gv = stream.readUTF();
                
                tags.add(gv);
            }
            
            
            int red = stream.readInt();
            int green = stream.readInt();
            int blue = stream.readInt();
            color = new Color(red, green, blue);
            
            shape.applyColor(color, true, true);
            shape.setAlpha(0.5f, true);
            shape.notifyChange(ChangeType.RECALCULATE_SHAPE, false);
            
                    
        }catch(Exception e){  Log.logger.debug(Log.wrapException(e)); }
        
    }
    
    public void save(DataOutputStream stream, String inZipPath, String type, boolean asZip, Path zipFile) {
        try {         
            SaveOptions so = new SaveOptions()
            .stream(stream).name(inZipPath).type(type).compressed(asZip)
            .path(zipFile).properties((Map)null);
            
            shape.save(so);
            
            
             
            stream.writeInt(items.size());
            
            for(Leg u : items){
                stream.writeUTF(u.getName());
            }
            
            stream.writeInt(color.getRed());
            stream.writeInt(color.getGreen());
            stream.writeInt(color.getBlue());
            
        }catch(Exception e){  Log.logger.debug(Log.wrapException(e)); }
            
    }
    
    @Override
    public ArrayList<MenuItem> targets(Object e){
        ArrayList<MenuItem> result = new ArrayList<MenuItem>(); 
        
        MainWindow3 mr = getData().getMainWindow();
        
        TextMenuItem cm = MenuFactory.createMenuItem(labels[0], labels[13], true, false, () -> {
            getData().openColumn(getShape(), null, true, AppSettings.useTertiary);
        });
        
        result.add(cm);

        if(getData().getSelection() != null){
            cm = MenuFactory.createMenuItem(labels[12], labels[3], true, false, () -> {
                getData().openColumnAt(getShape(), getData().getSelection(), null);
            });
            
            result.add(cm);
      }
      
        cm = MenuFactory.createMenuItem(labels[10], "", true, false, () -> {
           mr.getLedgerTable().register(mr, this);
         });
        result.add(cm);
          
       if(Logger2.current() != null) setFlags(new int[1]);                            
        return result;
    }
          
        @Override
        public Object getProperty(String strKey, String ... propInfo) {
            if(propInfo.length == 0) return strKey.equals(labels[5]) ? getName() : null;
            
            if(propInfo[0].equals(labels[7])) return getName();
            if(propInfo[0].equals(labels[2])) return getTitle();
            if(propInfo[0].equals(labels[1])) return getNotes();
            if(propInfo[0].equals(labels[8])) return getExtra();
            if(propInfo[0].equals(labels[11])) return getHint();
            
            return null;
        }
        
        private static int[] flags;
         
         public static void setFlags(int[] fps){ flags = fps; }
         public static int[] getFlags(){ return flags; }
     
    // XOR decoder for one segment of the encoded label table
    private static String decode(String text, int key) {
        char[] chars = text.toCharArray();
        for (int a = 0; a < chars.length; a++) {
            int eventKeys2;
            switch (a % 7) {
                case 0:
                    eventKeys2 = 81;
                    break;
                case 1:
                    eventKeys2 = 115;
                    break;
                case 2:
                    eventKeys2 = 9;
                    break;
                case 3:
                    eventKeys2 = 82;
                    break;
                case 4:
                    eventKeys2 = 3;
                    break;
                case 5:
                    eventKeys2 = 75;
                    break;
                default:
                    eventKeys2 = 8;
                    break;
            }
            chars[a] = (char) (chars[a] ^ (key ^ eventKeys2));
        }
        return new String(chars).intern();
    }
     
    static {
        setFlags(null);
        String[] ms = new String[14];
        int mc = 0;
        String str = "':U\u0005\u001A\u001B_H>X\u000E\u001AAuH<Y\u000EM\u0017C\u0005\u0006%D\u000EI\u0005\u001C#D\u0007_\b\u0007:U\u0005\u0014\u0002_\u000F\u0005\u0004+I\u000EH\u0004\u0006+]\u000E\u0004\u0004/W\u0018\u0004\u0006+]\u000E\u0005\r2D\u0019[\u0004\u0004/W\u0018";
        int strLength = str.length();
        int factor = 21;
        int pos = -1;
        int key = 57;
        boolean secondPart = false;
        // each segment is prefixed by its length, except the first one of a block
        while (true) {
            pos++;
            ms[mc++] = decode(str.substring(pos, pos + factor), key);
            pos = pos + factor;
            if (pos < strLength) {
                factor = str.charAt(pos);
                continue;
            }
            if (secondPart) break;
            str = "\u0000\u0007}bg48 Cu'w<}3\u0004)\nw6\u0015\u000E\u0013|,3:la\u0017q'3(}-\u0006z6z4v\b.\u0013|,=+v&";
            strLength = str.length();
            factor = 15;
            pos = -1;
            key = 16;
            secondPart = true;
        }
        labels = ms;
        metadataKey = labels[6];
    }
        }
