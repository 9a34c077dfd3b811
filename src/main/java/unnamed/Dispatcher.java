package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Consumer;

/**
 * The hub of the plug-ins: it finds their events ({@link MetaEvent}) on the class path, and tells
 * which entries handle an event for an owner.
 */
public final class Dispatcher {

    private static final Dispatcher instance = new Dispatcher();

    private final List<MetaEvent> events = new ArrayList<>();

    private Dispatcher() {
        ServiceLoader.load(MetaEvent.class).forEach(events::add);
    }

    public static Dispatcher getInstance() {
        return instance;
    }

    /** Gives the action each event that an entry handles for the owner. */
    public void forEachEvent(Consumer<MetaEvent> action, MenuOwner2 owner) {
        for (MetaEvent event : events) {
            if (!event.getEntries(owner).isEmpty()) {
                action.accept(event);
            }
        }
    }

    /** The number of plug-in events found. */
    public int providerCount() {
        return events.size();
    }

    /**
     * Gives the listener each event of the plug-ins' tree that an entry handles for the owner.
     *
     * @return whether the listener was given one
     */
    public boolean dispatch(Consumer<TreeNode> listener, MenuOwner2 owner) {
        boolean given = false;
        for (MetaEvent event : events) {
            if (event instanceof TreeNode && !event.getEntries(owner).isEmpty()) {
                listener.accept((TreeNode) event);
                given = true;
            }
        }
        return given;
    }

    /** Same as {@link #findPrimary(MetaEvent, MenuOwner2)}. */
    public static PluginEntry resolve(MetaEvent event, MenuOwner2 owner) {
        return findPrimary(event, owner);
    }

    /** The entry that handles the event for the owner first; null when none does. */
    public static PluginEntry findPrimary(MetaEvent event, MenuOwner2 owner) {
        List<PluginEntry> entries = event.getEntries(owner);
        return entries.isEmpty() ? null : entries.get(0);
    }

    /** The entry that handles the event for the owner after the primary one; null when none does. */
    public static PluginEntry findSecondary(MetaEvent event, MenuOwner2 owner) {
        List<PluginEntry> entries = event.getEntries(owner);
        return entries.size() < 2 ? null : entries.get(1);
    }
}
