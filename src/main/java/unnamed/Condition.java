package unnamed;

import java.util.Locale;

/**
 * One condition of a filter: a column, how its values are compared, the value
 * they are compared with and the comparison.
 */
public class Condition
{
    final String column;
    final ConditionType type;
    final String value;
    final ConditionOperator operator;

    public Condition(String column, ConditionType type, String value, ConditionOperator operator)
    {
        this.column = column;
        this.type = type;
        this.value = value;
        this.operator = operator;
    }

    /**
     * @param text the name of a comparison type, in any case (e.g. "string")
     * @return the type
     */
    public static ConditionType parseType(String text)
    {
        // Locale.ROOT keeps the upper-casing independent of the default locale, where "i" could
        // become a dotted capital. An unknown name throws IllegalArgumentException.
        return ConditionType.valueOf(text.trim().toUpperCase(Locale.ROOT));
    }

    /**
     * @param text the name of an operator, in any case (e.g. "contains")
     * @return the operator
     */
    public static ConditionOperator parseOperator(String text)
    {
        return ConditionOperator.valueOf(text.trim().toUpperCase(Locale.ROOT));
    }

    /**
     * @param values the values of a row by column
     * @return whether the row's value of the column holds the condition (as text; a number
     *         compared as a number when it is one)
     */
    public boolean matches(java.util.function.Function<String, Object> values)
    {
        // A missing column, cell or value counts as empty text, so "contains" with no value
        // matches every row.
        Object cell = column == null ? null : values.apply(column);
        String text = cell == null ? "" : cell.toString();
        String wanted = value == null ? "" : value;
        if (type == ConditionType.NUMBER && operator == ConditionOperator.EQUALS)
        {
            try
            {
                // Numbers compare by value, so "1.0" equals "1". If either side is not a number,
                // the text comparison below decides.
                return Double.parseDouble(text.trim()) == Double.parseDouble(wanted.trim());
            }
            catch (NumberFormatException e)
            {
                // not a number: compared as text below
            }
        }
        String lower = text.toLowerCase(Locale.ROOT);
        String lowerWanted = wanted.toLowerCase(Locale.ROOT);
        if (operator == ConditionOperator.EQUALS)
        {
            return lower.equals(lowerWanted);
        }
        if (operator == ConditionOperator.STARTS_WITH)
        {
            return lower.startsWith(lowerWanted);
        }
        // Any operator other than EQUALS and STARTS_WITH, null included, compares by contains.
        return lower.contains(lowerWanted);
    }
}
