package unnamed;

/**
 * The tools a drag in a view can work with (see {@link ColumnConfig#getActiveTool()}).
 */
public enum ToolType {
	/** The drag moves the view sideways: the scene follows the mouse. */
	TRANSLATE,
	/** The drag picks and selects: the view stays where it is ({@link Gateway#selectionTool}). */
	SELECT
}
