package unnamed;

/** A flag shared by the whole run: a text that one part sets and others read. */
public final class RuntimeFlag {
    private static volatile String value = "";

    private RuntimeFlag() {
    }

    public static String get() {
        return value;
    }

    public static void set(String flag) {
        value = flag;
    }
}
