package unnamed;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * Opens the {@link TrackedTreeDialog} on its own: the files of the folder given as the argument are
 * registered with a file loader, and the dialog, which the loader tracks while it shows, lists them
 * in a tree below the folder.
 */
class TrackedTreeDialogStarter implements Runnable {

	final FileLoader loader = new FileLoader(new Config(), false);
	private final String folder;

	TrackedTreeDialogStarter(String folder) {
		this.folder = folder;
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new TrackedTreeDialogStarter(args.length > 0 ? args[0] : "."));
	}

	@Override
	public void run() {
		loader.register(Paths.get(folder));
		DefaultMutableTreeTableNode root = new DefaultMutableTreeTableNode(new File(folder).getAbsoluteFile().getName());
		File[] files = new File(folder).listFiles(File::isFile);
		if (files != null)
			Arrays.sort(files);
		for (File file : files == null ? new File[0] : files) {
			if (loader.lookup(file.getPath()) >= 0)
				root.add(new DefaultMutableTreeTableNode(file.getName()));
		}
		TrackedTreeDialog dialog = new TrackedTreeDialog(loader, null, new TreeModelSource(root), "Files of " + folder);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}
}
