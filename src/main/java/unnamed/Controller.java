package unnamed;

/**
 * The window that shows results in a table: it owns the tables that mark their rows
 * ({@link HighlightTable}, {@link StripedTable}, {@link StatusTable}) and their model
 * ({@link ResultTableModel}).
 */
public interface Controller {
}
