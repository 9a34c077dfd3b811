package unnamed;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import net.miginfocom.swing.MigLayout;

public class ItemPickerDialog extends JDialog {

   private static final long serialVersionUID = 1L;

   private List<String>   names;

   /**
    * Construct a new ItemPickerDialog
    *
    * @param parent owner frame
    * @param checks resolves each name
    * @param strings names to list
    */
   public ItemPickerDialog(JFrame parent, Checks2 checks, String... strings){
      this(parent, checks, Arrays.asList(strings));
   }

   /**
    * Construct a new ItemPickerDialog
    *
    * @param parent {@link JFrame}
    * @param names names to list
    */
   public ItemPickerDialog(JFrame parent, Checks2 checks, List<String> names){
      super(parent, ModalityType.APPLICATION_MODAL);

      this.names   = names;
      final String[] _root = FlagHolder.getFlags();

      buildLayout(checks);
      if (FlagState.getState() != null) {
         FlagHolder.setFlags(new String[1]);
      }
   }

   private static final String[] STRINGS;

   private void buildLayout(Checks2 checks) {
      final String[] _root = FlagHolder.getFlags();
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setTitle(STRINGS[7]);
      getContentPane().setLayout(new MigLayout("", STRINGS[10], STRINGS[8]));

      setResizable(false);
      boolean placed = false;
      if (getParent() != null) {
         setBounds(getParent().getX(), getParent().getY(), 356, 356);
         setMaximumSize(new Dimension(getParent().getWidth() / 2, getParent().getHeight() / 2));
         placed = _root == null;
      }
      if (!placed) {
         setBounds(100, 100, 356, 356);
         setMaximumSize(new Dimension(512, 512));
      }

      {
         JScrollPane scrollPane = buildScrollPane(checks);
         getContentPane().add(scrollPane, STRINGS[2]);
      }
      {
         JButton btnNewButton = new JButton(STRINGS[9]);
         btnNewButton.addActionListener(e -> dispose());
         getContentPane().add(btnNewButton, STRINGS[3]);
      }
      pack();
   }

   private JScrollPane buildScrollPane(Checks2 checks) {
      final String[] _root = FlagHolder.getFlags();
      JPanel panel = new JPanel();
      StringBuilder builder = new StringBuilder();
      builder.append(STRINGS[5]);
      // With the flag set the first step runs before the loop condition is checked
      boolean skipCheck = _root != null;
      for (int a = 0; skipCheck || a < this.names.size(); a++) {
         skipCheck = false;
         builder.append(STRINGS[1]);
      }
      panel.setLayout(new MigLayout("", STRINGS[4], builder.toString()));
      int count = 0;
      Iterator<String> iterator = this.names.iterator();
      skipCheck = _root != null;
      while (skipCheck || iterator.hasNext()) {
         skipCheck = false;
         String name = iterator.next();
         ItemRow row = new ItemRow(checks.lookup(name));
         panel.add(row, String.format(STRINGS[0], count++));
         JSeparator separator1 = new JSeparator();
         panel.add(separator1, String.format(STRINGS[6], count++));
      }
      JScrollPane scrollPane = new JScrollPane(panel);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      if (getParent() != null) {
         scrollPane.setMaximumSize(new Dimension(getParent().getWidth(), getParent().getHeight() / 2));
         if (_root == null) {
            return scrollPane;
         }
      }
      scrollPane.setMaximumSize(new Dimension(356, 356));
      return scrollPane;
   }
   static {
      // Two XOR-coded blobs; every chunk after the first of a blob is preceded by its length
      String[] strings = new String[11];
      int count = 0;
      String blob = "\u007F\u0010ZGWB\u00049\u0011\u001A_\u0018\u0002\u0004G(mv\r\u007F\u0010ZGWB\u0004,YQY\u0018\u0005\u0015\u007F\u0010ZGWB\u0004-YWG\u001E\u0015JdUDB\u0010\u001AP\u000BG\u0012DD\u0000^Bu\u0019Zv\u0002G(\u000F\u007F\u0010ZGWB\u00049\u0011\u001AL\u0005\u001DSd\u000EP\u001CUN\u0019\u0011A<\u0018S_\u0012\u0000W\bG\u0012DD\u0000/\u007FA\u0005_\u0019YX\u0012";
      int blobLength = blob.length();
      int chunkLength = 13;
      int pos = -1;
      int key = 53;
      boolean secondBlob = false;
      while (true) {
         pos++;
         char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
         int i = 0;
         do {
            int mask;
            switch (i % 7) {
               case 0:
                  mask = 41;
                  break;
               case 1:
                  mask = 64;
                  break;
               case 2:
                  mask = 3;
                  break;
               case 3:
                  mask = 30;
                  break;
               case 4:
                  mask = 66;
                  break;
               case 5:
                  mask = 71;
                  break;
               default:
                  mask = 17;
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
         blob = "/z,,hG";
         blobLength = blob.length();
         chunkLength = 6;
         pos = -1;
         key = 93;
         secondBlob = true;
      }
      STRINGS = strings;
   }
}
