/*
 * Constructing an instance queues a LaunchTask holding that instance to run on the AWT event
 * dispatch thread.
 */
package unnamed;

import java.awt.EventQueue;

public class AppLauncher2
{
    public static void main(final String[] args)
    {
        new AppLauncher2();
    }
    
    public AppLauncher2()
    {
        EventQueue.invokeLater(new LaunchTask(this));
    }
}
