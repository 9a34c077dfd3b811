package unnamed;

/**
 * The comparison of a {@link Condition}: how a column value must relate to the
 * filter value.
 */
public enum ConditionOperator
{
    CONTAINS,
    EQUALS,
    STARTS_WITH
}
