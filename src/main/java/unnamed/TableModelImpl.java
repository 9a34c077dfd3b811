package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The model of a {@link ResultTable}: rows of texts that the user can't edit.
 */
class TableModelImpl extends DefaultTableModel
{
    private static final long serialVersionUID = 1L;

    /**
     * @param table the table that shows the model
     * @param data the rows
     * @param columnNames the column headers
     */
    TableModelImpl(ResultTable table, Object[][] data, String[] columnNames)
    {
        super(data, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    @Override
    public Class<?> getColumnClass(int column)
    {
        return String.class;
    }
}
