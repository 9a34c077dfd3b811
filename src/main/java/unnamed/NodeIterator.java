/*
 * Iterator over ValueGrid items that keeps its ColumnSet owner but yields nothing: hasNext always
 * returns false and next returns null.
 */
package unnamed;

import java.util.Iterator;

class NodeIterator implements Iterator<ValueGrid>{
    final ColumnSet owner;
    
    NodeIterator(ColumnSet owner){
        this.owner = owner;
    }

    @Override
    public ValueGrid next() {
        return null;
    }

    @Override
    public boolean hasNext() {
        return false;
    }
    
}
