package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import net.miginfocom.swing.MigLayout;

public class ColorPickerDialog extends JDialog {

   private static final long serialVersionUID = 1L;
   JPanel panel;

   public static void main(String[] args) {
      EventQueue.invokeLater(()-> {
         try {
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.setVisible(true);
         } catch (Exception e) {
            Log.logger.error(e);
         }
      });
   }

   public static boolean isPointerOver(Component cmp) {
      Point mousePosition    = MouseInfo.getPointerInfo().getLocation();
      Rectangle rectangle    = cmp.getBounds();
      rectangle.setLocation(cmp.getLocationOnScreen());
      return rectangle.contains(mousePosition);
   }

   private JFrame owner;

   /**
    * Create the dialog.
    */
   public ColorPickerDialog() {
      owner = null;

      setUndecorated(true);
      setResizable(false);
      setType(Type.UTILITY);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setBounds(100, 100, 421, 120);

      panel = new JPanel();
      panel.addMouseListener( new ExitHintListener(this) );

      panel.setBorder( BorderFactory.createMatteBorder( 3, 3, 3, 3, Color.black ) );
      setContentPane(panel);
      panel.setLayout(new MigLayout(STRINGS[4], STRINGS[0], STRINGS[1]));
      {
         JColorChooser colorChooser = new JColorChooser();
         AbstractColorChooserPanel[] abstractColorChooserPanels = new AbstractColorChooserPanel[colorChooser.getChooserPanels().length];
         abstractColorChooserPanels[0] = findChooserPanel(colorChooser, STRINGS[2]);

         colorChooser.getSelectionModel().addChangeListener( (changeEvent) -> {} );
         panel.add( abstractColorChooserPanels[0], STRINGS[3] );
      }
   }

   public static AbstractColorChooserPanel findChooserPanel(JColorChooser colorChooser, String hint) {
      AbstractColorChooserPanel[] panels = colorChooser.getChooserPanels();
      final String _root = ColorChooser.getFlag();
      // Without the flag the first panel is checked before any bounds check
      boolean skipCheck = _root == null;
      for (int i = 0; skipCheck || i < panels.length; i++) {
         skipCheck = false;
         if (panels[i].getClass().getName().equals(hint)) {
            return panels[i];
         }
      }
      return null;
   }

   private static final String[] STRINGS;
   static {
      // Two XOR-coded blobs; every chunk after the first of a blob is preceded by its length
      String[] strings = new String[5];
      int count = 0;
      String blob = "d@'7T\b\u000Bd@'7TytVK9\u00052UF#9[{aHN;?\r6}SH';K:}LB'vg0t^R9,p\"sKD=\u001BK:}LB'\bB;wS";
      int blobLength = blob.length();
      int chunkLength = 6;
      int pos = -1;
      int key = 71;
      boolean secondBlob = false;
      while (true) {
         pos++;
         char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
         int i = 0;
         do {
            int mask;
            switch (i % 7) {
               case 0:
                  mask = 120;
                  break;
               case 1:
                  mask = 96;
                  break;
               case 2:
                  mask = 18;
                  break;
               case 3:
                  mask = 31;
                  break;
               case 4:
                  mask = 100;
                  break;
               case 5:
                  mask = 18;
                  break;
               default:
                  mask = 85;
                  break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
         } while (i < chars.length);
         strings[count++] = new String(chars).intern();
         pos += chunkLength;
         if (pos < blobLength) {
            chunkLength = blob.charAt(pos);
            continue;
         }
         if (secondBlob) {
            break;
         }
         blob = "fx\u0003\u000E9_\b51\b\u0010v\u0018\bls\u001C\u0007m\u001C\b5";
         blobLength = blob.length();
         chunkLength = 13;
         pos = -1;
         key = 125;
         secondBlob = true;
      }
      STRINGS = strings;
   }
}
