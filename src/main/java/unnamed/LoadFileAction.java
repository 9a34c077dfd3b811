package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;

class LoadFileAction
extends AbstractAction
{
    LoadFileAction(MainWindow3 mainWindow, String title, MainWindow3 parent3)
    {
        super(title);
        frame = mainWindow;
        parent = parent3;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        AppFileChooser appfilechooser = new AppFileChooser();

        appfilechooser.setDialogTitle(Messages.format(strings[1], new Object[0]));
        appfilechooser.setFileSelectionMode(0);
        appfilechooser.setAcceptAllFileFilterUsed(false);
        int[] ints = Session3.getFlags();
        appfilechooser.setMultiSelectionEnabled(true);
        appfilechooser.addChoosableFileFilter(MainWindow3.loadFileFilter);
        appfilechooser.setFileFilter(MainWindow3.loadFileFilter);
        int i = appfilechooser.showDialog(parent, Messages.format(strings[3], new Object[0]));
        if(i == 0)
        {
            File afile[] = appfilechooser.getSelectedFiles();
            File afile1[] = afile;
            int j = afile1.length;
            for(int k = 0; k < j;)
            {
                File file = afile1[k];
                String s = file.getAbsolutePath();
                try (FileInputStream fis = new FileInputStream(s))
                {
                    ArchiveReader archivereader = new ArchiveReader(fis);
                    if(frame.mainPanel != null)
                    {
                        frame.ready = frame.controller.loadArchive(archivereader, null);
                        MenuOwner menuowner = MenuOwner.getInstance();
                        menuowner.activate(menuowner.lookup(strings[2]));
                    }
                }
                catch (Exception exception1)
                {
                    Log.logger.error(new StringBuilder(strings[0]).append(Log.describe(exception1)).toString());
                }
                k++;
            }

            frame.setVisible(true);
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
    private final MainWindow3 parent;
    private static final int[] KEY_TABLE = {36, 24, 43, 97, 116, 103, 83};
    private static final String strings[];
    static 
    {
        String[] decoded = new String[4];
        int count = unpack("rbK\u0018\u0005R(^y\u001E\u0018\u000E\u0013\"\u0011yV\u0011A\u0001%YhZ\u0001\r\u0017fWdR\u0011[R", '"', 21, decoded, 0);
        unpack("\u0007\u0018%j;i\u001C8\u0014,k\u007F}P.W%|x`U=\u0012\u0014\u0018\u001F+y;|T.W*kl(Y%\u00036g~{\u0004\u0007\u0018%j", '\u0017', 111, decoded, count);
        strings = decoded;
    }
    
}
