package unnamed;

/**
 * Marks an item that gives the menu items of a context menu for its targets (see
 * {@link PickTargets#targets(Object)} and {@link TrackMenuProvider}).
 */
public interface MenuSource extends PickTargets {
}
