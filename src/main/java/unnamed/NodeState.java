/*
 * Holds a fixed column config, a visibility flag that starts true, and a branch group.
 */
package unnamed;

import org.jogamp.java3d.BranchGroup;

class NodeState {  
  boolean visible = true;
  BranchGroup group;
  final ColumnConfig context;
  
  
  public NodeState(ColumnConfig config) {  
    context = config; 
  }  
}
