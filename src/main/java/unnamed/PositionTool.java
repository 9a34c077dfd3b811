package unnamed;

import geometry.Point3;
import geometry.Position;
import geometry.Vector3;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jogamp.vecmath.Tuple3d;

/**
 * Shows and edits a position: a field for each of its x, y and z coordinates, written in a number
 * format. A tool built on it may pick its value in a view: an interaction is started, the clicks
 * and presses of the view are handed to {@link #handleClick(PickTarget)} and
 * {@link #handlePress(PickTarget)}, and the interaction is completed or stopped.
 */
public class PositionTool extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final String[] AXES={"X","Y","Z"};

	private final NumberFormat format;
	private final JTextField[] fields=new JTextField[AXES.length];
	private final boolean labelled;
	private boolean interacting;

	/** how the tool is offered: editable, read only or hidden */
	protected ItemState state;

	/** the panel that the fields and buttons go into; null for this tool */
	protected JPanel buttonPanel;

	/** the number of columns of the fields' row: one a coordinate, and one a name when labelled */
	protected int outputPath;

	/** the constraints of the tool's layout */
	protected LayoutBuilder layoutBuilder;

	/** the direction last committed (see {@link #commit(FieldType, Tuple3d, boolean)}) */
	protected final Vector3 direction=new Vector3();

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
		this.labelled=labelled;
		this.state=state;
		this.buttonPanel=owner;
		this.outputPath=labelled ? 2*AXES.length : AXES.length;
		buildLayout();
		JPanel target=owner==null ? this : owner;
		for(int i=0;i<AXES.length;i++)
		{
			if(labelled)
				target.add(new JLabel(AXES[i]));
			fields[i]=new JTextField(8);
			fields[i].setHorizontalAlignment(SwingConstants.TRAILING);
			target.add(fields[i],"growx");
		}
		setVisible(state!=ItemState.HIDDEN);
		updateButtons();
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
	 * Lays out the panel that the fields go into: a row of the fields, each after the name of its
	 * axis when labelled.
	 */
	protected void buildLayout()
	{
		layoutBuilder=new LayoutBuilder("insets 0",labelled ? "[][grow][][grow][][grow]" : "[grow][grow][grow]","[]");
		(buttonPanel==null ? this : buttonPanel).setLayout(layoutBuilder.build());
	}

	/**
	 * Sets up the controls of the tool for its state; the position tool's controls are its fields.
	 */
	protected void updateButtons()
	{
		updateButtonsEnabled();
	}

	/**
	 * Lets the controls be used or not as the state says: the fields can be edited only when the
	 * tool is enabled.
	 */
	public void updateButtonsEnabled()
	{
		for(JTextField field : fields)
			field.setEditable(state==ItemState.ENABLED);
	}

	/**
	 * Shows a position in the fields.
	 *
	 * @param point the position
	 */
	public void setPoint(Position point)
	{
		show(point.getX(),point.getY(),point.getZ());
	}

	private void show(double x,double y,double z)
	{
		fields[0].setText(format.format(x));
		fields[1].setText(format.format(y));
		fields[2].setText(format.format(z));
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

	/**
	 * Takes a value as the tool's: it is shown in the fields and, a {@link FieldType#DIR3}, kept as
	 * the direction.
	 *
	 * @param kind what the value is
	 * @param value the value
	 * @param notify whether the tool's listeners are told of the new value (a property change named
	 *            after the kind)
	 */
	protected void commit(FieldType kind,Tuple3d value,boolean notify)
	{
		Point3 old=getPoint();
		if(kind==FieldType.DIR3)
			direction.set(value);
		show(value.x,value.y,value.z);
		if(notify)
			firePropertyChange(kind.name(),old,new Point3(value));
	}

	// ------------------------------------------------------------------ picking in a view

	/**
	 * Starts picking the value in a view: from now on the view's clicks go to
	 * {@link #handleClick(PickTarget)}, and the fields wait for the pick.
	 */
	protected void startInteraction()
	{
		interacting=true;
		for(JTextField field : fields)
			field.setEditable(false);
	}

	/**
	 * Ends the picking begun by {@link #startInteraction()}, and the fields can be edited again as
	 * the state says.
	 *
	 * @param success whether the pick was made
	 */
	protected synchronized void stopInteraction(boolean success)
	{
		interacting=false;
		updateButtonsEnabled();
	}

	/**
	 * Stops the picking, if it still runs.
	 *
	 * @param success whether the pick was made
	 */
	protected void deactivate(boolean success)
	{
		if(hasInteraction())
			stopInteraction(success);
	}

	/**
	 * The picking got what it needs: the workbench hands the result of the running interaction to
	 * whoever started it ({@link AppContext4#finish()}), and the picking ends as made, unless that
	 * ended it already.
	 */
	protected void completeInteraction()
	{
		AppContext4.getInstance().finish();
		if(hasInteraction())
			stopInteraction(true);
	}

	/** @return whether a pick runs */
	public boolean hasInteraction()
	{
		return interacting;
	}

	/**
	 * A click in the view while a pick runs: the position is the point hit, and the pick is made.
	 *
	 * @param callback the click; null or one that hit nothing is not taken
	 * @return whether the click was taken
	 */
	protected synchronized boolean handleClick(PickTarget callback)
	{
		if(!hasInteraction()||callback==null||callback.getHit()==null)
			return false;
		setPoint(callback.getHit().getPoint());
		completeInteraction();
		return true;
	}

	/**
	 * A press (or drag) in the view while a pick runs: the fields follow the point under the mouse.
	 *
	 * @param callback the press; null or one that hit nothing is not taken
	 * @return whether the press was taken
	 */
	protected boolean handlePress(PickTarget callback)
	{
		if(!hasInteraction()||callback==null||callback.getHit()==null)
			return false;
		setPoint(callback.getHit().getPoint());
		return true;
	}
}
