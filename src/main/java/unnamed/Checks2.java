package unnamed;

/**
 * The checks of the program's licence state that callers ask without a licence at hand: the access flag
 * of the settings and the state recorded for the current session (none unless recorded).
 */
public class Checks2 {

    private static int[] flags;
    private static int[] globals;
    private static boolean flagged;
    private static boolean checked;

    /** Whether the settings' access flag allows using a licence: a flag must be set. */
    public static boolean isAllowed(String accessFlag) {
        return accessFlag != null && !accessFlag.isBlank();
    }

    /** Whether the session was flagged. */
    public static boolean isFlagged() {
        return flagged;
    }

    /** Whether the session was checked. */
    public static boolean isChecked() {
        return checked;
    }

    /** The flags recorded for the session, or null when none are. */
    public static int[] getFlags() {
        return flags;
    }

    /** The values recorded for the whole program, or null when none are. */
    public static int[] getGlobals() {
        return globals;
    }
}
