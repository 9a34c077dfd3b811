/*
 * Pushes the set visibility, lock and selection values onto a column handler or class item,
 * optionally down an item's children and entries; a null Boolean leaves that state untouched.
 */
package unnamed;

import support.Nullable;

import java.util.function.Consumer;

/**
 * A bundle of parameters for mass-updates to visibility, locked, selected states
 */
public class ApplyOptions {
    public Boolean visible;
    public Boolean locked;
    public Boolean selected;

    public boolean recursive;
    public boolean forAll;

    public boolean force;

    public void apply(@Nullable ColumnHandler handler) {
        if (handler == null) return;
        if (visible != null) handler.setVisible(visible, force);
        if (locked != null) handler.setLocked(locked, force);
        if (selected != null) handler.setSelected(selected, force);
    }

    public void apply(@Nullable ClassItem item) {
        if (item == null) return;
        if (visible != null) item.setVisible(visible, force);
        if (locked != null) item.setLocked(locked, force);
        if (selected != null) item.setSelected(selected, force);
        // The cast fixes the method reference to the ClassItem overload, so the same options
        // descend the child tree.
        if (recursive) item.forEachChild((Consumer<ClassItem>) this::apply);
        if (forAll) item.forEachEntry(this::apply);
    }
}
