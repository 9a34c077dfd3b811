package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Imports an image into a project as a capture ({@link ImageImportDialog}): opens the project in the
 * folder that the first argument names and shows the import dialog for the kind of capture the
 * second argument names ({@code PANO}, the default: a panorama image; {@code VIRTUAL}: a virtual scan;
 * {@code POI}: a point of interest of the project), with the name the third one gives ({@code capture}
 * when left out). Once the dialog is closed, it prints the capture's files and ends.
 */
public class ImageImportDialogStarter
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			application.open(args[0], true);
			ConnectionRegistry project = application.getRegistry();
			if (project == null)
			{
				System.exit(1);
			}
			FileState kind = args.length > 1 ? FileState.valueOf(args[1]) : FileState.PANO;
			String name = args.length > 2 ? args[2] : "capture";
			JFrame frame = AppContext.getInstance().getFrame();
			ImageImportDialog dialog = kind == FileState.POI ? new ImageImportDialog(frame, null, project)
					: new ImageImportDialog(frame, null, kind, name);
			dialog.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosed(WindowEvent event)
				{
					for (Entry scan : ScanLookup.scans(project))
					{
						System.out.println(scan.getPath(true));
					}
					System.exit(0);
				}
			});
		});
	}
}
