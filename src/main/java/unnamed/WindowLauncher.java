/*
 * Shows a new MainFrame5 window when run; any exception is printed, not rethrown.
 */
package unnamed;

class WindowLauncher implements Runnable {
    @Override
    public void run() {
        try {
            final MainFrame5 mainFrame = new MainFrame5();
            mainFrame.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
