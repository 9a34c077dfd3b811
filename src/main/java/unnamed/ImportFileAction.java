package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;

class ImportFileAction
extends AbstractAction
{
    ImportFileAction(MainWindow3 mainWindow, String title, MainWindow3 parent3)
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
        int[] ints = Session3.getFlags();
        appfilechooser.setFileSelectionMode(0);
        appfilechooser.setAcceptAllFileFilterUsed(false);
        appfilechooser.setMultiSelectionEnabled(true);
        appfilechooser.addChoosableFileFilter(MainWindow3.importFileFilter);
        appfilechooser.setFileFilter(MainWindow3.importFileFilter);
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
                        frame.ready = frame.controller.importArchive(archivereader, null);
                        MenuOwner menuowner = MenuOwner.getInstance();
                        menuowner.activate(menuowner.lookup(strings[0]));
                    }
                }
                catch (Exception exception1)
                {
                    Log.logger.error(new StringBuilder(strings[2]).append(Log.describe(exception1)).toString());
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
    private static final int[] KEY_TABLE = {102, 46, 25, 78, 19, 127, 120};
    private static final String strings[];
    static 
    {
        String[] decoded = new String[4];
        int count = unpack("M>\u000EAKsh{v\u000FS\u001C'ep\"\u0013_\u000Et\u0019W;\u0011Y\u0019s \u007Fv\u0012U\u0003bdk:\u0004\u0016\nucv?\u0017S", '\u0014', 120, decoded, 0);
        unpack("m\t$j?\u0017^A\u0012qo6G_\\\u0012q`)X]\u000E\u00129o(\u0017VG\n4<{\u0006g\u000B!i)C", '!', 72, decoded, count);
        strings = decoded;
    }
    
}
