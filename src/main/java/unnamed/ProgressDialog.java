package unnamed;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog {

   private static final long serialVersionUID = 1L;

   /**
    * Creates new form ProgressDialog
    */
   public ProgressDialog(Frame parent, boolean modal) {
      super(parent, modal);
      initComponents();
      setLocationRelativeTo(parent);
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   private void initComponents() {

      progressBar = new JProgressBar();
      messageLabel = new JLabel();

      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle(strings[1]);
      setResizable(false);
      setUndecorated(true);
      setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

      progressBar.setIndeterminate(true);

      messageLabel.setText(strings[0]);

      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING,
                  layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE,
                        Short.MAX_VALUE)
                        .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 352,
                              GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
            .addGroup(layout.createSequentialGroup().addGap(155, 155, 155).addComponent(messageLabel)
                  .addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
            GroupLayout.Alignment.TRAILING,
            layout.createSequentialGroup().addGap(19, 19, 19).addComponent(messageLabel)
                  .addGap(18, 18, 18)
                  .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 25,
                        GroupLayout.PREFERRED_SIZE)
                  .addContainerGap()));

      pack();
   }

   private JLabel messageLabel;
   private JProgressBar progressBar;
   private static final String[] strings;

   static {
      String[] strArray = new String[2];
      int n = 0;
      String s2 = "yM~/Lb\u001E@Qvb\u0007?\byM~+[t\u001EZ";
      int n2 = "yM~/Lb\u001E@Qvb\u0007?\byM~+[t\u001EZ".length();
      char c = '\r';
      int n3 = -1;
      while (true) {
         n3++;
         char[] cArray = s2.substring(n3, n3 + c).toCharArray();
         int n5 = 0;
         // each character is XORed with 21 and a key repeating every 7 characters
         do {
            int key;
            switch (n5 % 7) {
               case 0:
                  key = 60;
                  break;
               case 1:
                  key = 42;
                  break;
               case 2:
                  key = 4;
                  break;
               case 3:
                  key = 89;
                  break;
               case 4:
                  key = 60;
                  break;
               case 5:
                  key = 4;
                  break;
               default:
                  key = 120;
                  break;
            }
            cArray[n5] = (char) (cArray[n5] ^ (21 ^ key));
            n5++;
         } while (n5 < cArray.length);
         strArray[n++] = new String(cArray).intern();
         if ((n3 += c) < n2) {
            c = s2.charAt(n3);
            continue;
         }
         break;
      }
      strings = strArray;
   }
}
