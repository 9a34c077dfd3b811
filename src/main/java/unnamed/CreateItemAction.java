package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class CreateItemAction
extends AbstractAction
{
    CreateItemAction(MainWindow3 mainWindow, String title)
    {
        super(title);
        frame = mainWindow;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        if(frame.controller.getInputs().size() == 0 || frame.controller.getOutputs().size() == 0)
        {
            JOptionPane joptionpane = new JOptionPane();
            String s = "";
            if(frame.controller.getInputs().size() == 0)
                s = s + strings[1];
            if(frame.controller.getOutputs().size() == 0)
                s = s + strings[2];
            JOptionPane.showMessageDialog(frame, s, strings[3], 1);
        } else
        {
            TrackEditor recordpresentation = new TrackEditor(strings[0], frame, null);
            frame.controller.addEditor(recordpresentation);
            recordpresentation.setVisible(true);
            recordpresentation.pack();
            frame.repaint();
        }
    }

    // Strings are stored as length-prefixed chunks, each scrambled with a XOR key.
    private static int unpack(String packed, char firstLength, int key, String[] out, int index)
    {
        int position = -1;
        char chunkLength = firstLength;
        while (true)
        {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do
            {
                chars[j] = (char) (chars[j] ^ (key ^ KEY_TABLE[j % 7]));
                j++;
            } while (j < chars.length);
            out[index++] = new String(chars).intern();
            position += chunkLength;
            if (position >= packed.length())
                return index;
            chunkLength = packed.charAt(position);
        }
    }

    final MainWindow3 frame;
    private static final int[] KEY_TABLE = {126, 74, 73, 83, 14, 66, 114};
    private static final String strings[];
    static 
    {
        String[] decoded = new String[4];
        int count = unpack("\b\u0017\u0006KB\b+%\u0019\u0017\b\u001DQ\u0002X\n?2R\u0018\u0018\u0016\u0019%(\u001C\u0014\bB\u001F.hx", '\t', 56, decoded, 0);
        unpack("\u001E\u000BG\u0012U\u0018,%\u0010G\u0014SL??\n\t\u0018C\u001894Jm\u0015\u0013\u0005\t\u0013O\u0018|3\u0016\u0002\u001CT\t|1D\u0013\u000FA\u000F7", '\u0018', 46, decoded, count);
        strings = decoded;
    }
    
}
