package unnamed;

import support.NonNull;
import support.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StringMap{
    public static final String KEY_SEPARATOR;
    public static final String EMPTY = "";

    @NonNull
    protected Map<String, String> map = new HashMap<>();

    public StringMap(){
    }

    /** Copy constructor */
    public StringMap(StringMap other){
        this.map = new HashMap<>(other.map);
    }

    public void put(String key, String value){
        map.put(key, value);
    }

    public String remove(String key){
        return map.remove(key);
    }

    public void clear(){
        map.clear();
    }

    public void putAll(@Nullable StringMap other){
        if(other != null) map.putAll(other.map);
    }

    public String get(@Nullable String key){
        if(key == null) return EMPTY;
        if(!map.containsKey(key)) return EMPTY;
        Object o = map.get(key);
        return o != null ? o.toString() : EMPTY;
    }

    public Set<Map.Entry<String, String>> entrySet(){
        return map.entrySet();
    }

    public boolean isEmpty(){
        return map.isEmpty();
    }

    public int size(){
        return map.size();
    }

    public void loadXml(Element element){
        map.clear();
        NodeList list = element.getElementsByTagName(strings[4]);

        if(list == null || list.getLength() <= 0) return;

        for(int i = 0; i < list.getLength(); i++){
            Element current = (Element)list.item(i);
            if(current.getFirstChild() == null) continue;

            String content = current.getFirstChild().getNodeValue();
            if(content.contains(strings[2])){
                String[] split = content.split(strings[2]);
                String val = "";
                if(split.length > 1 && split[1] != null) val = split[1].trim();
                put(split[0].trim(), val);
            }
        }
    }

    public Element toXml(Document doc){
        if(isEmpty()) return null;
        Element obj = doc.createElement(strings[8]);
        for(Map.Entry<String, String> e : entrySet()){
            String key = e.getKey();
            String val = e.getValue();
            Element entry = doc.createElement(strings[0]);
            entry.appendChild(doc.createTextNode(key + strings[6] + val));
            obj.appendChild(entry);
        }
        return obj;
    }

    @Override
    public String toString(){
        return join("\n");
    }

    public String toLines(){
        return join(strings[1]);
    }

    public String join(String delimiter){
        if(isEmpty()) return strings[3];
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, String> e : entrySet()){
            String key = e.getKey();
            String val = e.getValue() == null ? "" : e.getValue();

            if(sb.length() != 0) sb.append(delimiter);
            sb.append(key + strings[2] + val.replace("\n", strings[5]));
        }
        return sb.toString();
    }

    public boolean parse(String string){
        map.clear();
        return parseLines(string);
    }

    public boolean parseLines(String str){
        if(Checks.isEmpty(str)) return false;

        for(String entry : str.split("\n")){
            entry = entry.trim();

            if(entry.contains(strings[2])){
                int idx = entry.indexOf(strings[2]);
                String key = entry.substring(0, idx);
                String value = entry.length() > key.length() + strings[2].length() ? entry.substring(idx + strings[2].length()) : "";

                map.put(key, value.trim().replace(strings[7], "\n"));
            }
        }
        return true;
    }

    public void readFrom(Reader input) throws IOException{
        BufferedReader reader = new BufferedReader(input);
        String line;
        while((line=reader.readLine())!=null){
            String[] pair = line.split(strings[2]);
            if(pair.length >= 2){
                String key = pair[0].trim();
                String value = String.join("=",Arrays.copyOfRange(pair,1,pair.length)).trim();
                value = value.replace(strings[5],"\n");
                put(key, value);
            }
        }
    }

    public void addAll(StringMap other){
        map.putAll(other.map);
    }

    public Set<String> keySet(){
        return map.keySet();
    }
    private static final String[] strings;

    // Decodes the XOR-masked string table; the second block uses its own seed
    static{
        String[] decoded=new String[9];
        int count=0;
        String data="@\"0;\u0002\u0012v\u0001\u0014\u0007\u000138&@#\"\u0004@\"0;";
        int dataLength="@\"0;\u0002\u0012v\u0001\u0014\u0007\u000138&@#\"\u0004@\"0;".length();
        char chunkLength='\u0004';
        int pos=-1;
        int seed=47;
        boolean lastBlock=false;
        while(true){
            pos++;
            char[] chars=data.substring(pos,pos+chunkLength).toCharArray();
            int idx=0;
            do{
                int mask;
                switch(idx%7){
                    case 0:
                        mask=6;
                        break;
                    case 1:
                        mask=121;
                        break;
                    case 2:
                        mask=122;
                        break;
                    case 3:
                        mask=121;
                        break;
                    case 4:
                        mask=27;
                        break;
                    case 5:
                        mask=117;
                        break;
                    default:
                        mask=36;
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
            data="T\u0019\u00015\u0002T\u0019\u0003e\u0016\u0004";
            dataLength="T\u0019\u00015\u0002T\u0019\u0003e\u0016\u0004".length();
            chunkLength='\u0002';
            pos=-1;
            seed=14;
            lastBlock=true;
        }
        strings=decoded;
        KEY_SEPARATOR=decoded[2];
    }
}
