/*
 * Stores notes in a database and reads them back: a table is created on an in-memory Derby
 * connection, rows are saved by key, and then they are read, cleared and imported from a
 * spreadsheet. Every call finds its connection in the manager's map by the name passed to it. The
 * table must exist before anything is saved to it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/** RecordQueries keeps notes in a table of an embedded Derby database, through DatabaseHelper. */
class RecordQueriesTest {

	/**
	 * Builds one note under the column names that saveRecord writes.
	 */
	private static PropertyMap note(int id, String text, int time) {
		PropertyMap note = new PropertyMap();
		note.put("ID", id);
		note.put("NOTE_TEXT", text);
		note.put("TIME_ID", time);
		return note;
	}

	@Test
	void savesAndReadsNotes() throws Exception {
		// The manager gets no connection of its own here. The in-memory Derby connection is put
		// into its map under "notes" by hand, and every later call finds the table's connection by
		// that name.
		ConnectionManager manager = new ConnectionManager(null, "memory:notes", "test");
		Connection connection = DriverManager.getConnection("jdbc:derby:memory:notes;create=true");
		manager.connections.put("notes", connection);

		assertTrue(RecordQueries.ensureTable(manager, "notes"));
		assertTrue(RecordQueries.saveRecord(manager, "notes", note(2, "second scan", 7)));
		assertTrue(RecordQueries.saveRecord(manager, "notes", note(1, "first scan", 5)));
		// the same key again changes the row
		assertTrue(RecordQueries.saveRecord(manager, "notes", note(2, "second scan, checked", 8)));

		// With true the rows come back in ascending ID order, even though ID 2 was saved first.
		// The text is read back under TEXT, not NOTE_TEXT.
		List<PropertyMap> notes = RecordQueries.loadRecords(manager, "notes", true);
		assertEquals(2, notes.size());
		assertEquals(List.of(1, "first scan", 5), List.of(notes.get(0).get("ID"), notes.get(0).get("TEXT"), notes.get(0).get("TIME_ID")));
		assertEquals(List.of(2, "second scan, checked", 8), List.of(notes.get(1).get("ID"), notes.get(1).get("TEXT"), notes.get(1).get("TIME_ID")));
		assertEquals("first scan", RecordQueries.loadRecordById(manager, "notes", 1).get("TEXT"));

		RecordQueries.clearTable(manager, "notes");
		// After clearTable the same table is still there and reads as empty.
		assertTrue(RecordQueries.loadRecords(manager, "notes", false).isEmpty());

		// a sheet's first row names the columns; a name of no column is left out
		try (XSSFWorkbook workbook = new XSSFWorkbook()) {
			XSSFSheet sheet = workbook.createSheet();
			// COLOUR is not a column of the table, so it is skipped. The other cells are stored as
			// text in the sheet.
			String[][] cells = { { "ID", "NOTE_TEXT", "COLOUR", "TIME_ID" }, { "4", "from sheet", "red", "9" }, { "5", "also", "blue", "10" } };
			for (int r = 0; r < cells.length; r++) {
				XSSFRow row = sheet.createRow(r);
				for (int c = 0; c < 4; c++)
					row.createCell(c).setCellValue(cells[r][c]);
			}
			assertTrue(RecordQueries.importWorkbook(manager, "notes", workbook));
		}
		notes = RecordQueries.loadRecords(manager, "notes", true);
		// The sheet's text cells come back as the numbers 4 and 9 and the text "from sheet".
		assertEquals(List.of(4, "from sheet", 9), List.of(notes.get(0).get("ID"), notes.get(0).get("TEXT"), notes.get(0).get("TIME_ID")));
		assertEquals(2, notes.size());

		// without its connection nothing is written
		assertFalse(RecordQueries.saveRecord(manager, "missing", note(3, "lost", 1)));
		connection.close();
	}
}
