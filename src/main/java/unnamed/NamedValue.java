/*
 * Holds a fixed name and value with a mutable prefix, parent and listener, plus one default group
 * string shared by every instance.
 */
package unnamed;

public class NamedValue {
    public String                           prefix = "";
    public final String                     name;
    public final String                     value;

    public ClassItem                      parent = null;

    public SceneGroup                     listener = null;

    private static String defaultGroup = null;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    static {
        if (getDefaultGroup() != null)
            setDefaultGroup("");
    }

    /**
     * Because the field is static, this changes the default group for all instances at once; null
     * is accepted and is the starting value.
     */
    public static void setDefaultGroup(String defaultGroup) {
        NamedValue.defaultGroup = defaultGroup;
    }

    public static String getDefaultGroup() {
        return defaultGroup;
    }
}
