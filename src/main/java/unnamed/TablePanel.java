package unnamed;

/**
 * A panel that shows a table with the controls that change it: a filter field
 * ({@link RowFilterAction}), the column control ({@link ColumnControlAction}) and sorting
 * ({@link SortableAction}).
 */
public interface TablePanel {
}
