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
    public void join(ConditionGroup group, LogicalOperator operator)
    {
        this.next = group;
        this.operator = operator;
    }

    /**
     * @param values the values of a row by column
     * @return whether the chain from this group on holds for the row: each group's condition, joined
     *         to the rest by its operator
     */
    public boolean matches(java.util.function.Function<String, Object> values)
    {
        boolean here = condition.matches(values);
        if (next == null)
        {
            return here;
        }
        // The chain is evaluated from the right, so "a AND b OR c" gives a && (b || c). AND does
        // not bind tighter than OR.
        if (operator == LogicalOperator.L_AND)
        {
            return here && next.matches(values);
        }
        // Any operator other than L_AND, null included, joins by OR. Once the result is known, the
        // rest of the chain is not evaluated.
        return here || next.matches(values);
    }
}
