package unnamed;

import java.util.EventListener;

/**
 * Hears of the filters typed into a {@link FilterPanel}.
 */
public interface FilterListener extends EventListener
{
    /**
     * A filter was typed: the event's properties hold the conditions under
     * {@code "condition"} (a {@link ConditionGroup}, null for an empty text).
     */
    void filterTyped(FilterEvent event);

    /**
     * The filter was cleared; the event holds no properties.
     */
    void filterCleared(FilterEvent event);
}
