package unnamed;

/**
 * A condition in a chain of conditions: each group is joined to the next one
 * by a {@link LogicalOperator}.
 */
public class ConditionGroup
{
    final Condition condition;
    ConditionGroup next;
    LogicalOperator operator;

    public ConditionGroup(Condition condition)
    {
        this.condition = condition;
    }

    /**
     * Joins a group after this one.
     *
     * @param group the group that follows
     * @param operator how this group and the next are joined
     */
    public void a(ConditionGroup group, LogicalOperator operator)
    {
        this.next = group;
        this.operator = operator;
    }
}
