package unnamed;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

class CellEditListener implements MouseListener{
    final SessionEditor owner;

    CellEditListener(SessionEditor owner){
        this.owner = owner;
    }


    public void mousePressed(MouseEvent arg0){
        new geometry.Clip(arg0.getX(), arg0.getY());
        boolean pub = ChoiceDialog2.isModeSet();
        int app = 0; //unused
        app++;
        switch(arg0.getButton()){
        case 1:
            if(pub) return;
            break;
        case 3:
            break;
        default:
            return;
        }
        int x = owner.table.getSelectedRow();
        int y = owner.table.getSelectedColumn();
        Balance j = owner.session.balanceList.get(x);
        if(y == (Integer)owner.columnIndex.get(labels[21])){
            int element = -1;
            if(JOptionPane.showConfirmDialog(owner, labels[0], labels[8], JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
                return;
            }
            owner.tableModel.removeRow(x);
            owner.session.removeBalance(j);
            int n = 0;
            Iterator<Balance> it = owner.session.getBalances().iterator();
            // without the mode flag the first entry is taken before any check
            boolean checkFirst = pub;
            while(!checkFirst || it.hasNext()){
                checkFirst = true;
                it.next().setIndex(n);
                owner.tableModel.setValueAt(n, n, 0);
                n++;
            }
            if(pub) return;
        }
        if(y == (Integer)owner.columnIndex.get(labels[23])){
            JFrame frame = new JFrame(labels[14]);
            JPanel panel = new JPanel();
            JPanel panel_1 = new JPanel();
            panel.add(panel_1, labels[5]);
            panel_1.setLayout(new MigLayout("", labels[18], labels[25]));
            panel_1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), labels[15], TitledBorder.CENTER, TitledBorder.TOP, null, null));
            JLabel lblNewLabel = new JLabel(labels[2]);
            panel_1.add(lblNewLabel, labels[16]);
            long n=j.getValue();
            final TimeUnit2 dC = Transforms.pickUnit(n);
            double initVal = n/TimeUnit2.toBase(1 ,dC);
            final JTextField messageInput = new JTextField();
            messageInput.setText(new StringBuilder().append(initVal).toString());
            messageInput.setColumns(10);
            panel_1.add(messageInput, labels[20]);
            final JComboBox<TimeUnit2> comboBox_2 = new JComboBox<TimeUnit2>(TimeUnit2.values());
            comboBox_2.setSelectedItem(dC);
            panel_1.add(comboBox_2, labels[24]);
            String[] strings = new String[]{labels[4], labels[1], labels[13]};
            final JComboBox<String> comboBox_1 = new JComboBox<String>(strings);
            panel_1.add(comboBox_1, labels[6]);

            JPanel panel_2 = new JPanel();
            panel.add(panel_2, labels[12]);


