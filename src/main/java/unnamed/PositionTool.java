package unnamed;

import geometry.Point3;
import geometry.Position;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

/**
 * Shows and edits a position: a field for each of its x, y and z coordinates, written in a number
 * format.
 */
public class PositionTool extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final String[] AXES={"X","Y","Z"};

	private final NumberFormat format;
	private final JTextField[] fields=new JTextField[AXES.length];

	/**
	 * @param format the format of the coordinates
	 * @param labelled whether each field has the name of its axis before it
	 * @param type the kind of value edited, {@link FieldType#POSITION3}
	 * @param state {@link ItemState#ENABLED}: the fields can be edited; {@link ItemState#READ_ONLY}:
	 *            they only show the position; {@link ItemState#HIDDEN}: the tool is not shown
	 * @param owner the panel that the fields go into; {@code null} for this tool
	 */
	public PositionTool(NumberFormat format,boolean labelled,FieldType type,ItemState state,JPanel owner)
	{
		this.format=format;
		JPanel target=owner==null ? this : owner;
		target.setLayout(new MigLayout("insets 0",labelled ? "[][grow][][grow][][grow]" : "[grow][grow][grow]","[]"));
		for(int i=0;i<AXES.length;i++)
		{
			if(labelled)
				target.add(new JLabel(AXES[i]));
			fields[i]=new JTextField(8);
			fields[i].setHorizontalAlignment(SwingConstants.TRAILING);
			fields[i].setEditable(state==ItemState.ENABLED);
			target.add(fields[i],"growx");
		}
		setVisible(state!=ItemState.HIDDEN);
	}

	/**
	 * A tool in the default format of coordinates, with a description shown as its tool tip.
	 *
	 * @param description what the position is
	 * @see #PositionTool(NumberFormat, boolean, FieldType, ItemState, JPanel)
	 */
	public PositionTool(Messages description,boolean labelled,FieldType type,ItemState state,JPanel owner)
	{
		this(Formats.defaultFormat,labelled,type,state,owner);
		setToolTipText(description.toString());
	}

	/**
	 * Shows a position in the fields.
	 *
	 * @param point the position
	 */
	public void setPoint(Position point)
	{
		fields[0].setText(format.format(point.getX()));
		fields[1].setText(format.format(point.getY()));
		fields[2].setText(format.format(point.getZ()));
	}

	/**
	 * The position in the fields.
	 *
	 * @return the position; null when a field does not hold a number
	 */
	public Point3 getPoint()
	{
		double[] xyz=new double[AXES.length];
		for(int i=0;i<AXES.length;i++)
		{
			String text=fields[i].getText().trim();
			ParsePosition end=new ParsePosition(0);
			Number value=format.parse(text,end);
			if(value==null||end.getIndex()!=text.length())
				return null;
			xyz[i]=value.doubleValue();
		}
		return new Point3(xyz[0],xyz[1],xyz[2]);
	}
}
