package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

// Menu item that shows and flips the state of a ConditionalMenuItem; the
// text, selection and icon are read back from the model after each flip.
final class ToggleMenuItem extends JMenuItem
{
  final ConditionalMenuItem model;

  ToggleMenuItem( ConditionalMenuItem model )
  {
    super();
    this.model = model;
    refresh();
  }

  private void refresh()
  {
    setText( model.getText() );
    setSelected( model.isEnabledNow() );
    setIcon( ConditionalMenuItem.iconFor( model.isEnabledNow() ) );
  }

  @Override
  protected void processMouseEvent( MouseEvent e )
  {
    boolean debug = ContextMenu.isDebugMode();

    // a single left press flips the state
    if ( e.getID() == MouseEvent.MOUSE_PRESSED
        && e.getClickCount() == 1
        && e.getButton() == MouseEvent.BUTTON1 )
    {
      boolean next = !model.isEnabledNow();
      if ( model.onClick != null )
      {
        model.onClick.accept( next );
      }
      refresh();
      if ( debug )
      {
        return;
      }
    }

    // releases are not passed on
    if ( e.getID() != MouseEvent.MOUSE_RELEASED )
    {
      super.processMouseEvent( e );
    }
  }
}
