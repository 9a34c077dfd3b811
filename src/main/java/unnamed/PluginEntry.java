package unnamed;

/**
 * What a plug-in adds for an event ({@link MetaEvent}): an entry known by its name.
 */
public class PluginEntry {

    private final String name;

    /** The property the entry adds to a property page; null when it adds none. */
    public final ModelItem item;

    public PluginEntry(String name) {
        this(name, null);
    }

    /**
     * @param name the name of the entry
     * @param item the property the entry adds to a property page
     */
    public PluginEntry(String name, ModelItem item) {
        this.name = name;
        this.item = item;
    }

    public String getName() {
        return name;
    }
}
