package unnamed;

import javax.swing.JFrame;

/**
 * Opens the window of {@link AppLauncher2}: a frame showing a {@link FormPanel2}, a form with a
 * title and its details.
 */
class LaunchTask implements Runnable
{
    /** the launcher that started the task */
    final AppLauncher2 launcher;

    LaunchTask(AppLauncher2 launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public void run()
    {
        JFrame frame = new JFrame("Details");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new FormPanel2());
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
