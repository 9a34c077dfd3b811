package unnamed;

import support.NonNull;
import support.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Settings2{
    public static final String ROOT_NAME;
    public static final String KEY_SEPARATOR;

    protected PropertyMap values;

    public Settings2(){
        values = new PropertyMap();
    }

    public Settings2(@Nullable Settings2 set){
        values = set == null ? null : new PropertyMap(set.values);
    }

    /**
     * Takes in a rotation of the scene, its angles about x, y and z: the settings keep, about each
     * axis, the smallest ({@link #min()}) and the largest ({@link #max()}) angle taken in.
     */
    public void setRotation(float x, float y, float z){
        boolean first = !values.containsKey("rotation.min");
        geometry.Point3 low = min();
        geometry.Point3 high = max();
        values.put("rotation.min", first ? new geometry.Point3(x, y, z)
                : new geometry.Point3(Math.min(low.x, x), Math.min(low.y, y), Math.min(low.z, z)));
        values.put("rotation.max", first ? new geometry.Point3(x, y, z)
                : new geometry.Point3(Math.max(high.x, x), Math.max(high.y, y), Math.max(high.z, z)));
    }

    /** The smallest angles of the rotations taken in ({@link #setRotation}); no rotation (0, 0, 0) before any. */
    public geometry.Point3 min(){
        Object low = values.get("rotation.min");
        return low instanceof geometry.Point3 ? (geometry.Point3) low : new geometry.Point3(0, 0, 0);
    }

    /** The largest angles of the rotations taken in ({@link #setRotation}); no rotation (0, 0, 0) before any. */
    public geometry.Point3 max(){
        Object high = values.get("rotation.max");
        return high instanceof geometry.Point3 ? (geometry.Point3) high : new geometry.Point3(0, 0, 0);
    }

    public void set(String key, Object obj){
        values.put(key, obj);
    }

    public void add(String key){
        values.add(key);
    }

    public void clear(){
        values.clear();
    }

    public void merge(Settings2 set){
        if(set != null) values.merge(set.values);
    }

    @NonNull
    public String getString(String key){
        return getOrDefault(key, "");
    }

    public String getOrDefault(String key, String def){
        if(key == null || values == null || !values.containsKey(key)){
            return def;
        }
        Object o = values.get(key);
        return o != null ? o.toString() : def;
    }

    public Set<Map.Entry<Object, Object>> entrySet(){
        return values.entrySet();
    }

    public Object getObject(String key){
        return !values.containsKey(key) ? null : values.get(key);
    }

    public boolean isEmpty(){
        return (values.size() <= 0);
    }

    public void loadXml(Element element){
        values = new PropertyMap();

        NodeList list = element.getElementsByTagName(lookupStrings[0]);

        if(list == null || list.getLength() <= 0){
            return;
        }

        for(int i = 0; i < list.getLength(); i++){
            Element current = (Element)list.item(i);

            if(current.getFirstChild() == null){
                continue;
            }

            String content = current.getFirstChild().getNodeValue();

            if(content.contains(lookupStrings[11])){
                String[] split = content.split(lookupStrings[11]);

                String val = "";
                if(split.length > 1 && split[1] != null){
                    val = split[1].trim();
                }
                set(split[0].trim(), val);
            }
        }
    }

    public Element toXml(Document doc){
        if(isEmpty()) return null;

        Element obj = doc.createElement(lookupStrings[9]);

        for(int i = 0; i < values.size(); i++){
            String key = (String)values.keyAt(i);
            String value = getString(key);

            Element entry = doc.createElement(lookupStrings[10]);
            entry.appendChild(doc.createTextNode(key + lookupStrings[4] + value));
            obj.appendChild(entry);
        }
        return obj;
    }

    public void printTo(PrintWriter writer){
        if(isEmpty()) return;

        writer.println(lookupStrings[8]);
        writer.println(toString());
        writer.println(lookupStrings[6]);
    }

    @Override
    @NonNull
    public String toString(){
        return toLines();
    }

    @NonNull
    public String toDelimited(){
        Context ctx = new Context().withSeparator(lookupStrings[7]);
        return serialize(ctx);
    }

    @NonNull
    public String toLines(){
        Context ctx = new Context().withSeparator("\n");
        return serialize(ctx);
    }

    @NonNull
    public String serialize(@Nullable Context ctx){
        List<String> entriesOut = new ArrayList<>();

        for(Map.Entry<Object, Object> e : values.entrySet()){
            String key = (String)e.getKey();
            String val = e.getValue() == null ? "" : e.getValue().toString();
            entriesOut.add(formatEntry(key, val));
        }

        collectEntries(ctx, entriesOut);
        return String.join(ctx.getSeparator(), entriesOut);
    }

    private String formatEntry(@NonNull String key, @Nullable String value){
        if(value == null) value = "";
        return key + lookupStrings[11] + value.replace("\n", lookupStrings[2]);
    }

    protected boolean collectEntries(@NonNull Context ctx, @NonNull List<String> entries){
        Dispatcher dispatcher = ctx.getDispatcher();
        MenuOwner2 owner = ctx.getOwner();

        if(dispatcher == null || owner == null) return false;

        List<String> partAlts = new ArrayList<>();
        List<String> partPlusis = new ArrayList<>();

        dispatcher.forEachEvent(event -> collectPair(owner, partAlts, partPlusis, event), owner);

        entries.add(formatEntry(lookupStrings[5], String.join(lookupStrings[2], partAlts)));
        entries.add(formatEntry(lookupStrings[3], String.join(lookupStrings[2], partPlusis)));

        return true;
    }

    private void collectPair(MenuOwner2 owner, List<String> partAlts, List<String> partPlusis, MetaEvent event){
        PluginEntry p1 = Dispatcher.findPrimary(event, owner);
        if(p1 != null) partAlts.add(p1.getName());

        PluginEntry p2 = Dispatcher.findSecondary(event, owner);
        if(p2 != null) partPlusis.add(p2.getName());
    }

    /** Takes the settings from a text of {@code key=value} lines (see {@link #parse}). */
    public void setText(String text){
        parse(text);
    }

    /** The settings as a text of {@code key=value} lines (see {@link #toLines}). */
    public String getText(){
        return toLines();
    }

    /** Writes each value through the format (a {@link String#format} pattern with one {@code %s}). */
    public void apply(String format){
        values.replaceAll((key, value) -> String.format(format, value));
    }

    public void parse(String string){
        values = new PropertyMap();
        parseLines(string);
    }

    public void parseLines(String str){
        if(Checks.isEmpty(str)) return;

        if(values == null){
            values = new PropertyMap();
        }

        for(String entry : str.split("\n")){
            entry = entry.trim();

            if(entry.contains(lookupStrings[11])){
                int idx = entry.indexOf(lookupStrings[11]);
                String key = entry.substring(0, idx);
                String value = entry.length() > key.length() + lookupStrings[11].length() ? entry.substring(idx + lookupStrings[11].length()) : "";

                values.put(key, value.trim().replace(lookupStrings[1], "\n"));
            }
        }
    }

    public void readFrom(Reader input) throws IOException{
        BufferedReader reader = new BufferedReader(input);
        String line;
        while((line=reader.readLine())!=null){
            String[] pair = line.split(lookupStrings[11]);
            if(pair.length >= 2){
                String key=pair[0].trim();
                String value=String.join("", Arrays.copyOfRange(pair,1,pair.length)).trim();
                value=value.replace(lookupStrings[2],"\n");
                set(key,value);
            }
        }
    }

    public void addAll(Settings2 map){
        values.putAll(map.values);
    }

    public Object[] toArray(){
        return values.toArray();
    }
    private static final String[] lookupStrings;

    // Decodes the XOR-masked string table; the second block uses its own seed
    static{
        String[] decoded=new String[13];
        int count=0;
        String data="+\\\t\u0012\f\u0002\u0012\\\u0002\u0012\\\u0010=W\u001E\u000F\u001B\u00159<K-\f\u0000\u00161 A\u0001s\u000E>@\u0014\r\u0014\u0003!\u001E^\b\u0007\u001C\u001F+\u0005\u0015W\u0013\u0004(";
        int dataLength="+\\\t\u0012\f\u0002\u0012\\\u0002\u0012\\\u0010=W\u001E\u000F\u001B\u00159<K-\f\u0000\u00161 A\u0001s\u000E>@\u0014\r\u0014\u0003!\u001E^\b\u0007\u001C\u001F+\u0005\u0015W\u0013\u0004(".length();
        char chunkLength='\u0005';
        int pos=-1;
        int seed=57;
        boolean lastBlock=false;
        while(true){
            pos++;
            char[] chars=data.substring(pos,pos+chunkLength).toCharArray();
            int idx=0;
            do{
                int mask;
                switch(idx%7){
                    case 0:
                        mask=119;
                        break;
                    case 1:
                        mask=11;
                        break;
                    case 2:
                        mask=68;
                        break;
                    case 3:
                        mask=89;
                        break;
                    case 4:
                        mask=76;
                        break;
                    case 5:
                        mask=72;
                        break;
                    default:
                        mask=97;
                        break;
                }
                chars[idx]=(char)(chars[idx]^(seed^mask));
                idx++;
            }while(idx < chars.length);
            decoded[count++]=new String(chars).intern();
            pos+=chunkLength;
            if(pos < dataLength){
                chunkLength=data.charAt(pos);
                continue;
            }
            if(lastBlock){
                break;
            }
            data="\u001C{\n|(q}hq_@(I\bT>`}uvVT\u0005B5`{e\u0001\u001A\bT>`}uvVT";
            dataLength="\u001C{\n|(q}hq_@(I\bT>`}uvVT\u0005B5`{e\u0001\u001A\bT>`}uvVT".length();
            chunkLength='\u0002';
            pos=-1;
            seed=80;
            lastBlock=true;
        }
        lookupStrings=decoded;
        ROOT_NAME=decoded[12];
        KEY_SEPARATOR=decoded[11];
    }
}
