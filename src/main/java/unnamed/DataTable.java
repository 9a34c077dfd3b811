/*
 * A read-only JXTable whose data lives in one static DefaultTableModel shared by every instance,
 * so headers and rows set through any one table show in all of them. Callers construct it, call
 * setupTable with headers, then may hide columns or set per-column alignment. Writes made through
 * the table itself are dropped.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

public class DataTable extends JXTable implements KeyListener, MouseListener
{
	public ColumnHandler columnHandler = null;
	
	
	@Override
	public Class getColumnClass(final int column)
	{
		try
		{
			// The class of the value in row 0 stands for the whole column. If row 0 is missing or
			// holds null, the exception is logged and null is returned.
			return getValueAt(0, column).getClass();
		}
		catch (final Exception exception)
		{
			Log.logger.error(Log.format(exception));
		}

		return null;
	}


	// helper methods
	private static DefaultTableModel model = new DefaultTableModel();

	public DefaultTableModel getTableModel()
	{
		return model;
	}

	public DataTable()
	{
		super(model);
	}

	@Override
	public boolean isCellEditable(final int row, final int column)
	{
		return false;
	}

	public void setupTable(final String[] columnHeaders)
	{
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		model.setColumnIdentifiers(columnHeaders);
		setColumnControlVisible(true);
		setModel(model);
		addMouseListener(this);
	}


	public void hideColumns(final int[] columns)
	{
		// when handlers are present, the first column is hidden before the bounds check
		boolean checkBounds = ColumnConfig.getHandlers() == null;
		for (int i = 0; !checkBounds || i < columns.length; i++)
		{
			checkBounds = true;
			// Zeroing the preferred, minimum and maximum widths keeps the column in the model but
			// collapses it, so the user cannot drag it open again.
			getColumnModel().getColumn(columns[i]).setPreferredWidth(0);
			getColumnModel().getColumn(columns[i]).setMinWidth(0);
			getColumnModel().getColumn(columns[i]).setMaxWidth(0);
		}
	}

	public void setColumnAlignment(final int columnId, final int alignment)
	{
		// A new renderer is made on each call. The alignment takes a SwingConstants value such as
		// LEFT, CENTER or RIGHT.
		final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(alignment);
		getColumnModel().getColumn(columnId).setCellRenderer(renderer);
	}


	// overrides
	@Override
	public void setValueAt(final Object value, final int r, final int c)
	{

	}

	@Override
	public void mouseClicked(final MouseEvent event)
	{

	}

	@Override
	public void mouseEntered(final MouseEvent event)
	{

	}

	@Override
	public void mouseExited(final MouseEvent event)
	{

	}

	@Override
	public void mousePressed(final MouseEvent event)
	{
		getSelectedRow();
	}

	@Override
	public void mouseReleased(final MouseEvent event)
	{

	}

	@Override
	public void keyPressed(final KeyEvent event)
	{

	}

	@Override
	public void keyReleased(final KeyEvent event)
	{

	}

	@Override
	public void keyTyped(final KeyEvent event)
	{

	}

	@Override
	public TableModel getModel()
	{
		return getTableModel();
	}
}
