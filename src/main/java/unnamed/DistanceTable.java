package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import geometry.Point3;

/**
 * The <code>DistanceTable</code> type.
 */
public class DistanceTable extends Document3
{
  private static final String[] strings;

  static
  {
    String decoded[] = new String[7];
    int count = 0;
    String packed = "$\f{3we\u0018\u00051i%zn[\u000E\u0000m#e+\u001A@\ta4b+\u0014\u0006E~\"d\u007F\u0012\u0003\u0000{gwx[\u0016\u0004d2s";
    int packedLength = "$\f{3we\u0018\u00051i%zn[\u000E\u0000m#e+\u001A@\ta4b+\u0014\u0006E~\"d\u007F\u0012\u0003\u0000{gwx[\u0016\u0004d2s".length();
    char chunkLength = '/';
    int seed = 58;
    int pos = -1;
    boolean lastBlock = false;

    //
    // Decode both packed blocks chunk by chunk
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
            key = 90;
            break;
          case 1:
            key = 95;
            break;
          case 2:
            key = 50;
            break;
          case 3:
            key = 125;
            break;
          case 4:
            key = 44;
            break;
          case 5:
            key = 49;
            break;
          default:
            key = 65;
            break;
        }
        chars[k] = (char)(chars[k] ^ (seed ^ key));
        k++;
      }
      while (k < chars.length);

      decoded[count++] = new String(chars).intern();

      if ((pos += chunkLength) < packedLength)
      {
        chunkLength = packed.charAt(pos);
        continue;
      }

      if (lastBlock)
      {
        break;
      }

      packed = "`s\u0017Q\u0006\f%ay\f\u001AK6S\u0011T\\{:\u001F\"\u0014M]97eR=?X 6'_GL\bW\u007F\b@\u0004\u0016kv\u0005Cy\u0012Z\u0011\u00023>\u0018Pw\u0015Z\n\f(\u007F\u007F\b@E\f`v6\u000B[\f\u0016|`,[";
      packedLength = "`s\u0017Q\u0006\f%ay\f\u001AK6S\u0011T\\{:\u001F\"\u0014M]97eR=?X 6'_GL\bW\u007F\b@\u0004\u0016kv\u0005Cy\u0012Z\u0011\u00023>\u0018Pw\u0015Z\n\f(\u007F\u007F\b@E\f`v6\u000B[\f\u0016|`,[".length();
      chunkLength = '\n';
      pos = -1;
      seed = 73;
      lastBlock = true;
    }

    strings = decoded;
  }

  /**
   * Creates a new <code>DistanceTable</code>.
   *
   * @param source the table's source
   */
  protected DistanceTable(DocumentSource source)
  {
    super(source);

    if (source.getValueType() != FieldType.VERTEX_LIST)
    {
      throw new IllegalArgumentException(strings[0]);
    }
  }

  @Override
  protected JTable createTable()
  {
    JTable table;
    DefaultTableCellRenderer renderer;

    table = new JTable();
    table.setModel(
                    new DistanceModelBase(
                                      this, 
                                      new Object[0][], 
                                      new String[] {
                                                     "#",
                                                     Strings2.get(strings[4]) +
                                                     strings[5] +
                                                     LengthUnit.getDefault()
                                                               .symbol() +
                                                     ")",
                                                     Strings2.get(strings[3])
                                                  }
                                     )
                   );

    //
    // Set renderers
    //
    renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.CENTER);
    table.setDefaultRenderer(String.class, renderer);

    renderer = new DefaultTableCellRenderer();
    renderer.setHorizontalAlignment(SwingConstants.RIGHT);

    //
    // Set column size
    //
    table.getColumnModel().getColumn(0).setPreferredWidth(23);
    table.getColumnModel().getColumn(1).setPreferredWidth(195);
    table.getColumnModel().getColumn(2).setPreferredWidth(61);
    table.getColumnModel().getColumn(2).setCellRenderer(renderer);

    DataTransferUtil.attach(
                             table,
                             this::getItem,
                             Checks.format(
                                               strings[2],
                                               LengthUnit.PIVOT.symbol()
                                             )
                           );
    table.getSelectionModel().addListSelectionListener(
                                                        new RowSelectionListener(
                                                                                 this,
                                                                                 null,
                                                                                 strings[1],
                                                                                 table
                                                                                )
                                                      );
    return table;
  }

  private Point3 getItem(int row)
  {
    Extractor extractor;

    extractor = getExtractor();
    return RotationUtils.convert(extractor.fetch(row, false));
  }

  private Extractor getExtractor()
  {
    return (Extractor)getModel();
  }

  @Override
  protected void refresh(ListHolder holder)
  {
    try
    {
      List<Point3> points;
      Extractor extractor;
      int row;

      extractor = getExtractor();
      row = extractor.count();
      points = extractor.getPoints(false);
      updateTable(
                   rightTitle,
                   leftTitle,
                   tablePanel,
                   extractor.getContext(),
                   points,
                   extractor.isDirected(),
                   row,
                   extractor.getFormat()
                 );
    }
    catch (Exception e)
    {
      Log.logger.error(strings[6] + Log.stackTrace(e));
    }
  }

  /**
   * Fills the table with one row per point and resizes the panel
   * to fit up to five rows.
   *
   * @param table the table to fill
   * @param pane the table's scroll pane
   * @param panel the panel holding the table
   * @param appContext the application context
   * @param points the points to list
   * @param generate whether the route is closed
   * @param measure the row to select, or a negative value for none
   * @param output the output settings
   *
   * @return total distance of the points
   */
  public static float updateTable(
                                  JTable table,
                                  JScrollPane pane,
                                  JPanel panel,
                                  ShapeCatalog appContext,
                                  List<Point3> points,
                                  boolean generate,
                                  int measure,
                                  Context3 output
                                 )
  {
    Point3 last, curr; 

    DefaultTableModel model;
    Object values[];
    String dist;
    float total;
    Projection pr;
    Rectangle bounds;
    boolean check;
    int x, l;

    String description = Environment2.describe();
    model = (DefaultTableModel)table.getModel();
    try
    {
      if (Checks.isEmpty(points))
      {
        return 0;
      }
    }
    catch (IllegalArgumentException exc)
    {
      throw exc;
    }

    dist   = Checks.format(0.0F);

    l      = points.size();
    curr   = null;
    total  = 0;

    try
    {
      last 
        = (generate) ?
          (Point3)(points.get(l - 1)) : null;
    }
    catch (IllegalArgumentException exc)
    {
      throw exc;
    }

    //
    // Adjust Row size
    //
    x = model.getRowCount() - 1;
    check = (description == null);

    for (;;)
    {
      if (check && x < l)
      {
        break;
      }

      try
      {
        model.removeRow(x--);
      }
      catch (IllegalArgumentException exc)
      {
        throw exc;
      }

      check = true;
    }

    pr = AppContext4.getInstance().getProjection();

    //
    // Update values
    //
    for (x=0; x<l; x++)
    {
      curr = (Point3)points.get(x);

      if (curr != null || description != null)
      {
        String name;
        boolean appended;

        name = IconLoader3.format(
                                  curr, 
                                  output.getUnits(),
                                  pr
                                 ).replace(" " + LengthUnit.getDefault().symbol(), "");

        if (last != null)
        {
          float length;

          length = VectorMath.distance(curr, last);
          total += length;

          dist = Checks.format(length, LengthUnit.METRE);
        }

        values = new Object[] {Integer.toString(x + 1), name, dist};

        try
        {
          appended = model.getRowCount() <= x;

          if (appended)
          {
            model.addRow(values);
          }

          if (!appended || description != null)
          {
            model.setValueAt(values[0], x, 0);
            model.setValueAt(values[1], x, 1);
            model.setValueAt(values[2], x, 2);
          }
        }
        catch (IllegalArgumentException exc)
        {
          throw exc;
        }

        last = curr;
      }
    }

    //
    // Update panel size
    //
    x = 20 * ((points.size() > 5) ? 5 : points.size()) + 34;

    bounds = panel.getBounds();

    try
    {
      panel.setPreferredSize(new Dimension(bounds.width, x));
      panel.setBounds(bounds.x, bounds.y, bounds.width, x);
      pane.setBounds(bounds.x, bounds.y, bounds.width, x);

      if (measure >= 0 && measure < points.size())
      {
        table.setRowSelectionInterval(measure, measure);
        bounds = table.getCellRect(
                                 measure,
                                 0,
                                 true
                                );
        bounds.setLocation(bounds.x, bounds.y);
        table.scrollRectToVisible(bounds);
      }
    }
    catch (IllegalArgumentException exc)
    {
      throw exc;
    }

    panel.updateUI();

    return total;
  }

  @Override
  protected ListHolder buildQuery()
  {
    Extractor extractor;
    ListHolder holder;

    extractor = getExtractor();

    try
    {
    	//if extractor do not exists return null
      if(extractor == null) {
        return null;
      }
    }
    catch (IllegalArgumentException exc)
    {
      throw exc;
    }

    holder = 
      new ListHolder(
                        ListAction.FULL_LIST, 
                        extractor.getVertices(false)
                    );
    return holder;
  }
}
