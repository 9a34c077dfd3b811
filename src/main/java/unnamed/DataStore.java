/*
 * Declares the contract for a store built on a JDBC Connection, adding to the Identifiable,
 * Versioned and Lifecycle contracts. It covers table-level counts and record inserts, updates and
 * deletes that return int results, and saves of ClassItem and ColumnHandler objects one at a time
 * or in lists. It also covers per-AudioFile actions such as removal, renaming, tagging, lock
 * checks and moves, plus row selection and pattern lookups.
 */
package unnamed;

import java.sql.Connection;
import java.util.List;

public interface DataStore extends Identifiable, Versioned, Lifecycle {
	Connection getConnection();
	void updateValue(String genre, String title);
	int countMatches(String term, String field);
	String findName(String tableName, int id);
	int countRows(String input, String suffix);
	int insertRecord(String tableName, int i1, String title, String countValue);
	int updateRecord(String tableName, String input, int countValue);
	int deleteRecord(String numbers, int i1, int countValue);
	void saveItem(ClassItem classItem, boolean shouldUpdate);
	/**
	 * This is the only method here that declares a checked exception, so each caller must catch or
	 * rethrow Exception.
	 */
	void saveNote(ColumnHandler noteHandler, boolean b) throws Exception;
	void saveItems(List<ClassItem> classItems);
	void saveNotes(List<ColumnHandler> noteHandlers, String tableName);
	void saveNoteWithTags(ColumnHandler noteHandler, List<String> tags);
	void saveNotesForRecord(List<ColumnHandler> noteHandlers, PropertyMap resultData);

	void flush();
	boolean exists(String checkElement);
	Object fetchById(int objectId);
	String fetchLabel(int elementId);
	boolean removeElement(AudioFile value);
	void renameElement(AudioFile audioFile, String arg1);
	void assignTags(AudioFile audioFile, List<String> genres);
	void exportItem(ClassItem classItem, String project, boolean shouldExport);
	void exportItems(ClassItem classItem, List<String> timeIds, boolean shouldExport);
	boolean isLocked(AudioFile audioFile);
	boolean moveElement(AudioFile audioFile, ConnectionRegistry connectionRegistry);
	void selectRow(int id);
	void deselectRow(int id);
	List<AudioFile> findElements(Context3 elementPattern);
}
