package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class ChoiceDialog extends JDialog {

   private static final long serialVersionUID = -1385175209613859822L;

   public Style defaultStyle;
   public Style fontStyle;
   public Style errorStyle;

   JRadioButton standardRadio;
   JRadioButton advancedRadio;

   private JPanel actionPanel;
   private JPanel radioPanel;
   private LogoPanel infoPanel;
   private JButton okButton;

   // 0 once accepted, 2 while cancelled
   public int result = 2;

   private final ButtonGroup modeGroup = new ButtonGroup();
   public String lastValue = "";

   private ActivationType mode = ActivationType.UNDEFINED;
   ActionListener escListener = e -> cancel();

   private JTextPane textPane;
   private JScrollPane scrollPane;
   private static final String[] strings;

   static {
      String[] decoded = new String[43];
      int count = 0;
      String packed = "|@\">'B\u001FNK<}\"\u0007\u001EOS\r\njH>>#\u001E\u0018DB4\u0005ND??#\u0004|z\u000B\f\u0006cN1=?\t\u0002|z\u0002|z\u0005ND??#\u001FdO?>#\u000BYSO5q5\n\u0010SN??p\u001A\u0016\u0007F3%9\u0018\u0018SB~\u000FDB<=p^Y\u0017\u000Bp6\"\u0001\u000E_\u0019hW$8?\u0000\n\u0007P9%8\u0001\fS\u00071q'\u000F\u000BIN>6\u0005BU\">\"\u0018hW$8?\u0000\n\u0007H6q$\u0006\u001C\u0007W\">7\u001C\u0018J-Z\u0015dF>v$N\nOH'q$\u0006\u001C\u0007S5)$TY\bDB<=p^Y\u0016\u0004AH>%\u0002\u001D-\u0006DF>25\u0002\u001A\bU5\"?\u001B\u000BDB#~9\u0003\u0018@B#~9\r\u0016I\t ?7\u0002hl\bDB<=p_Y\u0017\u000B|@\">'B\u001FNK<\f\u0002hl\u0002HL\u000FDB<=p^Y\u0016\u000Bp6\"\u0001\u000E_\bDB<=p^Y\u0017\u0006|@\">'3\u0006dF>25\u0002\bDB<=p^Y\u0017\bDB<=p^Y\u0017\u0007CB60%\u0002\r\bNI#4$\u001DY\u0017";
      int packedLength = "|@\">'B\u001FNK<}\"\u0007\u001EOS\r\njH>>#\u001E\u0018DB4\u0005ND??#\u0004|z\u000B\f\u0006cN1=?\t\u0002|z\u0002|z\u0005ND??#\u001FdO?>#\u000BYSO5q5\n\u0010SN??p\u001A\u0016\u0007F3%9\u0018\u0018SB~\u000FDB<=p^Y\u0017\u000Bp6\"\u0001\u000E_\u0019hW$8?\u0000\n\u0007P9%8\u0001\fS\u00071q'\u000F\u000BIN>6\u0005BU\">\"\u0018hW$8?\u0000\n\u0007H6q$\u0006\u001C\u0007W\">7\u001C\u0018J-Z\u0015dF>v$N\nOH'q$\u0006\u001C\u0007S5)$TY\bDB<=p^Y\u0016\u0004AH>%\u0002\u001D-\u0006DF>25\u0002\u001A\bU5\"?\u001B\u000BDB#~9\u0003\u0018@B#~9\r\u0016I\t ?7\u0002hl\bDB<=p_Y\u0017\u000B|@\">'B\u001FNK<\f\u0002hl\u0002HL\u000FDB<=p^Y\u0016\u000Bp6\"\u0001\u000E_\bDB<=p^Y\u0017\u0006|@\">'3\u0006dF>25\u0002\bDB<=p^Y\u0017\bDB<=p^Y\u0017\u0007CB60%\u0002\r\bNI#4$\u001DY\u0017".length();
      char chunkLength = '\u0011';
      int index = -1;
      int base = 57;
      boolean secondPart = false;
      while (true) {
         index++;
         char[] chars = packed.substring(index, index + chunkLength).toCharArray();
         int position = 0;
         // each character is XORed with the base and a key repeating every 7 characters
         do {
            int key;
            switch (position % 7) {
               case 0:
                  key = 30;
                  break;
               case 1:
                  key = 30;
                  break;
               case 2:
                  key = 105;
                  break;
               case 3:
                  key = 104;
                  break;
               case 4:
                  key = 105;
                  break;
               case 5:
                  key = 87;
                  break;
               default:
                  key = 64;
                  break;
            }
            chars[position] = (char) (chars[position] ^ (base ^ key));
            position++;
         } while (position < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((index += chunkLength) < packedLength) {
            chunkLength = packed.charAt(index);
            continue;
         }
         if (secondPart) {
            break;
         }
         // the remaining strings come from a second block with another base
         packed = "MK54yWP\u001C\u0002y?+\b\u0007\u0002\u000E1xhU@\u0012mF67*\u0002PZF<x<\u0003\u0019ZG66\fus\u0002\u0005\u0002\u0000\u0002AY\u0004\u0003\u0004\u0006mO7;<\u000B\bG@*=-\u0014P\u001E\u0006jG846\u0000\u0018a^-16\t\u0003\u000EY0,1G\u0011\u000EY8*7\u000E\u001EI\u0014S\u000FMK54yWP\u001D\u0002y?+\b\u0007V\u0010}Z86=\u0006\u0002J\u000E<<0\u0013\u0019A@\u0004us\u0002\u0005\u0010oJ/97\u0004\u0015J\u000E<<0\u0013\u0019A@";
         packedLength = "MK54yWP\u001C\u0002y?+\b\u0007\u0002\u000E1xhU@\u0012mF67*\u0002PZF<x<\u0003\u0019ZG66\fus\u0002\u0005\u0002\u0000\u0002AY\u0004\u0003\u0004\u0006mO7;<\u000B\bG@*=-\u0014P\u001E\u0006jG846\u0000\u0018a^-16\t\u0003\u000EY0,1G\u0011\u000EY8*7\u000E\u001EI\u0014S\u000FMK54yWP\u001D\u0002y?+\b\u0007V\u0010}Z86=\u0006\u0002J\u000E<<0\u0013\u0019A@\u0004us\u0002\u0005\u0010oJ/97\u0004\u0015J\u000E<<0\u0013\u0019A@".length();
         chunkLength = '\u0015';
         index = -1;
         base = 48;
         secondPart = true;
      }
      strings = decoded;
   }

   public ChoiceDialog(JDialog parent, final ActivationType mode) {
      super(parent, Dialog.ModalityType.APPLICATION_MODAL);

      this.getRootPane().registerKeyboardAction(escListener,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

      setIconImage(
            Toolkit.getDefaultToolkit().getImage(ChoiceDialog.class.getResource(strings[18])));

      this.mode = mode;
      addWindowListener(new DialogCloseListener2(this, mode));
      setTitle(strings[33]);
      setSize(380, 407);
      getContentPane().setLayout(new MigLayout("", strings[21], strings[34]));

      infoPanel = new LogoPanel(false);
      getContentPane().add(infoPanel, strings[9]);

      radioPanel = new JPanel();
      radioPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      getContentPane().add(radioPanel, strings[24]);
      radioPanel.setLayout(new MigLayout("", strings[26], strings[3]));

      standardRadio = new JRadioButton(strings[40]);
      standardRadio.setFont(new Font(strings[37], Font.PLAIN, 12));
      standardRadio.addActionListener(e -> fillReport());
      modeGroup.add(standardRadio);
      standardRadio.setSelected(true);
      radioPanel.add(standardRadio, strings[25]);

      advancedRadio = new JRadioButton(strings[42]);
      advancedRadio.setFont(new Font(strings[4], Font.PLAIN, 12));
      advancedRadio.addActionListener(e -> fillReport());
      modeGroup.add(advancedRadio);
      radioPanel.add(advancedRadio, strings[14]);

      actionPanel = new JPanel();
      actionPanel.setBorder(null);
      getContentPane().add(actionPanel, strings[39]);
      actionPanel.setLayout(new MigLayout(strings[31], strings[0], strings[5]));
      JPanel buttonPane = new JPanel();
      actionPanel.add(buttonPane, strings[28]);
      buttonPane.setLayout(new MigLayout(strings[36], strings[41], strings[6]));
      JButton cancelButton = new JButton(strings[27]);
      cancelButton.setActionCommand(strings[35]);
      cancelButton.setIcon(IconLoader.loadIcon(strings[2], strings[17], 16));
      cancelButton.addActionListener(e -> cancel());
      buttonPane.add(cancelButton, strings[29]);
      okButton = new JButton(strings[19]);
      okButton.setFont(new Font(strings[4], Font.BOLD, 11));
      okButton.setActionCommand(strings[22]);
      okButton.setIcon(IconLoader.loadIcon(strings[7], strings[23], 16));
      okButton.addActionListener(e-> accept());
      getRootPane().setDefaultButton(okButton);
      buttonPane.add(okButton, strings[20]);

      scrollPane = new JScrollPane();
      getContentPane().add(scrollPane, strings[32]);

      textPane = new JTextPane();
      scrollPane.setViewportView(textPane);
      textPane.setText(strings[8]);

      pack();
      setLocationRelativeTo(parent);

      defaultStyle = textPane.getStyle(strings[30]);
      fontStyle = textPane.addStyle(strings[15], defaultStyle);
      StyleConstants.setFontFamily(fontStyle, strings[1]);
      errorStyle = textPane.addStyle(strings[11], fontStyle);
      StyleConstants.setForeground(errorStyle, Color.RED);
   }

   final void fillReport() {
      Document doc = textPane.getDocument();
      try {
         doc.remove(0, doc.getLength());
      } catch (BadLocationException e) {
         Log.logger.debug(Log.formatException(e));
      }
      appendText(strings[12]);
      appendText(strings[38]);
      for (CheckStep step : CheckStep.values()) {
         if (step.isWarning()) {
            appendText(step.getLabel() + "\n");
         }
      }
      appendText("\n");
      appendText(strings[10]);
      appendText(strings[16]);
      for (CheckStep step : CheckStep.values()) {
         if (!step.isWarning()) {
            appendText(step.getLabel() + "\n");
         }
      }
      okButton.setEnabled(true);
   }

   public void appendText(String text) {
      try {
         Document doc = textPane.getDocument();
         textPane.setCaretPosition(doc.getLength());
         textPane.replaceSelection(text);
         Rectangle r = textPane.modelToView(doc.getLength());
         if (r != null) {
            textPane.scrollRectToVisible(r);
         }
      } catch (BadLocationException exc) {
         System.out.println(strings[13] + exc);
      }
   }

   private void accept() {
      result = 0;
      setVisible(false);

      lastValue = "";
      mode = (standardRadio.isSelected()) ? ActivationType.EDFSTANDARD : ActivationType.EDFAVANCEE;
   }

   final void cancel() {
      result = 2;
      setVisible(false);
   }

   public int getResult() {
      return result;
   }

   public ActivationType getMode() {
      return mode;
   }

}
