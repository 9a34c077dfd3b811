package unnamed;

/**
 * What a plug-in adds for an event ({@link MetaEvent}): an entry known by its name.
 */
public class PluginEntry {

    private final String name;

    public PluginEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
