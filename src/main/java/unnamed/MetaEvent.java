package unnamed;

import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * An event that plug-ins handle: a node of the plug-ins' tree. Plug-ins provide their events as
 * services ({@link java.util.ServiceLoader}), which the {@link Dispatcher} finds.
 */
public interface MetaEvent extends TreeNode {

    /** The plug-ins' entries that handle the event for the owner, the primary one first; empty when none does. */
    List<PluginEntry> getEntries(MenuOwner2 owner);
}
