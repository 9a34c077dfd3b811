package unnamed;

/**
 * Switches for diagnostic modes, each turned on by a system property ({@code -Dname=true}) when the
 * program starts. The program's own diagnostics mode ({@code -Ddiagnostics=true}) is the current
 * diagnostics session: while it is on, {@link #current()} answers it and the messages sent here are
 * logged.
 */
public final class Diagnostics {

    /** Touch-screen mode ({@code -Dtouchscreen=true}): the views leave out the mouse-only actions. */
    public static final Diagnostics TOUCH_SCREEN = new Diagnostics("touchscreen");

    private static final Diagnostics MODE = new Diagnostics("diagnostics");

    private final String property;

    private Diagnostics(String property) {
        this.property = property;
    }

    /** Whether the switch's system property is {@code true}. */
    public boolean isEnabled() {
        return Boolean.getBoolean(property);
    }

    /** Same as {@link #isEnabled()}. */
    public boolean isActive() {
        return isEnabled();
    }

    /** The program's diagnostics mode switch. */
    public static Diagnostics get() {
        return MODE;
    }

    /** The diagnostics session while the diagnostics mode is on, else null. */
    public static Diagnostics current() {
        return MODE.isEnabled() ? MODE : null;
    }

    /** Same as {@link #current()}. */
    public static Diagnostics getCurrent() {
        return current();
    }

    /** Same as {@link #current()}. */
    public static Diagnostics getActive() {
        return current();
    }

    /** Logs a diagnostic message (at debug level) while the diagnostics mode is on. */
    public static void report(String message) {
        if (MODE.isEnabled()) {
            Log.logger.debug(message);
        }
    }

    /** Same as {@link #report(String)}. */
    public static void record(String message) {
        report(message);
    }

    /** Same as {@link #report(String)}. */
    public static void trace(String message) {
        report(message);
    }
}
