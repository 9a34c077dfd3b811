/*
 * Mutable context and settings pair; only subclasses or package code construct it.
 */
package unnamed;

public class SharedContext {

    public ClassItem        context = null;
    public ColumnHandler      settings = null;

    protected SharedContext() {
    }
}
