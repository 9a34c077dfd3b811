package unnamed;

/**
 * The type of a value that a query of the record tables compares a column with
 * ({@link DatabaseHelper#selectRows}): a text is quoted and may be looked for inside the column's
 * texts, a number is compared as it is.
 */
public enum SqlType
{
	/** a text */
	STRING,

	/** a whole number */
	INT
}
