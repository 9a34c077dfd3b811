package unnamed;

/**
 * The kind of value that a field, a column, an option or a tool edits.
 */
public enum FieldType
{
	/** a text */
	STRING,

	/** a text that grows at its end, such as a log: its view follows the last line */
	STRING_LOG,

	/** a position in space: x, y and z */
	POSITION3,

	/** a direction in space: x, y and z */
	DIR3,

	/** a list of positions: the vertices of a line or an area */
	VERTEX_LIST,

	/** a colour */
	COLOR,

	/** a list of values of any kind */
	GENERIC_LIST
}
