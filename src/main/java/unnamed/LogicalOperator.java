package unnamed;

/**
 * How a {@link ConditionGroup} joins the group that follows it.
 */
public enum LogicalOperator
{
    /** both must hold */
    L_AND,
    /** either may hold */
    L_OR
}
