package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class PopupDialog extends JDialog implements KeyHandler {
   private static final long serialVersionUID = 1L;
   private JPanel panel;
   private TransformPanel   itemList;

   private boolean          ready = false;

   private String  text = "";
   private static final String LABEL;
   static {
      // XOR-decode the string constant
      char[] chars = "L\u0012\u0005A81\fj\rD\\?2\u0013".toCharArray();
      int i = 0;
      do {
         int mask;
         switch (i % 7) {
            case 0:
               mask = 20;
               break;
            case 1:
               mask = 108;
               break;
            case 2:
               mask = 104;
               break;
            case 3:
               mask = 35;
               break;
            case 4:
               mask = 71;
               break;
            case 5:
               mask = 91;
               break;
            default:
               mask = 111;
               break;
         }
         chars[i] = (char) (chars[i] ^ (12 ^ mask));
         i++;
      } while (i < chars.length);
      LABEL = new String(chars).intern();
   }

   /**
    * Construct a new PopupDialog
    *
    * @param appContext supplies the owner window
    * @param string text kept by the dialog
    */
   public PopupDialog(AppContext2 appContext, String string){
      super(appContext.getWindow(), ModalityType.MODELESS);
      setAutoRequestFocus( false );
      setType( Type.POPUP );
      setUndecorated( true );
      setResizable( false );
      setDefaultCloseOperation( JDialog.DO_NOTHING_ON_CLOSE );

      this.text = string;

      panel = new JPanel();
      final String _root = ColorChooser.getFlag();
      // Black line, 1px on top and 2px on the other sides
      panel.setBorder(new MatteBorder(1, 2, 2, 2, Color.black));
      panel.setLayout(new BorderLayout(0, 0));

      itemList = new TransformPanel( appContext, panel, LABEL, 0, 1 );
      itemList.setBorder( new EmptyBorder( 2, 2, 2, 2 ) );
      panel.add( itemList );

      setContentPane( panel );

      this.pack();
      if (FlagState.getState() != null) {
         ColorChooser.setFlag("");
      }
   }

   public void placeBelow(Component component){
      final Point   _location = component.getLocationOnScreen();
      final double  _insets   = 2D;
      final Dimension _size   = component.getSize();

      this.setLocation(new Point(_location.x, (int)(_location.y + _size.getHeight() + _insets)));
      this.itemList.refreshLabel();
      this.pack();
   }

   @Override
   public void setVisible(boolean visible){
      final String _root = ColorChooser.getFlag();
      if (!visible == false) {
         itemList.refreshLabel();
         AppContext2.getKeyDispatcher().addHandler(this);
         if (_root == null) {
            AppContext2.getKeyDispatcher().removeHandler(this);
         }
      } else {
         AppContext2.getKeyDispatcher().removeHandler(this);
      }
      super.setVisible(visible);
   }

   @Override
   public boolean acceptsKey(KeyEvent e) {
      switch(e.getKeyCode()) {
         case KeyEvent.VK_W:
         case KeyEvent.VK_Q:
         case KeyEvent.VK_ESCAPE:
         case KeyEvent.VK_DELETE:
            return false;
      }
      return true;
   }
}
