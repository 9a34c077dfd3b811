/*
 * Presents a list of ProjectItem objects as table rows, with one column per ColumnType2 index read
 * from each item's getters. The list is kept by reference, so a caller that changes it outside the
 * model must call refresh to redraw. Only the selection column can be edited. Ticking it hands an
 * action to ImportManager instead of storing the value, and the ticked state is then read back
 * from the item's ignored flag.
 */
package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

class ItemTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = -1849750454719642016L;
	
	private final List<ProjectItem> items;


	public ItemTableModel(final List<ProjectItem> items)
	{
		this.items = items;
	}


	public void refresh()
	{
		fireTableDataChanged();
	}


	@Override
	public int getRowCount()
	{
		return items.size();
	}


	@Override
	public int getColumnCount()
	{
		// One ColumnType2 constant gets no column of its own.
		return ColumnType2.values().length - 1;
	}


	@Override
	public String getColumnName(final int columnIndex)
	{
		return ColumnType2.fromIndex(columnIndex).getName();
	}


	@Override
	public Class<?> getColumnClass(final int columnIndex)
	{
		return ColumnType2.fromIndex(columnIndex).getValueType();
	}


	@Override
	public Object getValueAt(final int row, final int columnIndex)
	{
		try
		{
			final ProjectItem item = items.get(row);

			final Object value;
			switch (ColumnType2.fromIndex(columnIndex))
			{
				case idColumn:
					value = item.getId();
					break;

				case fileNameColumn:
					value = item.getFileName();
					break;

				case selectionColumn:
					// Selected means not ignored, so this checkbox and the ignored column always
					// show opposite values.
					value = !item.isIgnored();
					break;

				case originColumn:
					value = item.getOrigin();
					break;

				case chargeColumn:
					value = item.getCharge();
					break;

				case dateColumn:
					value = item.getDate();
					break;

				case projectNameColumn:
					value = item.getProjectName();
					break;

				case projectIdColumn:
					value = item.getProjectId();
					break;

				case initialStateColumn:
					value = item.getInitialState();
					break;

				case originUserColumn:
					value = item.getOriginUser();
					break;

				case originDateColumn:
					value = item.getOriginDate();
					break;

				case stateColumn:
					// An ignored item reports IGNORED whatever its own state is.
					value = item.isIgnored() ? SyncState.IGNORED : item.getState();
					break;

				case nameColumn:
					value = item.getName();
					break;

				case subscriptionState:
					value = item.getSubscriptionState() == null ? "" : item.getSubscriptionState().getLabel();
					break;

				case importedIdColumn:
					value = item.getImportedId();
					break;

				case filteredColumn:
					value = item.isFiltered();
					break;

				case refreshColumn:
					value = item.isRefresh();
					break;

				case ignoredColumn:
					value = item.isIgnored();
					break;

				default:
					value = null;
			}

			return value;
		}
		catch (final Exception exception)
		{
			// A bad row index or any getter failure is logged at debug level, and null is
			// returned.
			Log.logger.debug(Log.format(exception));
		}

		return null;
	}

	public ProjectItem getItem(final int row)
	{
		return items.get(row);
	}


	@Override
	public boolean isCellEditable(final int row, final int column)
	{
		if (column == ColumnType2.selectionColumn.getIndex())
			return true;
		else
			return false;
	}


	@Override
	public void setValueAt(final Object value, final int row, final int column)
	{
		try
		{
			// The mode is read before the action runs, so a mode changed by applyAction does not
			// affect whether this row is refreshed.
			final int mode = ImportManager.getMode();

			final ProjectItem item = items.get(row);

			boolean success = true;
			switch (ColumnType2.fromIndex(column))
			{
				case selectionColumn:
					// Ticking maps to action 1 and unticking to action 3. A value that is not a
					// Boolean throws here and is caught below.
					int action = (Boolean) value ? 1 : 3;

					ImportManager.getInstance().applyAction(item, action);

					// the row is only refreshed when the mode is non-zero
					if (mode == 0)
						success = false;
					break;

				default:
					success = false;
			}

			if (success)
			{
				fireTableRowsUpdated(row, row);
			}
		}
		catch (final Exception exception)
		{
			Log.logger.debug(Log.format(exception));
		}
	}
}
