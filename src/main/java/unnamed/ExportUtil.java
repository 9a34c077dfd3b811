/*
 * Static helpers: one pair exports an entry through a save dialog, the other merges rotations from
 * a project file, flags and a converter. The Messages overload wraps the export in a new progress
 * view and passes the outcome to it. The EntryView overload builds file filters, suggests a name
 * and folder from the entry's source, asks the user for a target, then exports and hands the
 * status to the shared save-result handler.
 */
package unnamed;

import geometry.Rotation;
import support.NonNull;
import support.Nullable;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

public class ExportUtil {

	public static boolean exportFile(@NonNull FileFormat fileFormat, @NonNull Entry entry, @NonNull Messages audioFiles) {
		final EntryView view = WidgetFactory.newWidget("", audioFiles.toString(), null);
		boolean result = exportFile(fileFormat, entry, view);
		view.setResult(result);
		return result;
	}

	public static boolean exportFile(@NonNull FileFormat fileFormat, @NonNull Entry entry, @NonNull EntryView progress) {
		final ArrayList formats = new ArrayList<>();
		// The format fills formats with its filters; the second list is thrown away after the
		// call.
		fileFormat.addFilters(false, formats, new ArrayList());

        ConnectionRegistry source = entry.getSource();
		String file = FileNames.suggestFileName(source, entry.getName(), true);

		File root = null;
		if (source != null) {
			root = BaseDialog.getDirectory(source).toFile();
		}
		// With no source, root stays null and the dialog opens without a starting folder.
		final FileSelection selection = FileDialogs.showDialog(DialogMode.SAVE_ONE, root, file, formats);
		// A cancelled dialog returns false without exporting or calling handleSaveResult.
		if (!selection.isApproved()) {
			return false;
		}

		Path path = selection.getFile().toPath();
		boolean status = entry.exportTo(fileFormat, path, progress);

        BaseDialog.handleSaveResult(path, status, null, null);
		return status;
	}

	public static Rotation loadGeometry(FormatType geometry, @Nullable Path path, Flags flags, double scale, Converter converter) {
		Rotation rotation = null;
		// Only the MSZ format reads a rotation from the file; other formats or an invalid path
		// give combine a null rotation, as do null flags or converter below.
		if (geometry == FileFormat.MSZ) {
			if (!Checks.isInvalid(path)) {
				final ProjectItem projectItem = DocumentUtils.load(path);
				if (projectItem != null) {
					rotation = projectItem.getRotation();
				}
			}
		}

		final Rotation options = flags != null ? flags.getRotation() : null;
		final Rotation saved = converter != null ? converter.getRotation(false) : null;

		return RotationUtils.combine(scale, rotation, options, saved);
	}

}
