package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TextInputDialog extends JDialog implements ActionListener, PropertyChangeListener {

    JOptionPane optionPane;
    private boolean confirmed = false;
    private String confirmOption;
    private Object[] options;

    private String text;
    private JTextField textField;

    private static final String[] strings;

    static {
        // Two encoded blobs, each a run of length-prefixed, XOR-masked chunks
        String[] decoded = new String[5];
        int count = decodeChunks("1\u0012n\u00022\u0016v\u0002:0\u0005\u0003\u001Aq\u00146", '\u0007', 69, decoded, 0);
        decodeChunks("S{\u0016pSs\nyp\bqBW\u0016|k\u001D", '\u0006', 32, decoded, count);
        strings = decoded;
    }


    public JOptionPane getOptionPane() {
        return optionPane;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public String getInput() {
        return textField.getText();
    }

    public TextInputDialog(Frame aFrame, String title, String defText) {
        super(aFrame, true);

        this.confirmOption = strings[1];
        options = new Object[]{confirmOption, strings[0]};

        this.text = "";

        setTitle(defText);

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());

        textField = new JTextField(15);
        textField.setText(defText);

        p.add(textField, strings[3]);

        // 1x1 transparent image, so the option pane shows no visible icon
        BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

        optionPane = new JOptionPane(p, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION,
                new ImageIcon(bi),
                options, options[0]);

        setContentPane(optionPane);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new InputDialogWindowListener(this));
        addComponentListener(new InputDialogComponentListener(this));

        optionPane.addPropertyChangeListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * This method reacts to state changes in the option pane.
     */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();

        if (isVisible() && (e.getSource() == optionPane)
                && (strings[2].equals(prop) || strings[4].equals(prop))) {
            Object value = optionPane.getValue();

            if (value instanceof String && confirmOption.equals((String) value)) {
                confirmed = true;
            }

            setVisible(false);
        }
    }

    private static int decodeChunks(String blob, int firstLength, int key, String[] out, int index) {
        int chunkLength = firstLength;
        int position = 0;
        while (true) {
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] = (char) (chars[j] ^ (key ^ mask(j % 7)));
            }
            out[index++] = new String(chars).intern();
            position += chunkLength;
            if (position >= blob.length()) {
                return index;
            }
            // The next chunk's length is stored in the char before it
            chunkLength = blob.charAt(position);
            position++;
        }
    }

    private static int mask(int slot) {
        switch (slot) {
            case 0:
                return 48;
            case 1:
                return 62;
            case 2:
                return 88;
            case 3:
                return 36;
            case 4:
                return 22;
            case 5:
                return 33;
            default:
                return 87;
        }
    }
}
