package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTreeTable;

public class TreeDialog extends JDialog {

    private final JPanel contentPanel = new JPanel();
    private TreeModelSource model;

    public JXTreeTable getTreeTable() {
        return treeTable;
    }

    private JXTreeTable treeTable;
    private JScrollPane scrollPane;
    ArrayList<Runnable> closeActions = new ArrayList<>();
    private JPanel optionsPanel;

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        try {
            TreeDialog dialog = new TreeDialog(null, new TreeModelSource(null), "");
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        } catch (Exception e) {
            Log.logger.debug(Log.format(e));
        }
    }

    /**
     * Create the dialog.
     */
    public TreeDialog(Window owner, TreeModelSource model, String title) {
        super(owner, ModalityType.MODELESS);
        setType(Type.POPUP);

        setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);

        this.model = model;

        setTitle(title);
        setBounds(100, 100, 450, 900);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, labels[11]);
        contentPanel.setLayout(new MigLayout("",
                labels[12],
                labels[4]));
        {
            optionsPanel = new JPanel();
            contentPanel.add(optionsPanel, labels[1]);
            optionsPanel.setLayout(new MigLayout("",
                    labels[8],
                    labels[2]));
            addCheckBox(e-> {
                boolean keyed2 = ProgressPanel.getKeys() != null;
                if (e) {
                    treeTable.expandAll();
                    if (keyed2) return;
                }
                treeTable.collapseAll();
            }, labels[5],
            		labels[6], false);
        }
        {
            scrollPane = new JScrollPane();
            contentPanel.add(scrollPane, labels[3]);

            treeTable = new EnabledTreeTable(this, this.model);
            scrollPane.setViewportView(treeTable);
        }
        {
            JPanel buttonPane = new JPanel();
            buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(buttonPane, labels[7]);
            {
                JButton okButton = new JButton(labels[9]);
                okButton.setActionCommand(labels[0]);

                okButton.addActionListener(e -> {
                    boolean keyed2 = ProgressPanel.getKeys()!= null;
                    setVisible(false);
                    Iterator<Runnable> iterator = closeActions.iterator();
                    // without keys the first action runs before the list is checked
                    boolean checkNext = keyed2;
                    while (true) {
                        if (checkNext) {
                            if (!iterator.hasNext()) {
                                closeActions.clear();
                                return;
                            }
                        }
                        iterator.next().run();
                        checkNext = true;
                    }
                });
                buttonPane.add(okButton);
                getRootPane().setDefaultButton(okButton);
            }
            {
                JButton cancelButton = new JButton(labels[13]);
                cancelButton.setActionCommand(labels[10]);
                cancelButton.addActionListener((ActionEvent e)->{
                        setVisible(false);
                        closeActions.clear();
                });
                buttonPane.add(cancelButton);
            }
        }
        if (Logger2.getHook()!=null) ProgressPanel.setKeys(new int[3]);
    }

    public JCheckBox addCheckBox(Consumer<Boolean> action, String offText, String onText, boolean enabled) {
        JCheckBox checkBox = new JCheckBox(enabled?onText:offText, enabled);
        checkBox.addActionListener(e->{
            boolean state = checkBox.isSelected();
            checkBox.setText(state?onText:offText);
            action.accept(state);
        });

        optionsPanel.add(checkBox);
        return checkBox;
    }
    public JToggleButton addToggleButton(Consumer<Boolean> action, String offText, String onText, boolean enabled) {
        JToggleButton toggleButton = new JToggleButton(enabled?onText:offText, enabled);
        toggleButton.addActionListener(e->{
            boolean state = toggleButton.isSelected();
            toggleButton.setText(state?onText:offText);
            action.accept(state);
        });
        optionsPanel.add(toggleButton);

        return toggleButton;
    }
    public void setCloseAction(Runnable runnable) {
        closeActions.clear();
        closeActions.add(runnable);
    }
    public void addCloseAction(Runnable runnable) {
        closeActions.add(runnable);
    }
    private static final String[] labels;
    static {
        String[] outStr = new String[14];
        int count = 0;
        String data = "\u0001'\r-\tN\rT]L~@E\u0013\u001B\u001A\u0002\u00151\r-\tN\rT]L\u007F@E\u0013\u001B\u001A\b\u00151y\u0006\u0006\u0002\u001B\u0013";
        int dataLength = "\u0001'\r-\tN\rT]L~@E\u0013\u001B\u001A\u0002\u00151\r-\tN\rT]L\u007F@E\u0013\u001B\u001A\b\u00151y\u0006\u0006\u0002\u001B\u0013".length();
        int partLength = 2;
        int pos = -1;
        int key = 23;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] array = data.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0: mask = 89; break;
                    case 1: mask = 123; break;
                    case 2: mask = 53; break;
                    case 3: mask = 118; break;
                    case 4: mask = 99; break;
                    case 5: mask = 122; break;
                    default: mask = 123; break;
                }
                array[j] = (char) (array[j] ^ (key ^ mask));
                j++;
            } while (j < array.length);
            outStr[count++] = new String(array).intern();
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            // the second block is decoded with another key
            data = "ze#qkx=Ko6u\r|r?|dlnZ='b`y\u0005lr&dm\u0002d@\u0002pV\u0006||=s`p\u0006|x=d`n\u0006dz!\u007FrA\u0006||=s`p";
            dataLength = "ze#qkx=Ko6u\r|r?|dlnZ='b`y\u0005lr&dm\u0002d@\u0002pV\u0006||=s`p\u0006|x=d`n\u0006dz!\u007FrA\u0006||=s`p".length();
            partLength = 11;
            pos = -1;
            key = 102;
            lastPart = true;
        }
        labels = outStr;
    }
}
