package unnamed;

import java.awt.Font;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Panel showing a title and a read-only text area with formatted output.
 */
public class StatusPanel extends JPanel {

	private JLabel titleLabel;
    private JTextArea outputArea;
    private static final String[] texts;

    // Decodes the string table: two encoded blocks, each a sequence of length-prefixed chunks
    static {
        String[] decoded = new String[17];
        int count = 0;
        String key = "<~\u000Es;\u001E'AOv r\u00159\u000E\t.\u000B^1R(\u0000\n3w1\u00002\tV7\u001C/\b\u00101*~\fs;\u001E'ANv\"~@kP\u0006T7\u0013'\u000E\u0019\nF;\u00008\b\u00118cdR\nV7\u001C/\b\u00101cdR";
        int keyLen = key.length();
        char k = '\u0002';
        int p = -1;
        boolean secondBlock = false;
        while (true) {
            String blockString = key.substring(++p, p + k);
            char[] blocks = blockString.toCharArray();
            int xorKey = secondBlock ? 67 : 30;
            int i = 0;
            do {
                int ascii = i % 7 == 0 ? 0x0E : i % 7 == 1 ? '@' : i % 7 == 2 ? 'l' : i % 7 == 3 ? 'U' : i % 7 == 4 ? 0x7F : i % 7 == 5 ? '`' : 'H';
                blocks[i] = (char) (blocks[i] ^ (xorKey ^ ascii));
                i++;
            } while (i < blocks.length);
            decoded[count++] = (new String(blocks)).intern();
            if ((p += k) < keyLen) {
                k = key.charAt(p);
                continue;
            }
            if (secondBlock) {
                break;
            }
            key = "\u0003l\u000FpUMo$mHe\u001CTn?f\u000F{]GnmjA6HKb>#_wNW%\b\u0016^tqNL|\u0010\b\u0000lKcPF1m\b.fCz\u001C\u0013+}\n\u0016^tqNL|\u0010Xr\u0007\tf[wUOx\t\u000Eb[s[Ly49\u0011.fCz\u001C\u0013+|#\u001D6\r\u000Fl?lX\u0006\tjNzSD";
            keyLen = key.length();
            k = '#';
            p = -1;
            secondBlock = true;
        }
        texts = decoded;
    }

    /**
     * Constructor creates all the components needed by the {@link StatusPanel}
     * 
     * @param c category whose name is shown as the title, or null
     */
    public StatusPanel (Category2 c) {
    	
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS ));
        
        JPanel container = new JPanel();
        container.setBorder(new EtchedBorder(EtchedBorder.RAISED, null, null));
        container.setAlignmentX(1.0f);
        add(container);
        container.setLayout(new MigLayout("", texts[9], texts[12]));
        
        
        JLabel titleStatic = new JLabel(texts[14]);
        titleStatic.setFont(new Font(texts[16], Font.PLAIN, 15));
        container.add(titleStatic, texts[11]);
        
        this.titleLabel = new JLabel();
        this.titleLabel.setFont(new Font(texts[5], Font.BOLD, 15));
        this.titleLabel.setText(c != null ? c.getName() : texts[2]);
        container.add(this.titleLabel, texts[1]);
        
        JPanel panel = new JPanel();
        container.add(panel, texts[15]);
        
        this.outputArea = new JTextArea(texts[8]);
        this.outputArea.setOpaque(false);
        this.outputArea.setEditable(false);
        panel.add(this.outputArea);
        
        JPanel buttons = new JPanel();
        container.add(buttons, texts[4]);
        buttons.setVisible(false);
        this.addButtons(buttons, 0);
        
        this.setVisible(true);
    }
    
    private void addButtons (JPanel buttons, int min) {
        String lastText = MainWindow7.getLastText();
        
        // without a last text the first button is added unconditionally
    	for (int i = 0; (lastText == null && i == 0) || i < min; i++) {
        	JButton btn = new JButton(texts[13]);
        	buttons.add(btn);
        }
    }
    
    public void appendLine (String line) {
    	this.appendLines(new String[] { line });
    }
    
    public void appendLines (String[] lines) {
        String lastText = MainWindow7.getLastText();
    	
        String string = "";

        for (int i = 0; (lastText == null && i == 0) || i < lines.length; i++) {
            string += lines[i] + "\n";
        }

        this.outputArea.setText(string);
        this.outputArea.repaint();
    }
    
    public String getOutputText() {
    	return this.outputArea.getText();
    }

    /**
     * Formats a record as a labelled line.
     * 
     * @param record record to be formatted.
     * @return A string version of the input.
     */
    public static String formatRecord (Finding record) {
        
    	String formated = texts[3] + record.getKey() + "\n";
        return formated;
    }

    /**
     * Formats a String as a labelled line.
     * 
     * @param text String to be formatted.
     * @return A string version of the input.
     */
    public static String formatText (String text) {
    	return texts[10] + text + "\n";
    }

    /**
     * Formats an integer as a labelled line.
     * 
     * @param number Integer to be formatted.
     * @return A string version of the input.
     */
    public static String formatNumber (int number) {
    	return texts[7] + number + "\n";
    }
    
    /**
     * Formats a List of Integers as a labelled line.
     * 
     * @param list List to be formatted
     * @return A string version of the input.
     */
    public static String formatList (List<Integer> list) {
        String lastText = MainWindow7.getLastText();
        
    	String listString = "";
        int size = list.size();
        Iterator<Integer> iterator = list.iterator();
        
    	for (int i = 0; (lastText == null && i == 0) || iterator.hasNext(); i++) {
            int value = iterator.next();
            if (i < size - 1) {
                listString += value + texts[0];
                if (lastText != null) {
                    continue;
                }
            }
            listString += value + "";
        }
    	
        return texts[6] + listString + "\n";
    }
}
