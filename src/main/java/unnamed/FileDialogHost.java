package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Something that can show a file dialog for the program.
 */
public interface FileDialogHost
{
    /**
     * Shows a dialog to choose files or a folder.
     *
     * @param mode what is chosen: one or more files to open, a file to save...
     * @param path the folder or file the dialog starts with
     * @param type the name proposed for a new file
     * @param filters the filters the user can choose among
     * @param messages the title of the dialog
     * @return what the user chose
     */
    FileSelection createPathSelector(DialogMode mode, File path, String type, List<ExtensionFilter> filters, Messages messages);

    /**
     * Sorts filters by their descriptions, ignoring case.
     *
     * @param filters the filters, or {@code null} for none
     */
    static void sortFilters(List<ExtensionFilter> filters)
    {
        if (filters != null)
        {
            filters.sort(Comparator.comparing(ExtensionFilter::getDescription, String.CASE_INSENSITIVE_ORDER));
        }
    }
}
