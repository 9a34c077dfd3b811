package unnamed;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import dialog.PositionDialog;
import geometry.Vector3;

/**
 * Sets the placement of an import ({@link PositionDialog}): opens the project in the folder that the
 * first argument names and shows the position dialog for an import into it, as the import dialog
 * opens it, with the position and the start position given (X,Y,Z, both 0,0,0 when left out). Once
 * the dialog is closed, it prints whether it was confirmed and the values it holds.
 */
public class PositionDialogStarter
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
			JFrame frame = AppContext.getInstance().getFrame();
			PositionDialog dialog = new PositionDialog(frame, null, AppContext4.getConnectionRegistry(), DialogMode.IMPORT);
			dialog.setPosition(vector(args, 1));
			dialog.setStartPosition(vector(args, 2));
			dialog.setVisible(true);
			System.out.println(dialog.getResult() == 0 ? "confirmed" : "cancelled");
			System.out.println("position " + dialog.getPosition() + ", start " + dialog.getStartPosition()
					+ ", unit " + dialog.getFromUnit() + ", type " + dialog.getSourceType().getDisplayText());
			System.exit(0);
		});
	}

	/** The vector the argument gives as X,Y,Z; 0,0,0 when it is left out. */
	private static Vector3 vector(String[] args, int index)
	{
		if (args.length <= index)
		{
			return new Vector3(0, 0, 0);
		}
		String[] parts = args[index].split(",");
		return new Vector3(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
	}
}
