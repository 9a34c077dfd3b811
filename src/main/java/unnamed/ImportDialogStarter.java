package unnamed;

import javax.swing.SwingUtilities;

/**
 * Imports files into a project ({@link ImportDialog}): opens the project in the folder that the
 * argument names, shows the command frame of the session and over it the import dialog, which first
 * lets the user choose the files to import; once the dialog is closed, prints the project's tree of items.
 */
public class ImportDialogStarter
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(() -> {
			AppContext3 application = new AppContext3();
			application.open(args[0], true);
			if (application.getRegistry() == null)
			{
				System.exit(1);
			}
			AppContext4.getInstance().setProjection(ImportDialog.defaultProjection);
			CommandFrame frame = new CommandFrame(new LicenseSession(null, application, null), "Survey3D");
			frame.setContentPane(new MainPanel(application));
			frame.pack();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			application.addWindow(frame);
			ImportDialog.show(frame, application, new Settings());
			print(application.getRegistry().data().getRoot(), "");
		});
	}

	/** Prints the item and the items below it, each with its count. */
	private static void print(ClassItem item, String indent)
	{
		System.out.println(indent + (item.getName().isEmpty() ? "(project)" : item.getName()) + " (" + item.getSize() + ")");
		item.forEachChild(child -> print(child, indent + "  "));
	}
}
