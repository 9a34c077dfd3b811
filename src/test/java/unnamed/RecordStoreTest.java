/*
 * Runs RecordStore and RecordSql against an in-memory Derby database. Each test opens a JDBC
 * connection, puts it into the ConnectionManager's connections under "db", so the store methods
 * reach it by that key, and closes it at the end. The first test saves a tree of class items,
 * lists the root's children, deletes a row's item, and saves, updates, queries and clears capture
 * records. The second imports a spreadsheet row whose cells carry a thousands format and a date
 * format.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RecordStore keeps class items, RecordSql captures, in tables of an embedded Derby database. */
class RecordStoreTest {

	@Test
	void keepsItemsAndCaptures(@TempDir Path folder) throws Exception {
		// The manager names the same in-memory database that the connection URL opens below.
		ConnectionManager manager = new ConnectionManager(null, "memory:records", "test");
		// create=true makes Derby create the in-memory database when it does not exist yet.
		Connection connection = DriverManager.getConnection("jdbc:derby:memory:records;create=true");
		// Every later call passes "db", the key of this connection in the manager's map.
		manager.connections.put("db", connection);

		ClassItem root = new ClassItem(null);
		ClassItem pipes = new ClassItem(null);
		ClassItem walls = new ClassItem(null);
		pipes.setName("Pipes", false);
		walls.setName("Walls", false);
		root.addChild(pipes);
		root.addChild(walls);
		// The later calls treat the root as item 1 and the walls item as item 3.
		root.assignIds(new AtomicLong(), 1);
		// The tables must be in place before any item is saved.
		assertTrue(RecordStore.checkTables(manager, "db"));
		for (ClassItem item : List.of(root, pipes, walls))
			assertTrue(RecordStore.saveItem(manager, "db", item));
		// Asking for the records under item 1 gives the root's two children by name, in this
		// order.
		assertEquals(List.of("Pipes", "Walls"), RecordStore.findRecords(manager, "db", 1).stream()
				.map(r -> ((ClassItem) r.get("item")).getName()).toList());

		// deleting the item the row is on puts the row back on the root
		DataRow row = new DataRow(0, "project", root);
		row.setItem(walls, false);
		// Deleting item 3 removes one row.
		assertEquals(1, RecordStore.deleteRow(manager, "db", 3, row));
		// The row that was on walls moves back to the root.
		assertEquals(root, row.getItem(false));
		// Only pipes is left under the root.
		assertEquals(1, RecordStore.findRecords(manager, "db", 1).size());

		ConnectionRegistry project = new ConnectionRegistry(folder);
		AudioFile first = new AudioFile(Files.writeString(folder.resolve("scan1.e57"), "1"), project);
		AudioFile second = new AudioFile(Files.writeString(folder.resolve("scan2.e57"), "2"), project);
		// Clearing first makes the capture table start empty.
		assertTrue(RecordSql.clearRecords(manager, "db"));
		assertTrue(RecordSql.saveRecord(manager, "db", first) && RecordSql.saveRecord(manager, "db", second));
		assertEquals(2, RecordSql.updateRecordsPrepared(manager, "db", List.of(first, second)));
		// The null entry is passed over, so the count stays 2 for the two real captures.
		assertEquals(2, RecordSql.updateRecordsPrepared(manager, "db", Arrays.asList(null, first, second)));
		PropertyMap fields = new PropertyMap();
		fields.put("GENRE", "survey");
		// The extra field GENRE is set on the second capture only, so the query below must find
		// just that one.
		assertTrue(RecordSql.updateRecordFields(manager, "db", second, fields));
		ResultSet rows = RecordSql.selectByColumn(manager, "db", "GENRE", "survey", SqlType.STRING, false);
		assertTrue(rows.next());
		// The PATH column holds the capture's file path as a string.
		assertEquals(folder.resolve("scan2.e57").toString(), RecordSql.readRow(rows).get("PATH"));
		assertFalse(rows.next());
		assertTrue(RecordSql.clearRecords(manager, "db"));
		// After clearing, the first capture is no longer found.
		assertFalse(RecordSql.hasRecord(manager, "db", first));
		connection.close();
	}

	@Test
	void importsDateAndFormattedNumberCells() throws Exception {
		ConnectionManager manager = new ConnectionManager(null, "memory:sheet", "test");
		Connection connection = DriverManager.getConnection("jdbc:derby:memory:sheet;create=true");
		manager.connections.put("db", connection);
		assertTrue(RecordSql.clearRecords(manager, "db"));
		// The timestamp falls at midnight, so a date cell that keeps whole days gives it back
		// unchanged.
		Timestamp captured = Timestamp.valueOf("2024-01-15 00:00:00");
		try (XSSFWorkbook workbook = new XSSFWorkbook()) {
			XSSFRow header = workbook.createSheet().createRow(0);
			XSSFRow row = workbook.getSheetAt(0).createRow(1);
			header.createCell(0).setCellValue("ID");
			header.createCell(1).setCellValue("DURATION");
			header.createCell(2).setCellValue("CAPTURED");
			row.createCell(0).setCellValue("scan1");
			XSSFCellStyle thousands = workbook.createCellStyle();
			// With "#,##0" the cell shows 1,234, but its value stays the number 1234, which the
			// import must read.
			thousands.setDataFormat(workbook.createDataFormat().getFormat("#,##0"));
			row.createCell(1).setCellValue(1234);
			row.getCell(1).setCellStyle(thousands);
			XSSFCellStyle date = workbook.createCellStyle();
			// The date format is what marks the numeric cell below as a date.
			date.setDataFormat(workbook.createDataFormat().getFormat("m/d/yy"));
			// A Date written to a cell is stored as a number; the date style lets it be read back
			// as a timestamp.
			row.createCell(2).setCellValue(captured);
			row.getCell(2).setCellStyle(date);
			assertTrue(RecordSql.importWorkbook(manager, "db", workbook));
		}
		ResultSet rows = RecordSql.selectByColumn(manager, "db", "ID", "scan1", SqlType.STRING, false);
		assertTrue(rows.next());
		PropertyMap read = RecordSql.readRow(rows);
		// DURATION must come back as the Integer 1234, not a double, and CAPTURED as a timestamp
		// equal to the one written.
		assertEquals(List.of(1234, captured), List.of(read.get("DURATION"), read.get("CAPTURED")));
		connection.close();
	}
}
