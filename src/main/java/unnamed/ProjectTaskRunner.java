package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the export of a class item into a shared document (the Save of {@link SaveDialog}): the
 * document's entry gets the revision, notes and status the dialog gives it, its file is written
 * into the documents folder, and the class item remembers the file and the version it was saved to
 * ({@link ItemProperty}). The answer starts with {@link #SUCCESS} when the file was written, else
 * with {@link #FAILURE} and the reason.
 */
public final class ProjectTaskRunner {

	/** How the answer of a written document starts (the dialog checks it). */
	public static final String SUCCESS = "OK";

	/** How the answer of a document that could not be written starts. */
	public static final String FAILURE = "ERROR";

	private ProjectTaskRunner() {
	}

	/**
	 * @param dialog   the dialog the export runs for
	 * @param source   the class item exported
	 * @param project  the project's settings
	 * @param app      the application
	 * @param fileName the name the document is saved under
	 * @param docPath  the documents folder
	 * @param revision the document's revision
	 * @param hash     the document's hash, empty to keep the one it has
	 * @param notes    the notes given with the save
	 * @param item     the document's entry
	 * @param validate whether the document is sent for validation
	 * @param status   the status line of the save
	 * @return {@link #SUCCESS} and the file written, or {@link #FAILURE} and the reason
	 */
	public static String runExportTask(SaveDialog dialog, ClassItem source, Settings project, AppContext3 app,
			String fileName, Path docPath, String revision, String hash, String notes, ProjectItem item,
			boolean validate, String status) {
		if (fileName == null || fileName.trim().isEmpty())
			return FAILURE + ": no file name";
		item.setRevision(revision);
		item.setVersion(revision);
		item.setNotes(notes);
		if (!hash.isEmpty())
			item.setHash(hash);
		if (validate)
			item.setStatus(DocumentStatus.PENDING);
		try {
			Files.createDirectories(docPath);
		} catch (IOException e) {
			return FAILURE + ": " + e.getMessage();
		}
		if (!DocumentUtils.synchronize(item, item.getFilePath(), true))
			return FAILURE + ": " + item.getFilePath() + " could not be written";
		source.getProperties().set(ItemProperty.FILE_PATH.getKey(), item.getFilePath());
		source.getProperties().set(ItemProperty.VERSION.getKey(), revision);
		if (Log.logger != null && !status.isEmpty())
			Log.logger.info(status);
		return SUCCESS + ": " + item.getFilePath();
	}
}
