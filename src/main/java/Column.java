import support.NonNull;
import unnamed.BaseNode;
import unnamed.Checks;
import unnamed.Expression;
import unnamed.ItemState;
import unnamed.Log;
import unnamed.Messages;
import unnamed.FieldType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Column implements Property {

    protected final String key;
    protected FieldType valueType;
    private Expression primary;
    private Expression secondary;
    protected Visibility visibility;
    protected Visibility editVisibility;
    protected ItemState access;
    protected static List<Column> registry;
    public final static String PREFIX;
    public final static String SUFFIX;
    private static final String[] STRINGS;

    // unpacks the encoded string table in two passes
    static {
        String[] decoded = new String[17];
        int count = 0;
        String data = "$lwWq%~ip9\u0018~qolf9\u0003a!~$\u0001*\u0007glu\u0002u?5\u0016$jjWv>o$b9\u0001y=r`#x\u0014{4hw\u001F$jjWv>o$b9\u0001y=r`#|\u0013q%;rjj\u001Ez8wmw`\u001A$jjWv>o$b9\u0001y=r`#o\u001Ek8ymop\u0003a\u001A$jjWv>o$b9\u0001y=r`#o\u0016t$~$w`\u0007}\t(#x\u0014{4hw>";
        int length = data.length();
        int chunk = 22;
        int pos = -1;
        int key = 118;
        boolean secondPass = false;
        while (true) {
            pos++;
            decoded[count++] = decode(data.substring(pos, pos + chunk), key);
            pos += chunk;
            if (pos < length) {
                chunk = data.charAt(pos);
                continue;
            }
            if (secondPass) {
                break;
            }
            secondPass = true;
            data = "t+&E3j\u0011v}\"M/{\u00133..K/c,.$z\fv}4L%`+><5P{\u0016\u0019<)G){e)83\t2g z>(E3b+z\u0004\u0014\u001C\nl\rv}1@5f'31.]?2\nv}7[/b$($z\fv}1H*z \u000E$7L{\u000B\u00192+\\+ae18>\u0014";
            length = data.length();
            chunk = 6;
            pos = -1;
            key = 40;
        }
        STRINGS = decoded;
        SUFFIX = STRINGS[8];
        PREFIX = STRINGS[2];
    }

    private static String decode(String text, int key) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 114;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 111;
                    break;
                case 3:
                    mask = 1;
                    break;
                case 4:
                    mask = 110;
                    break;
                case 5:
                    mask = 39;
                    break;
                default:
                    mask = 109;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public String getKey() {
        return key;
    };

    @Override
    public String name() {
        return key;
    }

    // CTOR

    public Column(@NonNull String key) {
        this.valueType = FieldType.STRING;
        this.visibility = Visibility.HIDE;
        this.editVisibility = Visibility.HIDE;
        this.access = ItemState.READ_ONLY;
        Objects.requireNonNull(key);
        this.key = key.toUpperCase();
    }

    @Override
    public FieldType getValueType() {
        return valueType;
    }

    public Expression getPrimary() {
        return primary;
    }

    @Override
    public Messages getMessages() {
        return getPrimary();
    }

    public Expression getSecondary() {
        return secondary;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public Visibility getEditVisibility() {
        return editVisibility;
    }

    public Object getValue(Model item) {
        if (!(item instanceof BaseNode element)) {
            return item.getClass().getSimpleName() + STRINGS[1] + getKey();
        } else {
            Object raw = element.getAttribute(getKey());
            if (raw instanceof String s) {
                return s;
            } else {
                return "";
            }
        }
    }

    @Override
    public boolean setValue(Model item, Object value, boolean notify) {
        if (!(item instanceof BaseNode itemElement)) {
            Log.logger.error(STRINGS[11] + getKey() + STRINGS[0] + item.getClass().getSimpleName());
            return false;
        } else {
            if (value instanceof String) {
                itemElement.setAttribute(getKey(), value, notify);
            }
        }
        return true;
    }

    @Override
    public ItemState getAccess(Model item) {
        if (!(item instanceof BaseNode i) || !i.isReadOnly()) {
            return access;
        } else {
            return ItemState.READ_ONLY;
        }
    }

    @NonNull
    public static List<Column> getRegistry() {
        if (hasRegistry()) {
            return registry;
        } else {
            return new ArrayList<>(0);
        }
    }

    public static void setRegistry(List<Column> aRegistry) {
        Column.registry = aRegistry;
    }

    public static boolean hasRegistry() {
        return Column.registry != null;
    }

    public static Column find(String key) {
        if (!hasRegistry()) {
            return null;
        }
        for (Column col : registry) {
            if (col.getKey().equals(key)) {
                return col;
            }
        }
        return null;
    }

    public void setSecondary(String code) {
        this.secondary = new Expression(code);
    }

    public void setPrimary(String code) {
        this.primary = new Expression(code);
    }

    protected boolean setAccess(String value) {
        try {
            access = ItemState.valueOf(value);
            return true;
        } catch (IllegalArgumentException ex) {
            Log.logger.error(value + STRINGS[3]);
            return false;
        }
    }

    protected boolean setValueType(String value) {
        FieldType result = Checks.toEnum(FieldType.class, value);
        if (result != null) {
            this.valueType = result;
            return true;
        } else {
            Log.logger.error(value + STRINGS[6]);
            return false;
        }
    }

    protected boolean setVisibility(String value) {
        try {
            visibility = Visibility.valueOf(value);
            return true;
        } catch (IllegalArgumentException ex) {
            Log.logger.error(value + STRINGS[5]);
            return false;
        }
    }

    protected boolean setEditVisibility(String value) {
        try {
            editVisibility = Visibility.valueOf(value);
            return true;
        } catch (IllegalArgumentException ex) {
            Log.logger.error(value + STRINGS[4]);
            return false;
        }
    }

    public static String readString(BaseNode element) {
        return readString(element, STRINGS[12]);
    }

    public static String readString(BaseNode element, String key) {
        Object raw = element.getAttribute(key);
        if (raw instanceof String) return (String) raw;
        return null;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(STRINGS[16] + getKey());
        result.append(STRINGS[15] + getValueType());
        result.append(STRINGS[14] + getPrimary());
        result.append(STRINGS[10] + getSecondary());
        result.append(STRINGS[13] + getVisibility().name());
        result.append(STRINGS[9] + getEditVisibility().name());
        result.append(STRINGS[7] + getAccess((Model) null).name());
        return result.toString();
    }

    public static boolean matches(ItemNode element, Matcher2 matcher) {
        if (matcher.matches(Column.readString(element))) {
            return true;
        }
        return false;
    }

    public static boolean matchesAny(ItemNode element, List<Matcher2> matchers) {
        if (Checks.isEmpty(matchers)) {
            return true;
        } else {
            for (Matcher2 matcher : matchers) {
                if (matcher.matches(Column.readString(element))) {
                    return true;
                }
            }
            return false;
        }
    }

    public static Column lookup(String key) {
        for (Column column : getRegistry()) {
            if (column.getKey().equals(key)) {
                return column;
            }
        }
        return null;
    }

    @Override
    public ItemState getAccess(Source2 item) {
        return getAccess((Model)item);
    }

    @Override
    public Object getValue(Source2 item) {
        return getValue((Model)item);
    }
}
