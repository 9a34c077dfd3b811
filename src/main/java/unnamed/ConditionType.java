package unnamed;

/**
 * How the values of a column are compared with a filter text.
 */
public enum ConditionType
{
    /** as text */
    STRING,
    /** as numbers */
    NUMBER
}
