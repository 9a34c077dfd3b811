package unnamed;

/**
 * The kind of value that a field, a column or a tool edits.
 */
public enum FieldType
{
	/** a text */
	STRING,

	/** a position in space: x, y and z */
	POSITION3,

	/** a list of values of any kind */
	GENERIC_LIST
}
