package unnamed;

import java.awt.EventQueue;
import java.nio.file.Paths;

/**
 * Opens the {@link ImageListDialog} on its own, on a source of images named after the folder given
 * as the first argument (where Add copies nothing: the files stay where they are), listing the
 * image files given as the further arguments.
 */
class ImageListDialogStarter implements Runnable {

	private final String[] args;

	ImageListDialogStarter(String[] args) {
		this.args = args;
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new ImageListDialogStarter(args));
	}

	@Override
	public void run() {
		AppContext.ensureReady();
		PathSource source = new PathSource(Paths.get(args[0]), null);
		source.setName(Paths.get(args[0]).getFileName().toString());
		for (int i = 1; i < args.length; i++)
			source.addImage(Paths.get(args[i]), false, false);
		ImageListDialog dialog = new ImageListDialog(null);
		dialog.setDefaultCloseOperation(ImageListDialog.DISPOSE_ON_CLOSE);
		dialog.show(source);
	}
}
