/**
 * Whether a property ({@link Column}) is shown in a view or in an editor.
 */
public enum Visibility {
    /** shown */
    SHOW,
    /** not shown */
    HIDE
}
