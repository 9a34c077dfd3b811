/*
 * Runs later on the event thread and replaces the owning dialog's path field text with the
 * normalized path captured when the listener queued it.
 */
package unnamed;

import java.nio.file.Path;

class PathUpdater implements Runnable {

    final PathSyncListener listener;

    private final Path changedPath;

    PathUpdater(PathSyncListener listener, Path changedPath) {
        this.listener = listener;
        this.changedPath = changedPath;
    }

    @Override
    public void run() {
        PathSyncListener.getOwner(this.listener).inputPathField.setText(this.changedPath.toString());
    }

}
