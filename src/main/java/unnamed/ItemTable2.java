package unnamed;

import java.awt.Rectangle;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The <code>ItemTable2</code> type.
 */
public class ItemTable2 extends Document3
{
  /** Icon for the &quot;Active&quot; flag */
  private static final Icon activeIcon;

  static
  {
    String decoded[] = new String[2];
    int count = 0;
    String packed = "z\u0003v?R`uk\u0000\u0018k\u000E`3L\u007Fw|\u0018<5Tls|\u0018<(Vbx{\na";
    int packedLength = "z\u0003v?R`uk\u0000\u0018k\u000E`3L\u007Fw|\u0018<5Tls|\u0018<(Vbx{\na".length();
    char chunkLength = '\t';
    int pos = -1;

    //
    // Decode the packed strings chunk by chunk
    //
    for (;;)
    {
      char chars[];
      int k;

      pos++;
      chars = packed.substring(pos, pos + chunkLength).toCharArray();
      k = 0;
      do
      {
        int key;

        switch (k % 7)
        {
          case 0:
            key = 12;
            break;
          case 1:
            key = 126;
            break;
          case 2:
            key = 6;
            break;
          case 3:
            key = 73;
            break;
          case 4:
            key = 44;
            break;
          case 5:
            key = 24;
            break;
          default:
            key = 1;
            break;
        }
        chars[k] = (char)(chars[k] ^ (21 ^ key));
        k++;
      }
      while (k < chars.length);

      decoded[count++] = new String(chars).intern();

      if ((pos += chunkLength) >= packedLength)
      {
        break;
      }
      chunkLength = packed.charAt(pos);
    }

    activeIcon = IconLoader.load(decoded[1], decoded[0], 12);
  }

  /**
   * Creates a new <code>ItemTable2</code>.
   *
   * @param source the table's source
   */
  protected ItemTable2(DocumentSource source)
  {
    super(source);
  }

  @Override
  protected JTable createTable()
  {
    JTable table = new ResultTable(this);
    final boolean selectedx = false;
    table.setShowGrid(selectedx);
    table.setShowHorizontalLines(true);
    table.addMouseListener(new TableMouseHandler(this));
    fillTable(table);
    return table;
  }

  private void fillTable(JTable table)
  {
    List<ConnectionRegistry> items;
    List<ModelItem> columns;
    Object data[][];
    String description = Environment2.describe();
    if (getModel() instanceof ResourceTree)
    {
      int count, i;

      items = ((ResourceTree)getModel()).getItems();
      columns = getDescriptor().getColumns();

      data = new Object[items.size()][columns.size()];

      for (i=0, count=items.size(); (description != null && i == 0) || i<count; i++)
        fillRow(data, items.get(i), i);

      table.setModel(createModel(data, columns));
      table.getColumn(FieldKey.NAME.name()).setPreferredWidth(100);
      table.getColumn(StateKey.IS_ACTIVE.name()).setPreferredWidth(12);
      table.getColumn(StateKey.IS_LOADED.name()).setPreferredWidth(23);
    }
  }

  private DefaultTableModel createModel(
                                       Object[][] data,
                                        List<ModelItem> columns
                                       )
  {
    return new ItemModel(this, data, columns.toArray(), columns);
  }

  private void fillRow(
                      Object[][] data, 
                      ConnectionRegistry row, 
                      int index
                      )
  {
    List<ModelItem> columns;

    columns = getDescriptor().getColumns();
    String description = Environment2.describe();
    for (int i=0; (description != null && i == 0) || i<columns.size(); i++)
    {
      ModelItem key;

      key = columns.get(i);
      data[index][i] = row.getValue(key);

      if (key == StateKey.IS_ACTIVE)
      {
        if (((Boolean)data[index][i]).booleanValue())
        {
          data[index][i] = activeIcon;

          if (description != null)
          {
            data[index][i] = null;
          }
        }
        else
        {
          data[index][i] = null;
        }
      }
    }
  }

  @Override
  protected void refresh(ListHolder holder)
  {
    String description = Environment2.describe();
    if (rightTitle == null)
    {
      rightTitle = createTable();

      if (description != null) {
        fillTable(rightTitle);
      }
    }
    else
    {
      fillTable(rightTitle);
    }

    //
    // Scroll to selected item if necessary
    //
    Rectangle area;

    area = rightTitle.getCellRect(
                                     rightTitle.getSelectedRow(),
                                     rightTitle.getSelectedRow(),
                                     true
                                   );
    rightTitle.scrollRectToVisible(area);
  }

  @Override
  protected ListHolder buildQuery()
  {
    ListHolder list;

    if (!(getModel() instanceof ResourceTree))
    {
      return null;
    }

    list = new ListHolder(
                           ListAction.FULL_LIST,
                           (ResourceTree)getModel()
                         );
    return list;
  }
}
