package unnamed;

import geometry.Displacement;
import geometry.Matrix4;
import geometry.Point2;
import geometry.Point3;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.TransformGroup;

public class TranslateViewport extends ColumnConfig implements ActionListener,
    ViewListener, DockEventListener
{
  private int[] windowBounds = new int[2];
  private int width = 500;
  private int height = 500;
  private TransformGroup sceneTransform;
  private BranchGroup sceneGroup;
  private SelectionGeometry selectionNode;
  InfoPanel2 listener;
  private ModeToolBar toolBar;
  private ItemContext controller;
  private ViewportEventHandler eventHandler;
  private DocumentState selected = null;
  private int displayMode = VIEW_PERSPECTIVE;
  private int projectionMode = VIEW_PERSPECTIVE;
  private int pickMode = MODE_TRANSLATE;
  private boolean gridVisible = true;
  private boolean pickable = true;
  private boolean labelsVisible = false;
  private boolean wireframe = false;
  private boolean previewing = false;

  private static final String[] lookupStrings;
  public static final String viewName,
                             frameTitle;

  // decodes the string table from two encoded strings of
  // length-prefixed segments
  static
  {
    String[] decoded = new String[ 18 ];
    int decodedIdx = 0;
    String encoded = "\u000B\u0007\u001EL*\"]&\u0000\n\u000F(8X!\t\b\\k$Vo\u001A\u0005Jk#\\#\u000B\u000E[\"?W\u0003;\u0001\u001D\u0004<\u0007\tJ\u0018;\u001C\fA8<X;\u000BCY\"5N?\u0001\u001F[e'P+\u001A\u0005\u0005?\u0001\u0004A?\u0011;\u001C\fA8<X;\u000B;F.'I \u001C\u0019\u0006\f\u000B\u0003[.\"\u0019;\u001C\fA8<X;\u000BCY\"5N?\u0001\u001F[e8\\&\t\u0005[\u000E\u001B\u001C\fA8<X;\u000BMY\"5N\r\u001C\u000B\u0001J($\\+N\u0004[.=\u000E<\u000B\u0001J($P \u0000>L.>\\\u0006\f\u000B\u0003[.\"\u0005)\u001C\u0002A?\u0005\u0001\u0001\u001F[#1\u001B\u0006\u001F@<pX8\u000F\u0014\u000F?8\\o\r\u0005N%7\\<N\u0000N/5\u0019;\u0001M[#5\u0019<\u000B\u0001J($\\+N\u0004[.=\u0006\u0004-\u000F\u000ED";
    int encodedLength = "\u000B\u0007\u001EL*\"]&\u0000\n\u000F(8X!\t\b\\k$Vo\u001A\u0005Jk#\\#\u000B\u000E[\"?W\u0003;\u0001\u001D\u0004<\u0007\tJ\u0018;\u001C\fA8<X;\u000BCY\"5N?\u0001\u001F[e'P+\u001A\u0005\u0005?\u0001\u0004A?\u0011;\u001C\fA8<X;\u000B;F.'I \u001C\u0019\u0006\f\u000B\u0003[.\"\u0019;\u001C\fA8<X;\u000BCY\"5N?\u0001\u001F[e8\\&\t\u0005[\u000E\u001B\u001C\fA8<X;\u000BMY\"5N\r\u001C\u000B\u0001J($\\+N\u0004[.=\u000E<\u000B\u0001J($P \u0000>L.>\\\u0006\f\u000B\u0003[.\"\u0005)\u001C\u0002A?\u0005\u0001\u0001\u001F[#1\u001B\u0006\u001F@<pX8\u000F\u0014\u000F?8\\o\r\u0005N%7\\<N\u0000N/5\u0019;\u0001M[#5\u0019<\u000B\u0001J($\\+N\u0004[.=\u0006\u0004-\u000F\u000ED".length();
    int segmentLength = '#';
    int keyBase = 5;
    boolean lastPart = false;

    for ( int start = -1; ; )
    {
      start++;
      char[] chars = encoded.substring( start, start + segmentLength )
          .toCharArray();

      int charIx = 0;
      do
      {
        // switch on position within the block, using these keys:
        // J, k, h, *, N, U, <default>
        char decryptionKey;
        switch ( charIx % 7 )
        {
          case 0:
            decryptionKey = 74;
            break;
          case 1:
            decryptionKey = 107;
            break;
          case 2:
            decryptionKey = 104;
            break;
          case 3:
            decryptionKey = 42;
            break;
          case 4:
            decryptionKey = 78;
            break;
          case 5:
            decryptionKey = 85;
            break;
          default:
            decryptionKey = 60;
        }

        chars[ charIx ] = (char) ( ( (int) chars[ charIx ] ) ^
            ( keyBase ^ (int) decryptionKey ) );
        charIx++;
      }
      while ( chars.length - charIx > 0 );
      decoded[ decodedIdx++ ] = new String( chars ).intern();

      start += segmentLength;
      if ( start < encodedLength )
      {
        segmentLength = encoded.charAt( start );
        continue;
      }
      if ( lastPart )
      {
        break;
      }
      encoded = "[|l!X\\8[k#9BU._a\u007F;\u0005R6Z`i<\u0003Ggy";
      encodedLength = "[|l!X\\8[k#9BU._a\u007F;\u0005R6Z`i<\u0003Ggy".length();
      segmentLength = 25;
      start = -1;
      keyBase = 101;
      lastPart = true;
    }

    lookupStrings = decoded;
    String[] sa = lookupStrings;
    frameTitle = sa[ 9 ];
    viewName = sa[ 8 ];
  }

  public boolean isPreviewing()
  {
    return previewing;
  }

  public void setPreviewing( boolean previewing )
  {
    if ( this.previewing == previewing )
    {
      return;
    }

    this.previewing = previewing;
    updateSelectionNode();
    alignViewToSelection();
  }

  public int getPickMode()
  {
    return pickMode;
  }

  public DocumentState getSelected()
  {
    return selected;
  }

  public boolean isRenderSelection()
  {
    return ItemRules.renderSelection;
  }

  public boolean isGridVisible()
  {
    return gridVisible;
  }

  public boolean isPickable()
  {
    return pickable;
  }

  public boolean isLabelsVisible()
  {
    return labelsVisible;
  }

  public boolean isWireframe()
  {
    return wireframe;
  }

  public int getDisplayMode()
  {
    return displayMode;
  }

  public int getProjectionMode()
  {
    return projectionMode;
  }

  public void setGridVisible( boolean gridVisible )
  {
    this.gridVisible = gridVisible;
  }

  public void setPickable( boolean pickable )
  {
    this.pickable = pickable;
  }

  public void setLabelsVisible( boolean labelsVisible )
  {
    this.labelsVisible = labelsVisible;
  }

  public void setWireframe( boolean wireframe )
  {
    this.wireframe = wireframe;
  }

  public void setDisplayMode( int mode )
  {
    displayMode = mode;
  }

  public void setProjectionMode( int mode )
  {
    projectionMode = mode;
  }

  public void setListener( InfoPanel2 listener )
  {
    this.listener = listener;
  }

  public void setRenderSelection( boolean renderSelection )
  {
    ItemRules.renderSelection = renderSelection;
    if ( selected != null )
    {
      selected.invalidate();
    }

    controller.refresh( selected );
  }

  public boolean isSelectionActive()
  {
    if ( selectionNode != null && selectionNode.isActive() )
    {
      return true;
    }
    return false;
  }

  public SelectionGeometry getSelectionNode()
  {
    return selectionNode;
  }

  public TranslateViewport( ItemContext controller, AppContext proj,
      boolean supportsRestore )
  {
    super( proj, false, true, ViewMode.VIEW3D );

    setOrbitEnabled( false );
    setSpinEnabled( false );

    showAxes = false;

    setCompassVisible( false );
    setStatusVisible( false );
    setRulerVisible( false );
    host = RenderMode.MANUAL;
    setViewId( lookupStrings[ 5 ] );
    setCaption( lookupStrings[ 9 ] );

    popupMenu = null;

    this.controller = controller;
    PropertyMap props = getApplication().getSettings();
    windowBounds = props.getAs( lookupStrings[ 16 ], int[].class );
    width = props.getInt( lookupStrings[ 3 ], 500 );
    height = props.getInt( lookupStrings[ 7 ], 500 );

    getCanvasPanel().setStyle( CanvasStyle.ESON );
    getCanvasPanel().setToolbarVisible( false );
    setPanEnabled( true );
    setRotateEnabled( false );
    setZoomEnabled( true );
    setFlyEnabled( false );
    setResizeBehavior( ResizeBehavior.CHANGE_SCREEN_SCALE );
    eventHandler = new ViewportEventHandler( this );
    AppContext.getEventBus().register( eventHandler );
    initScene( supportsRestore );
    setBounds( windowBounds[ 0 ], windowBounds[ 1 ], width, height );
    applyViewPreset( ViewPreset.BIRDS_EYE );
  }

  private void initScene( boolean supportsRestore )
  {
    TransformGroup spaceTransform = canvas.getViewRoot();

    sceneTransform = SceneUtils.newTransformGroup( lookupStrings[ 10 ], true );
    sceneTransform.setCapability( 18 );

    int oldMode = ModeToolBar.getMode();
    spaceTransform.addChild( sceneTransform );

    sceneGroup = new BranchGroup();
    sceneGroup.setPickable( true );
    sceneGroup.setCapability( 17 );
    sceneGroup.setCapability( 13 );
    sceneGroup.setCapability( 14 );
    sceneTransform.addChild( sceneGroup );

    selectionNode = new SelectionGeometry();
    sceneGroup.addChild( selectionNode );

    canvas.setNearClip( 0.01 );
    canvas.setFarClip( 1000.0 );
    canvas.setRenderOptions( ItemRules.renderOptions );
    canvas.setProjection( Projection2.ORTHOGRAPHIC );
    canvas.getView().setScreenScale( ZOOM_FACTOR );

    getCanvasPanel().setOverlayVisible( false );
    getCanvasPanel().relayout();

    toolBar = new ModeToolBar( this );

    layout:
    {
      if ( supportsRestore )
      {
        setLayout( new BorderLayout() );
        JToolBar bar = toolBar.getToolBar();
        add( lookupStrings[ 13 ], bar );
        add( lookupStrings[ 6 ], getCanvasPanel() );
        toolBar.refresh();
        if ( oldMode != 0 )
        {
          break layout;
        }
      }
      setLayout( new BorderLayout() );
      add( lookupStrings[ 11 ], getCanvasPanel() );
    }

    if ( getStatusBar() != null )
    {
      getStatusBar().setVisible( false );
    }
    toolBar.refresh();

    canvas.addMouseListener( this );
    canvas.addMouseMotionListener( this );
    canvas.addMouseWheelListener( this );

    // initial view orientation
    Factors transform = new Factors();
    transform.setAxes( new Vector3( 1.0, 0.0, 0.0 ),
        new Vector3( 0.0, 0.0, -1.0 ), false, false );
    canvas.setViewMatrix( transform.getMatrix(), null, false );

    Point3 origin = new Point3();
    Vector3 zAxis = new Vector3();
    Vector3 xAxis = new Vector3();
    canvas.getViewFrame( xAxis, origin, zAxis, null );

    Point3 eye = new Point3( origin );
    eye.add( xAxis );
    zAxis.z = 1.0;
    canvas.lookAt( origin, null, eye, null, zAxis, null, true, true );
  }

  @Override
  public ToolType getActiveTool()
  {
    return ToolType.TRANSLATE;
  }

  @Override
  protected ToolType pickTool( PickTarget pnt )
  {
    if ( pnt == null )
    {
      return null;
    }
    else
    {
      return ToolType.TRANSLATE;
    }
  }

  @Override
  public void actionPerformed( ActionEvent evt )
  {
  }

  public void processSelectionAsList()
  {
    if ( selected == null )
    {
      return;
    }

    if ( controller == null )
    {
      return;
    }

    if ( !selected.hasPermission( (byte) 2 ) )
    {
      return;
    }
    ArrayList<DocumentState> items = new ArrayList<>();
    items.add( selected );
    controller.processAll( items );
  }

  public void processSelection()
  {
    if ( selected == null )
    {
      return;
    }

    if ( controller == null )
    {
      return;
    }

    if ( !selected.hasPermission( (byte) 2 ) )
    {
      return;
    }
    controller.process( selected );
  }

  public void processSelectionAlternate()
  {
    if ( selected == null )
    {
      return;
    }

    if ( controller == null )
    {
      return;
    }

    if ( !selected.hasPermission( (byte) 2 ) )
    {
      return;
    }

    controller.processAlternate( selected );
  }

  public void revertSelection()
  {
    if ( selected == null )
    {
      return;
    }

    if ( selected.canRevert() )
    {
      selected.revert();
    }
  }

  public void confirmDiscardSelection()
  {
    if ( selected == null )
    {
      return;
    }

    String[] strings = TranslateViewport.lookupStrings;
    Messages prompt = new Messages( strings[ 14 ] );
    Messages title = new Messages( strings[ 0 ] );
    int confirm = JOptionPane.showConfirmDialog( this, prompt.toString(),
        title.toString(), JOptionPane.OK_CANCEL_OPTION );
    if ( confirm == JOptionPane.OK_OPTION )
    {
      selected.setDiscarded( true );
    }
  }

  public void setModes( int projectionMode, int mode, int pickMode )
  {
    this.projectionMode = projectionMode;
    displayMode = mode;
    this.pickMode = pickMode;

    this.canvas.setProjection( Projection2.ORTHOGRAPHIC );
    updateSelectionNode();
    alignViewToSelection();
    if ( listener != null )
    {
      listener.update( selected );
    }
  }

  public void refreshView()
  {
    updateSelectionNode();
    alignViewToSelection();
  }

  public void updateSelectionNode()
  {
    selectionNode.update( selected, getOrientationKey(), isPickable(),
        isWireframe(), isLabelsVisible(), isPreviewing() );
  }

  public void rebuildSelectionNode()
  {
    selectionNode.rebuild( selected, getOrientationKey(), isPickable(),
        isWireframe(), isLabelsVisible(), isPreviewing() );
    toolBar.refresh();
    if ( listener != null )
    {
      listener.update( selected );
    }
    if ( selected != null )
    {
      AppContext4.getInstance().documentChanged( selected );
    }
  }

  public String getOrientationKey()
  {
    if ( projectionMode == VIEW_PERSPECTIVE )
    {
      if ( displayMode == VIEW_PERSPECTIVE )
      {
        return lookupStrings[ 12 ];
      }
      else
      {
        return lookupStrings[ 15 ];
      }
    }

    if ( pickMode == MODE_TRANSLATE )
    {
      return lookupStrings[ 1 ];
    }
    return lookupStrings[ 2 ];
  }

  private void transformSelected( Point3 pnt1, Point3 pnt2 )
  {
    if ( selected == null )
    {
      return;
    }

    Factors factorization = ViewportHelper.computeFactors(
        selected, getOrientationKey(), isPreviewing() );
    if ( factorization == null )
    {
      return;
    }

    Displacement planeB = factorization.getUp();
    Matrix4 viewMatrix = canvas.computeLookAt( pnt1, null, pnt2, null,
        new Vector3( planeB ), selected.getTransform() );
    if ( viewMatrix == null )
    {
      return;
    }

    canvas.setViewMatrix( viewMatrix, null, false );
  }

  public void alignViewToSelection()
  {
    if ( selected == null )
    {
      return;
    }

    Factors factorization = ViewportHelper.computeFactors(
        selected, getOrientationKey(), isPreviewing() );
    if ( factorization == null )
    {
      return;
    }

    Point3 box = factorization.getOrigin();
    Displacement planeA = factorization.getNormal();

    Point3 p1 = new Point3( box );
    Point3 p2 = TransformUtil.toWorld(
        box, selected.getTransform() );
    p1 = TransformUtil.toWorld( p1, selected.getTransform() );

    Vector3 normal = TransformUtil.toWorldDirection( planeA,
        selected.getTransform() );
    p1.x += OFFSET_DISTANCE * normal.x;
    p1.y += OFFSET_DISTANCE * normal.y;
    p1.z += OFFSET_DISTANCE * normal.z;

    transformSelected( p1, new Point3( p2 ) );
  }

  @Override
  public void onSceneEvent( ModelEvent evt )
  {
  }

  @Override
  public PickResult pickAt( int x, int y, FileStore2 params,
      boolean centerOnSelection, boolean toggleSelection, int colsFree,
      boolean forceBehind )
  {
    ViewportHelper manager = new ViewportHelper(
        canvas );
    if ( !manager.isReady() )
    {
      return null;
    }

    Object currentCursor = null;
    Point2 windowCoords = new Point2( x, y );
    if ( selectionNode == null || selected == null )
    {
      return null;
    }
    PropertyMap result = selectionNode.pick( getCanvasPanel(), x, y );
    boolean hit = result != null
        ? result.getBoolean( lookupStrings[ 17 ], false ) : false;

    if ( !hit )
    {
      return null;
    }

    Point3 pnt = (Point3) result.getValue( lookupStrings[ 4 ] );
    TransformUtil.toWorld( pnt, selected.getTransform() );
    return new PickResult( new Node2( pnt ) );
  }

  @Override
  protected void onOpened()
  {
    super.onOpened();
    SwingUtilities.invokeLater( new ViewportOpenTask( this ) );
  }

  @Override
  public void onViewEvent( ViewEvent evt )
  {
    ViewEventType eventType = evt.getType();

    switch ( eventType )
    {
      case SELECTION_CHANGED:
        ColumnHandler selection = Checks.resolve(
            evt.getSource() );
        selected = selection instanceof DocumentState ? (DocumentState) selection
            : null;
        updateSelectionNode();
        alignViewToSelection();
        toolBar.refresh();
        if ( listener != null )
        {
          listener.update( selected );
        }
        controller.selectionChanged();
        break;
      default:
        break;
    }
  }

  @Override
  public void handle( DockActionEvent event )
  {
    if ( selected != event.getOwner() )
    {
      return;
    }

    EventType eventType = event.getHandler();
    switch ( eventType )
    {
      case DETECTION_FINISHED:
        selectionNode.rebuild( selected, getOrientationKey(), isPickable(),
            isWireframe(), isLabelsVisible(), isPreviewing() );
        alignViewToSelection();
        break;
      default:
        break;
    }
  }

  /**
   * Sets the projection, display and pick modes the mode toolbar chose (see
   * {@link #setModes(int, int, int)}).
   */
  public void setViewState( int projectionMode, int mode, int pickMode )
  {
    setModes( projectionMode, mode, pickMode );
  }

  /** Whether the selection's label is shown (see {@link #isLabelsVisible()}). */
  public boolean getLabelsVisible()
  {
    return isLabelsVisible();
  }

  public static final int DEFAULT_PICK_RADIUS = 5;
  public static final int MODE_SELECT = 1;
  public static final int MODE_TRANSLATE = 2;
  public static final int VIEW_PERSPECTIVE = 1;
  public static final int VIEW_ORTHO = 2;
  public static final double ZOOM_FACTOR = 0.25;
  private static final double OFFSET_DISTANCE = 10.0;
}
