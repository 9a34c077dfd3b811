package unnamed;

class MethodRef{
    final String className, memberName;
    final boolean withPrefix;
    final String[] paramNames;
    private final String text;

    MethodRef(Class<?> clazz, String methodName, boolean withPrefix, Class<?>[] paramTypes){
        this(clazz.getCanonicalName(), methodName, withPrefix, paramTypes);
    }

    boolean pooled = false;

    public void release(){
        pooled = false;
        if(ColumnValue.released.size() < 100)
            ColumnValue.released.add(this);
    }

    public void acquire(){
        pooled = true;
        if(ColumnValue.acquired.size() < 100)
            ColumnValue.acquired.add(this);
    }

    MethodRef(String className, String memberName, boolean withPrefix, Class<?>[] paramTypes){
        this.className = className;
        this.memberName = memberName;
        this.withPrefix = withPrefix;

        StringBuilder sb = new StringBuilder(200);

        paramNames = new String[paramTypes.length];
        for(int i = 0; i < paramTypes.length; i++){
            Class<?> type = paramTypes[i];
            paramNames[i] = type.getSimpleName();
        }

        sb.append((withPrefix ? strings[0] : "") + this.className + "." + memberName + "(");
        sb.append(String.join(strings[1], paramNames));
        sb.append(")");
        text = sb.toString();
    }

    @Override
    public String toString(){
        return text;
    }

    public String getText(){
        return text;
    }

    @Override
    public int hashCode(){
        return text.hashCode();
    }

    public boolean sameAs(MethodRef other){
        return text.equals(other.text);
    }

    public boolean matches(String fingerprint){
        return text.equals(fingerprint);
    }

    private static final String[] strings;

    // Decodes the XOR-masked string table
    static{
        String[] decoded=new String[2];
        int count=0;
        String data="\u0017<+\u0002Zh";
        int dataLength="\u0017<+\u0002Zh".length();
        char chunkLength='\u0003';
        int pos=-1;
        while(true){
            pos++;
            char[] chars=data.substring(pos,pos+chunkLength).toCharArray();
            int idx=0;
            do{
                int mask;
                switch(idx%7){
                    case 0:
                        mask=112;
                        break;
                    case 1:
                        mask=78;
                        break;
                    case 2:
                        mask=13;
                        break;
                    case 3:
                        mask=56;
                        break;
                    case 4:
                        mask=29;
                        break;
                    case 5:
                        mask=111;
                        break;
                    default:
                        mask=18;
                        break;
                }
                chars[idx]=(char)(chars[idx]^(6^mask));
                idx++;
            }while(idx < chars.length);
            decoded[count++]=new String(chars).intern();
            pos+=chunkLength;
            if(pos < dataLength){
                chunkLength=data.charAt(pos);
                continue;
            }
            break;
        }
        strings=decoded;
    }
}
