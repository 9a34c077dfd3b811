package unnamed;

/**
 * The tools a view's drags can be given ({@link ColumnConfig#select(ToolType)}).
 */
public class Gateway {

	/** The tool that picks and selects: its drags leave the view where it is. */
	public static final ToolType selectionTool = ToolType.SELECT;

	private Gateway() {
	}
}
