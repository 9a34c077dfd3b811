/*
 * Menu item that runs a stored Runnable when clicked. The constructor registers the item as its
 * own action listener, so each action event calls run, which does nothing when the action is null.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;

public class RunnableMenuItem extends JMenuItem implements ActionListener,
    Runnable
{

  private Runnable action;
  private ItemPopupMenu tipOwner = null;
  final ItemPopupMenu menu;

  public RunnableMenuItem( ItemPopupMenu menu, String label, Icon icon,
      Runnable action, ItemPopupMenu tipOwner )
  {
    super( label, icon );
    this.menu = menu;
    this.action = action;
    this.tipOwner = tipOwner;
    // The menu must be non-null, since its font is read here.
    setFont( menu.font );

    addActionListener( this );
  }

  @Override
  public void paint( Graphics g )
  {
    int[] flags = UiFlags.current();
    setOpaque( false );
    // An item with no action is never drawn armed. Its foreground is reset only when
    // UiFlags.current() returns null.
    if ( action == null )
    {
      setArmed( false );
      if ( flags == null )
      {
        setForeground( ComponentUtil.getMenuForeground() );
      }
    }
    else
    {
      setForeground( ComponentUtil.getMenuForeground() );
    }
    super.paint( g );
  }

  @Override
  public void actionPerformed( ActionEvent event )
  {
    run();
  }

  @Override
  public void run()
  {
    if ( action != null )
    {
      action.run();
    }
  }

}