            JButton btnNewButton = new JButton(labels[7]);
            btnNewButton.addActionListener(e -> { boolean r = ChoiceDialog2.isFlagSet();
                                                  double time = Double.parseDouble(messageInput.getText());
                                                  TimeUnit2 selection = (TimeUnit2) comboBox_2.getSelectedItem();
                                                  long newTime = (long)TimeUnit2.toBase(time, selection);
                                                  String action = (String) comboBox_1.getSelectedItem();
                                                  long toSet = 0;
                                                  if(action.equals(labels[17])){
                                                      toSet = newTime;
                                                      if(!r){
                                                          j.setValue(toSet);
                                                          owner.tableModel.setValueAt(Transforms.format(toSet), x, y);
                                                          frame.setVisible(false);
                                                          return;
                                                      }
                                                  }
                                                  if(action.equals(labels[10])){
                                                      toSet = j.getValue() + newTime;
                                                      if(!r){
                                                          j.setValue(toSet);
                                                          owner.tableModel.setValueAt(Transforms.format(toSet), x, y);
                                                          frame.setVisible(false);
                                                          return;
                                                      }
                                                  }
                                                  if(action.equals(labels[22])){
                                                      toSet = j.getValue() - newTime;
                                                  }
                                                  j.setValue(toSet);
                                                  owner.tableModel.setValueAt(Transforms.format(toSet), x, y);
                                                  frame.setVisible(false);
                                                 });
            panel_2.setLayout(new MigLayout("", labels[11], labels[26]));
            panel_2.add(btnNewButton, labels[9]);
            JButton btnNewButton_1 = new JButton(labels[19]);
            btnNewButton_1.addActionListener(e -> frame.setVisible(false));
            panel_2.add(btnNewButton_1, labels[3]);
            frame.setAlwaysOnTop(true);
            frame.setBounds(100, 100, 450, 200);
            frame.add(panel);
            frame.setLocationRelativeTo(null);
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
        }
    }

    public void mouseReleased(MouseEvent e){}

    public void mouseClicked(MouseEvent e){}

    public void mouseEntered(MouseEvent e){}

    public void mouseExited(MouseEvent e){}

    private static final String[] labels;

    static {
        String[] decoded = new String[27];
        int count = 0;
        String data = "+\u0016jU\f\f\u0006\r\u001BnIZ\u0004I\u000F\u0016'\\\b\u0006KY\u0007o_Z\u001AC\n\u0000nU\u0014V\u00038\u0017c\b=\u0006u[\u000E\u0000I\u0017\b\u001A\u0016kVZX\u0006I\u0006*\u0016s\u001A\u000E\u0006\u0005\u0017\u001CuN\u0012\u0012\u001A\u0016kVZX\u0006HS5\u001AKEA\u000B\u001CpB\u000268\u000B+\u0016jU\f\f\u0006\u0014\u001Cq_\b\u001A\u0016kVZY\u0006I\u00038\u0017c\u0004\".\\g\u0005\n\u001CrN\u0012\b*\u0006eN\b\bE\r";
        int dataLength = "+\u0016jU\f\f\u0006\r\u001BnIZ\u0004I\u000F\u0016'\\\b\u0006KY\u0007o_Z\u001AC\n\u0000nU\u0014V\u00038\u0017c\b=\u0006u[\u000E\u0000I\u0017\b\u001A\u0016kVZX\u0006I\u0006*\u0016s\u001A\u000E\u0006\u0005\u0017\u001CuN\u0012\u0012\u001A\u0016kVZX\u0006HS5\u001AKEA\u000B\u001CpB\u000268\u000B+\u0016jU\f\f\u0006\u0014\u001Cq_\b\u001A\u0016kVZY\u0006I\u00038\u0017c\u0004\".\\g\u0005\n\u001CrN\u0012\b*\u0006eN\b\bE\r".length();
        char chunkLength = '"';
        int key = 54;
        boolean secondPart = false;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            // each character is XORed with the key and a seven-step mask
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 79;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 49;
                        break;
                    case 3:
                        mask = 12;
                        break;
                    case 4:
                        mask = 76;
                        break;
                    case 5:
                        mask = 95;
                        break;
                    default:
                        mask = 16;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            // the remaining labels come from a second block with its own key
            data = ".\u000Fr@\t\u0018\u0012\t\u0012aO\u001A\u0014]\u0003\b)\u0012aO\u001A\u0014]\u0003\u0018\u000E\u0002\u007FBNM\u0012]KrB\u0007\u001A\\\u0015Gg\\\u000F\u0014^\u0004\tt\u0006>\u0002g\u000E\u001A\u0012\u000F6\u0015zI\u0006\to6\u0000aA\u0019 i0\u0006.\u0006}M\u000B\u0011\u000E\u000E\u0002\u007FBNL\u0012]Kt\\\u0001\nJ\u0001N\b>\u0012qZ\u001C\u001CQ\u0019\b)\u0012aO\u001A\u0014]\u0003\u000E\u000E\u0002\u007FBNO\u0012]Kt\\\u0001\nJ\u00046:Hs\u00026:";
            dataLength = ".\u000Fr@\t\u0018\u0012\t\u0012aO\u001A\u0014]\u0003\b)\u0012aO\u001A\u0014]\u0003\u0018\u000E\u0002\u007FBNM\u0012]KrB\u0007\u001A\\\u0015Gg\\\u000F\u0014^\u0004\tt\u0006>\u0002g\u000E\u001A\u0012\u000F6\u0015zI\u0006\to6\u0000aA\u0019 i0\u0006.\u0006}M\u000B\u0011\u000E\u000E\u0002\u007FBNL\u0012]Kt\\\u0001\nJ\u0001N\b>\u0012qZ\u001C\u001CQ\u0019\b)\u0012aO\u001A\u0014]\u0003\u000E\u000E\u0002\u007FBNO\u0012]Kt\\\u0001\nJ\u00046:Hs\u00026:".length();
            chunkLength = '\u000f';
            key = 34;
            secondPart = true;
            offset = -1;
        }
        labels = decoded;
    }
}
