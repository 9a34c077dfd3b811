package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The model of {@link ConfigPanel}'s table: rows of values under the given columns; the first column
 * numbers the rows and can't be edited.
 */
class TableModelAdapter extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param panel the panel that shows the table
	 * @param data the rows, each with a value for every column
	 * @param columns the names of the columns
	 */
	TableModelAdapter(ConfigPanel panel,Object[][] data,String[] columns)
	{
		super(data,columns);
	}

	@Override
	public Object getValueAt(int row,int column)
	{
		return column==0 ? Integer.valueOf(row+1) : super.getValueAt(row,column);
	}

	@Override
	public boolean isCellEditable(int row,int column)
	{
		return column!=0;
	}
}
