package unnamed;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;

public class ProgressFrame extends JFrame {

    private static boolean headless = false;
    private JToolBar toolBar;
    private JButton startButton;
    JProgressBar progressBar;
    JLabel statusLabel;

    static final ExecutorService executor;
    private static final String[] strings;

    static {
        // Decode the string table, packed in two parts with different keys
        String[] decoded = new String[14];
        int count = unpackStrings("\u00175<+m\b{(:-\"\u0017;?\u0001u\u0005\u00155-4%\u0006\u0018?14(\u0013", '\u0005', 113, decoded, 0);
        unpackStrings("v\\^APj\u0010A\\T\u000EE`\\QQC\u000ETfD]\u0014XCBhUF\f\u001B@Y[NmC\u001BX^MH\u001EeFT]P/cAUCZ\u0003{_\u0015YPEF/D]A\\LMnYYG\na\\DCAaQ\\XB\u0006A\\DCA|\t@GT\\\rg_XQ\u0006v\\^APj\u0005f@P\\W\nA\\DCA|\u001EY[V", '\u001d', 31, decoded, count);
        strings = decoded;

        int threads;
        headless = true; // default false
        threads = headless ? 1 : Runtime.getRuntime().availableProcessors();
        executor = Executors.newFixedThreadPool(threads);
    }

    public ProgressFrame() throws HeadlessException {
        JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
        // Create toolbar
        JToolBar tb = new JToolBar(JToolBar.HORIZONTAL);
        startButton = createButton(strings[12], "",
                (ae) -> startWork());
        tb.add(startButton);
        toolBar = tb;
        tb.setFloatable(false);
        getContentPane().add(strings[3], tb);
        // Panel for progress
        progressBar = new JProgressBar(0, 1000);
        statusLabel = new JLabel(strings[7]);
        progressBar.setMinimumSize(new Dimension(400, progressBar.getMinimumSize().height));
        statusLabel.setMinimumSize(new Dimension(400, statusLabel.getMinimumSize().height));
        main.add(statusLabel);
        main.add(progressBar);
        getContentPane().add(strings[4], main);

        progressBar.setValue(0);
        pack();
    }

    private void startWork() {
        Runnable task = new WorkerTask(this, this);
        new Thread(task).start();
    }

    final void collectFiles(File root, ArrayList<FileEntry> al) 
    {
        File iFile[] = root.listFiles(ImageFileTool.imageFileFilter);
        if (iFile == null) return;
        int fileCount = iFile.length;

        for (int i = 0; i < fileCount; i++) 
        {
            File f = iFile[i];
            if (f.isDirectory()) {
                String filename = f.getName();
                if (filename.contains(strings[9])) continue;
                collectFiles(f,al);
            } 
            else
            {
                AudioFile audio = new AudioFile (f.toPath(), null);
                al.add(new FileEntry(audio));
            }
        }
    }

    final File promptForDirectory()
    {
        AppFileChooser fc = new AppFileChooser();
        fc.setDialogTitle(strings[5]);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        File defdir = new File(strings[2]);
        fc.setCurrentDirectory(defdir);
        int returnVal = fc.showDialog(this, strings[11]);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        return fc.getSelectedFile();
    }

    private JButton createButton(String text, String tooltip,
            java.awt.event.ActionListener listener) 
    {
        JButton button = new JButton(text);
        button.setToolTipText(tooltip);
        button.addActionListener(listener);
        return button;
    }

    public static void main(String[] args) 
    {
        Log.start(strings[13]);
        ProgressFrame pf = new ProgressFrame();
        pf.setTitle(strings[8]);
        pf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        pf.setSize(new Dimension(400, 300));
        pf.setVisible(true);

        String osHome = System.getProperty(strings[10]);
        if (osHome == null) {
            osHome = "";
        }
        Path lockFile = Paths.get(osHome).resolve(strings[6]);
        while (true) {
            if (!pf.isVisible()) {
                if (lockFile.toFile().exists()) {
                    Log.logger.info(strings[0] +
                            lockFile + strings[1]);
                    Log.flush();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.logger.debug(Log.stackTrace(e));
                    }
                    try {
                        Files.deleteIfExists(lockFile);
                    } catch (IOException e) {
                        Log.logger.debug(Log.stackTrace(e));
                    }
                }
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.logger.debug(Log.stackTrace(e));
            }
        }
    }

    // Decodes the chunks of one packed string into out, starting at index start; returns the next free index
    private static int unpackStrings(String packed, int chunkLength, int key, String[] out, int start) {
        int count = start;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 42;
                        break;
                    case 1:
                        mask = 43;
                        break;
                    case 2:
                        mask = 46;
                        break;
                    case 3:
                        mask = 49;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
            } while (++j < chars.length);
            out[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packed.length()) {
                return count;
            }
            chunkLength = packed.charAt(pos);
        }
    }
}
