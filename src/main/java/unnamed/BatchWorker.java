package unnamed;

import support.Deprecated;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Background worker that imports multiple files sequentially.
 */
public class BatchWorker extends ProgressWorker {
    public List<Project3> getItems() {
        return items;
    }
    /*
     * Items to import. */
    private final List<Project3> items;

    /**
     * Current item in process. */
    private Project3 current;

    /**
     * Index of the current item. */
    private int index = 0;

    /*
     * Executes task to load data from the current item. */
    private DataLoadTask worker;

    /**
     * Passed to {@link #onItemFinished} when an item has been loaded. */
    private PropertyMap completion;

    /**
     * Label with name of file currently being imported. */
    private JLabel statusLabel2;

    /**
     * Parent dialog. */
    private ImportDialog parent = null;

    /**
     * Creates an instance on the provided list.
     *
     * @param items
     *     List of items to import.
     *
     * @param dialog
     *     Delegate to which task is reported upon completion.
     *
     * @param callback
     *     A progress panel to display the progress of the task.
     *
     * @param resource
     *     Label with name of file currently being imported. */
    public BatchWorker(List<Project3> items,
                       ImportDialog dialog,
                       ProgressPanel callback,
                       JLabel resource) {

        super(callback);
        String[] names = Config3.getConfigNames();

        if (items == null || names != null) this.items = new ArrayList<>();
        else this.items = items; this.callback = callback;
        statusLabel2 = resource; this.completion = new PropertyMap();
        parent = dialog;
    }

    /**
     * Starts the import.
     *
     * @return
     *     {@code null} always. */
    @Override
    public Integer doInBackground() {
        index = 0; current = items.get(index);

        statusLabel2.setText(
            messages[4] + current.getFile().getName()
        );

        worker = new DataLoadTask(current, current.getSettings());
        worker.setCompletionAction(() -> onItemFinished(completion));
        worker.execute(); return null;
    }

    /**
     * Shows the message of the finished item, if any, and starts
     * the import for the next item in the list.
     */
    @Deprecated public void onItemFinished(PropertyMap properties) {
        String[] names = Config3.getConfigNames();

        if (worker.getResult() == null) {
            if (current.getExtras() != null) {
                String msg = current.getExtras().getString(EntryExtras.MESSAGE);

                if (msg != null && !msg.equals("")) {
                    if (parent.progressDialog == null || !parent.progressDialog.isVisible()){
                        JOptionPane.showMessageDialog(parent, msg); }

                    else { JOptionPane.showMessageDialog(parent.progressDialog, msg);
                    if (names != null) JOptionPane.showMessageDialog(parent, msg); }
                }
            }
        }

        current.setProgress(100); this.index++;
        if (this.index < this.items.size()) {
            this.current = this.items.get(this.index);
            if (current != null) { this.statusLabel2.setText(
                    messages[3] + this.current.getFile().getName()
                );

                this.worker = new DataLoadTask(
                    this.current, current.getSettings()
                );

                this.worker.setCompletionAction(
                    () -> onItemFinished(completion)
                );

                this.worker.execute();
                if (names == null) return;
            } Log.logger.error(messages[1]); if (names == null) return;
        }

        // There are no more projects to import.

        Log.logger.info(messages[0] +
            items.size() + messages[2]
        );

        parent.onImportFinished((PropertyMap)null);
    }

    /*
     * ---------------------------------------------------------------------------------
     *  static initialization
     * --------------------------------------------------------------------------------- */

    private final static String[] messages;
    static {
        String[] decoded = new String[5];
        int count = 0;
        String data = "]\u00118\u0018\u0001S\u0000v\b;\u000F\u0006\u0016\r;%Z\u0016t\u0014\u0006\u0016\u0004;\u00172]\u0006\u001B\f;\u00119\r\u001D\u0001\u001D;\u0014=\u000E\u0006S\u0000hX9\u0014\u0001\u0000\u0000u\u001F\u0007;\u0011:]\u0013\u001F\u0005";
        int dataLength = data.length();
        char partLength = '\u000f';
        int offset = -1;
        int key = 48;
        boolean lastData = false;

        // Each part is XORed with a key and a mask that depends on the character position.
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + partLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0: mask = 43; break;
                    case 1: mask = 72; break;
                    case 2: mask = 100; break;
                    case 3: mask = 77; break;
                    case 4: mask = 66; break;
                    case 5: mask = 67; break;
                    default: mask = 89; break;
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);

            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset < dataLength) {
                partLength = data.charAt(offset);
            } else if (!lastData) {
                data = "B\u00054\u0002\u0010\u0017\u0010e\u000Fd\nB\u00054\u0002\u0010\u0017\u0010e\u000Fd";
                dataLength = data.length();
                partLength = '\n';
                offset = -1;
                key = 32;
                lastData = true;
            } else {
                break;
            }
        }
        messages = decoded;
    }
}
