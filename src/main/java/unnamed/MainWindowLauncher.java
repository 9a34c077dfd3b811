/*
 * Shows a new MainFrame2 when run; any exception is only logged at debug level.
 */
package unnamed;

class MainWindowLauncher implements Runnable {

    @Override
    public void run() {
        try {
            new MainFrame2(null).setVisible(true);
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }

    }
}
