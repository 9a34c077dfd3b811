/*
 * Viewer3D variant that refuses every camera config and builds no scene node.
 */
package unnamed;

import org.jogamp.java3d.BranchGroup;

class NullMode extends Viewer3D
{

  final ViewerDialog source;

  NullMode( ViewerDialog source, AppContext owner,
      RenderMode navigationMode, boolean isStopped,
      String tabName )
  {
    super( owner, navigationMode, isStopped, tabName );
    this.source = source;
  }

  @Override
  public boolean accepts( ColumnConfig camera )
  {
    return false;
  }

  @Override
  public BranchGroup buildNode( ColumnConfig camera, BranchGroup builder )
  {
    // Callers must handle a null node here.
    return null;
  }
}
