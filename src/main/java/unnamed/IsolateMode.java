/*
 * In manual render mode, clears and redraws the given items into the features' layer. If the
 * selection source has a selected item with valid bounds, it also adds an operator that isolates a
 * box built from those bounds (scaled by 0.5) and the item's transform. The operator is kept in
 * the isolated field. Its layer name is set once, by the static initializer, when the class loads.
 */
package unnamed;

import java.util.Set;

class IsolateMode extends Viewer3D
{

  ShapeOperator isolated;
  final MainFrame selectionSource;

  IsolateMode( MainFrame selectionSource, AppContext owner,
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
    // In any other render mode the call does nothing: the layer is not cleared and the refresh
    // flag is left as it is.
    if ( super.host == RenderMode.MANUAL )
    {
      // Clearing first stops an isolation operator from an earlier call from staying in the layer
      // next to the new one.
      super.canvas.getLayers().getLayer( features ).clear();
      super.canvas.showItems( set, features, triggers );
      ColumnHandler selected = this.selectionSource.getSelectedItem();

      if ( selected != null )
      {
        Drawing bounds = selected.getBounds();
        // With no selection, invalid bounds or a null shape, the items are still shown but no
        // isolation is added.
        if ( Drawing.isValid( bounds ) )
        {
          bounds.scale( 0.5 );
          BoundsShape boundsShape = BoundsShape.fromBox(
              bounds, selected.getTransform() );
          if ( boundsShape != null )
          {
            this.isolated = new ShapeOperator( features.getRoot(), null,
                true, layerName );
            this.isolated.apply( boundsShape, SetOperation.ISOLATE );

            super.canvas.getLayers().getLayer( features ).add( this.isolated, true );
          }
        }
      }
      // Reached on every manual-mode path, whether or not an operator was added.
      super.canvas.setRefreshPending( false );
    }
  }

  private static final String layerName;

  static
  {
    char[] chrs = "\t .cK]0$s2jFL64:.a".toCharArray();
    int y = 0, chrsLen = chrs.length;
    int z = 89;

    do
    {
      // switch on position within the block
      char key = 0;
      switch ( y % 7 )
      {
        case 0:
          key = 25;
          break;
        case 1:
          key = 10;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 86;
          break;
        case 4:
          key = 115;
          break;
        case 5:
          key = 112;
          break;
        default:
          key = 12;
      }
      // The key depends on the index mod 7, so index 7 reuses the key of index 0; each key is
      // combined with z before the XOR.
      chrs[ y ] = (char) ( chrs[ y ] ^ ( z ^ (int) key ) );
      y++;
    }
    while ( chrsLen - y > 0 );

    layerName = new String( chrs ).intern();
  }

}
