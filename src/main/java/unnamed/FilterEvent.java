package unnamed;

/**
 * What a {@link FilterPanel} tells its {@link FilterListener}s: the properties
 * of the filter, or null when it was cleared.
 */
public class FilterEvent
{
    final PropertyMap properties;

    public FilterEvent(PropertyMap properties)
    {
        this.properties = properties;
    }
}
