/*
 * Declares one callback for each kind of change to a project-tree node, twenty in all, each taking
 * an EntryEvent that carries the tree or model where the change happened and the node that
 * changed. The interface gives no default bodies, so an implementer must supply every method, even
 * for changes it ignores.
 */
package unnamed;

import java.util.EventListener;

/** Receives the changes of the nodes of the project tree. */
public interface EntryListener extends EventListener {

	void entryRemoved(EntryEvent ev);

	void entryMoved(EntryEvent ev);

	void entryReplaced(EntryEvent ev);

	void entryRenamed(EntryEvent ev);

	void entryChanged(EntryEvent ev);

	void entryAdded(EntryEvent ev);

	void entrySelected(EntryEvent ev);

	void entryOpened(EntryEvent ev);

	void entryClosed(EntryEvent ev);

	void entryExpanded(EntryEvent ev);

	void entryCollapsed(EntryEvent ev);

	void entryShown(EntryEvent ev);

	void entryHidden(EntryEvent ev);

	void entryCopied(EntryEvent ev);

	void entryPasted(EntryEvent ev);

	void entryImported(EntryEvent ev);

	void entryExported(EntryEvent ev);

	void entryLocked(EntryEvent ev);

	void entryUnlocked(EntryEvent ev);

	void entrySaved(EntryEvent ev);
}
