package unnamed;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Finds the captures below the source folder of a {@link CopyFrame} in the background
 * ({@link FolderLoader#scanFolder}), showing the progress; when done, the loader sorts them
 * ({@link FolderLoader#reset()}), the window's counts show how many there are of each kind and the
 * space they need is checked.
 */
class FolderScanTask extends SwingWorker<List<AudioFile>, Integer> {

	private final FolderLoader loader;

	private final List<AudioFile> items;

	private final File folder;

	/**
	 * @param loader the loader of the window
	 * @param items takes the captures found
	 * @param folder the folder to search
	 */
	FolderScanTask(FolderLoader loader, List<AudioFile> items, File folder) {
		this.loader = loader;
		this.items = items;
		this.folder = folder;
	}

	@Override
	protected List<AudioFile> doInBackground() {
		items.clear();
		if (loader.progressHandler != null) {
			loader.progressHandler.setVisible(true);
		}
		return loader.scanFolder(folder, items, (progress, count) -> {
			loader.scanCount = count;
			ProgressPanel.setProgressValue(loader.progressHandler, progress * 100);
		});
	}

	@Override
	protected void done() {
		try {
			get();
		} catch (InterruptedException | ExecutionException e) {
			Log.logger.error("Can't search " + folder + ": " + e.getMessage());
		}
		if (loader.progressHandler != null) {
			loader.progressHandler.setVisible(false);
		}
		loader.reset();
		CopyFrame owner = FolderLoader.getOwner(loader);
		loader.statusLabel.setText(items.size() + " captures in " + folder);
		owner.typeOption1.setCount(items.size());
		owner.typeOption1.setItemTooltip(items);
		owner.typeOption3.setCount(loader.horizontalItems.size());
		owner.typeOption4.setCount(loader.verticalItems.size());
		owner.typeOption5.setCount(loader.negItems.size());
		owner.typeOption6.setCount(loader.selectedItems.size());
		owner.typeOption7.setCount(loader.existingItems.size());
		owner.updateSpaceInfo();
	}
}
