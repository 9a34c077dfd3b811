package unnamed;

import java.util.Set;

class SelectionIsolateMode extends Viewer3D
{

  ShapeOperator isolated;
  final ItemContext selectionSource;

  SelectionIsolateMode( ItemContext selectionSource, AppContext owner,
      RenderMode navigationMode, boolean isStopped,
      String tabName )
  {
    super( owner, navigationMode, isStopped, tabName );
    this.selectionSource = selectionSource;
  }

  @Override
  public void populate( Set<ColumnHandler> set,
      ConnectionRegistry features, boolean triggers )
  {
    if ( super.host == RenderMode.MANUAL )
    {
      super.canvas.getLayers().getLayer( features ).clear();
      super.canvas.showItems( set, features, triggers );
      DocumentState selected = this.selectionSource.getSelectedDocument();

      if ( selected != null )
      {
        this.isolated = new ShapeOperator( features.getRoot(), null,
            true, layerName );
        if ( this.isolated.apply( selected.getShape(), SetOperation.ISOLATE ) )
        {
          super.canvas.getLayers().getLayer( features ).add( this.isolated, true );
        }
      }
      super.canvas.setRefreshPending( false );
    }
  }

  private static final String layerName;

  static
  {
    char[] chrs = "x\"`J\n}kUqfR\u000Ed".toCharArray();
    int y = 0, chrsLen = chrs.length;
    int z = 103;

    do
    {
      // switch on position within the block
      char key = 0;
      switch ( y % 7 )
      {
        case 0:
          key = 86;
          break;
        case 1:
          key = 54;
          break;
        case 2:
          key = 104;
          break;
        case 3:
          key = 65;
          break;
        case 4:
          key = 12;
          break;
        case 5:
          key = 110;
          break;
        default:
          key = 105;
      }
      chrs[ y ] = (char) ( chrs[ y ] ^ ( z ^ (int) key ) );
      y++;
    }
    while ( chrsLen - y > 0 );

    layerName = new String( chrs ).intern();
  }

}
