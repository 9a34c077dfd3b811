package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * What the user chose in a file dialog: the files (none when the dialog was cancelled) and the
 * filter that was selected.
 */
public class FileSelection
{
    private final List<File> files;
    private final ExtensionFilter selectedFilter;

    /**
     * @param files the chosen files; empty when the dialog was cancelled
     * @param selectedFilter the filter selected when the dialog closed, or {@code null}
     */
    public FileSelection(List<File> files, ExtensionFilter selectedFilter)
    {
        this.files = List.copyOf(files);
        this.selectedFilter = selectedFilter;
    }

    /** Whether the dialog was closed with a choice. */
    public boolean isApproved()
    {
        return !files.isEmpty();
    }

    /** Same as {@link #isApproved()}. */
    public boolean isConfirmed()
    {
        return isApproved();
    }

    /** The (first) chosen file, or {@code null} when the dialog was cancelled. */
    public File getFile()
    {
        return files.isEmpty() ? null : files.get(0);
    }

    /** The chosen files. */
    public List<File> getFiles()
    {
        return files;
    }

    /** The filter selected when the dialog closed, or {@code null}. */
    public ExtensionFilter getSelectedFilter()
    {
        return selectedFilter;
    }
}
