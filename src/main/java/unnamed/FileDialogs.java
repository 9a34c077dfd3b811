package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

/**
 * The program's file dialogs: the system's dialogs that JavaFX shows, to open one or several
 * files, to save one, or to choose a folder. They can be called from any thread; the caller waits
 * until the user closes the dialog.
 */
public class FileDialogs
{
	private final DirectoryChooser chooser;

	/**
	 * A dialog to choose a folder.
	 *
	 * @param chooser the folder chooser, with its title and the folder it starts in
	 */
	public FileDialogs(DirectoryChooser chooser)
	{
		this.chooser = chooser;
	}

	/**
	 * Shows the folder chooser.
	 *
	 * @return the chosen folder, or null when the dialog was cancelled
	 */
	public File showDialog()
	{
		return onFxThread(() -> chooser.showDialog(null));
	}

	/**
	 * Shows a file dialog.
	 *
	 * @param mode    what is chosen: one file to open ({@link DialogMode#OPEN_ONE}), several
	 *                ({@link DialogMode#OPEN_MULTIPLE}) or one to save to ({@link DialogMode#SAVE_ONE})
	 * @param start   the folder the dialog starts in, or a file in it, which is proposed; null for the
	 *                system's choice
	 * @param filters the filters to choose among, the first one selected; null for none
	 * @return what the user chose
	 */
	public static FileSelection show(DialogMode mode, File start, List<ExtensionFilter> filters)
	{
		return showDialog(mode, start, null, filters, null, null);
	}

	/**
	 * Shows a file dialog.
	 *
	 * @param name the name proposed for the file, or null
	 * @see #show(DialogMode, File, List)
	 */
	public static FileSelection showDialog(DialogMode mode, File start, String name, List<ExtensionFilter> filters)
	{
		return showDialog(mode, start, name, filters, null, null);
	}

	/** Same as {@link #showDialog(DialogMode, File, String, List, ExtensionFilter, Messages)}. */
	public static FileSelection show(DialogMode mode, File start, String name, List<ExtensionFilter> filters, ExtensionFilter selected,
			Messages title)
	{
		return showDialog(mode, start, name, filters, selected, title);
	}

	/**
	 * Shows a file dialog.
	 *
	 * @param mode     what is chosen: one file to open, several, or one to save to
	 * @param start    the folder the dialog starts in, or a file in it, which is proposed; null for
	 *                 the system's choice
	 * @param name     the name proposed for the file, or null (or empty)
	 * @param filters  the filters to choose among; null for none
	 * @param selected the filter selected first, or null for the first one
	 * @param title    the title of the dialog, or null
	 * @return what the user chose: no file when the dialog was cancelled
	 */
	public static FileSelection showDialog(DialogMode mode, File start, String name, List<ExtensionFilter> filters,
			ExtensionFilter selected, Messages title)
	{
		return onFxThread(() -> {
			FileChooser chooser = new FileChooser();
			if (title != null && title.toString() != null)
			{
				chooser.setTitle(title.toString());
			}
			if (start != null)
			{
				File folder = start.isDirectory() ? start : start.getParentFile();
				if (folder != null && folder.isDirectory())
				{
					chooser.setInitialDirectory(folder);
				}
				if (!start.isDirectory())
				{
					chooser.setInitialFileName(start.getName());
				}
			}
			if (name != null && !name.isEmpty())
			{
				chooser.setInitialFileName(name);
			}
			if (filters != null && !filters.isEmpty())
			{
				chooser.getExtensionFilters().addAll(filters);
				chooser.setSelectedExtensionFilter(selected != null && filters.contains(selected) ? selected : filters.get(0));
			}
			List<File> files = new ArrayList<>();
			switch (mode)
			{
				case OPEN_MULTIPLE:
					List<File> chosen = chooser.showOpenMultipleDialog(null);
					if (chosen != null)
					{
						files.addAll(chosen);
					}
					break;
				case SAVE_ONE:
					add(files, chooser.showSaveDialog(null));
					break;
				case OPEN_ONE:
					add(files, chooser.showOpenDialog(null));
					break;
				default:
					throw new IllegalArgumentException("Not a file dialog's mode: " + mode);
			}
			return new FileSelection(files, files.isEmpty() ? null : chooser.getSelectedExtensionFilter());
		});
	}

	/**
	 * Shows a dialog to choose one file.
	 *
	 * @param mode  whether the file is opened ({@link DialogMode#OPEN_ONE}) or saved to
	 *              ({@link DialogMode#SAVE_ONE})
	 * @param start the folder the dialog starts in, or a file in it
	 * @param title the title of the dialog
	 * @return the chosen file, or null when the dialog was cancelled
	 */
	public static File chooseFile(DialogMode mode, File start, Messages title)
	{
		return showDialog(mode, start, null, null, null, title).getFile();
	}

	private static void add(List<File> files, File file)
	{
		if (file != null)
		{
			files.add(file);
		}
	}

	/** Runs the task on the JavaFX thread, starting JavaFX first when needed, and waits for it. */
	private static <T> T onFxThread(Callable<T> task)
	{
		new JFXPanel();
		Platform.setImplicitExit(false);
		if (Platform.isFxApplicationThread())
		{
			try
			{
				return task.call();
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		}
		FutureTask<T> future = new FutureTask<>(task);
		Platform.runLater(future);
		try
		{
			return future.get();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
			throw new IllegalStateException(e);
		}
		catch (ExecutionException e)
		{
			throw new IllegalStateException(e.getCause());
		}
	}
}
