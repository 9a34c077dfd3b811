package unnamed;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The SQL work of the record tables ({@link RecordQueries}, {@link RecordSql}, {@link RecordStore})
 * on the connections of a {@link ConnectionManager}, found by their names.
 * <p>
 * A table is described by its columns as pairs: {@code {name0, type0, name1, type1, ...}}, each
 * type an SQL type ({@code INT}, {@code VARCHAR(255)}, {@code TIMESTAMP}...). The methods that take
 * a statement name run their plain SQL on the connection's statement of that name, which they
 * create when the connection has none yet. A record is a {@link PropertyMap} from column names to
 * values. Errors are logged, and the method answers {@code false} (or {@code null}).
 */
public class DatabaseHelper
{
	private DatabaseHelper()
	{
	}

	// ------------------------------------------------------------------ tables

	/**
	 * Creates a table unless it exists.
	 *
	 * @param manager    the connections
	 * @param connection the name of the connection
	 * @param statement  the name of the statement to run the SQL on
	 * @param table      the table
	 * @param columns    the columns as name/type pairs
	 * @param keys       the columns of the primary key, none for a table without one
	 * @return whether the table exists now
	 */
	public static boolean createTable(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String[] keys)
	{
		try
		{
			// The existing table is kept as it is: neither its columns nor its key are checked.
			if (tableExists(manager, connection, table))
			{
				return true;
			}
			StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
			// Columns go in pairs; a trailing name without a type is skipped.
			for (int i = 0; i + 1 < columns.length; i += 2)
			{
				// E.g. {ID, INT, NAME, VARCHAR(255)} with keys {ID} gives "CREATE TABLE T (ID INT,
				// NAME VARCHAR(255), PRIMARY KEY (ID))".
				sql.append(i == 0 ? "" : ", ").append(columns[i]).append(' ').append(columns[i + 1]);
			}
			// Null or empty keys make a table without a primary key.
			if (keys != null && keys.length > 0)
			{
				sql.append(", PRIMARY KEY (").append(String.join(", ", keys)).append(')');
			}
			sql.append(')');
			statement(manager, connection, statement).executeUpdate(sql.toString());
			return true;
		}
		catch (SQLException e)
		{
			return failed("Could not create the table " + table, e);
		}
	}

	/**
	 * Gets a table ready: creates it unless it exists ({@link #createTable}).
	 *
	 * @return whether the table exists now
	 */
	public static boolean prepareTable(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String[] keys)
	{
		return createTable(manager, connection, statement, table, columns, keys);
	}

	/**
	 * Makes sure that a table has all its columns: creates it with the key column as its primary key
	 * when it is missing, else adds the columns it lacks.
	 *
	 * @param keyColumn the column of the primary key of a new table
	 * @return whether the table has all the columns now
	 */
	public static boolean ensureTable(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String keyColumn)
	{
		try
		{
			// Only the lookup is caught here, because createTable logs its own errors.
			if (!tableExists(manager, connection, table))
			{
				return createTable(manager, connection, statement, table, columns, new String[] { keyColumn });
			}
		}
		catch (SQLException e)
		{
			return failed("Could not look for the table " + table, e);
		}
		boolean complete = true;
		for (int i = 0; i + 1 < columns.length; i += 2)
		{
			// &= still runs addColumn after a failure, so every missing column is tried.
			complete &= addColumn(manager, connection, statement, table, columns, columns[i]);
		}
		return complete;
	}

	/**
	 * Adds a column to a table unless the table has it.
	 *
	 * @param columns the table's columns as name/type pairs, with the type of the new column
	 * @param column  the name of the column
	 * @return whether the table has the column now
	 */
	public static boolean addColumn(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String column)
	{
		String type = typeOf(columns, column);
		// A column missing from the pairs fails before the database is touched.
		if (type == null)
		{
			Log.logger.error("No type for the column " + column + " of " + table);
			return false;
		}
		try
		{
			if (columnExists(manager, connection, table, column))
			{
				return true;
			}
			statement(manager, connection, statement).executeUpdate("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
			return true;
		}
		catch (SQLException e)
		{
			return failed("Could not add the column " + column + " to " + table, e);
		}
	}

	/**
	 * Removes all the rows of a table.
	 *
	 * @param keyColumn the table's key column, which the log names with the number of rows removed
	 * @return whether the rows are gone
	 */
	public static boolean clearTable(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String keyColumn)
	{
		try
		{
			// The statement answers the number of rows deleted; the columns play no part.
			int removed = statement(manager, connection, statement).executeUpdate("DELETE FROM " + table);
			Log.logger.debug(removed + " rows (by " + keyColumn + ") removed from " + table);
			return true;
		}
		catch (SQLException e)
		{
			return failed("Could not clear the table " + table, e);
		}
	}

	/**
	 * Removes the rows of a table for which all the conditions hold.
	 *
	 * @param conditions SQL conditions on the table's columns, e.g. {@code ID IS NULL}
	 * @return the number of rows removed, -1 on an error
	 */
	public static int deleteWhere(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String[] conditions)
	{
		try
		{
			// The conditions go in as given, joined by AND. An empty array leaves nothing after
			// WHERE, so the statement fails and the answer is -1.
			return statement(manager, connection, statement)
					.executeUpdate("DELETE FROM " + table + " WHERE " + String.join(" AND ", conditions));
		}
		catch (SQLException e)
		{
			failed("Could not remove rows of " + table, e);
			return -1;
		}
	}

	/**
	 * Runs an SQL statement on a table, creating the table first when it is missing.
	 *
	 * @param sql the statement
	 * @return whether it ran
	 */
	public static boolean executeCheckedStatement(ConnectionManager manager, String connection, String statement, String table,
			String[] columns, String sql)
	{
		// A table created here has no primary key.
		if (!createTable(manager, connection, statement, table, columns, null))
		{
			return false;
		}
		try
		{
			statement(manager, connection, statement).execute(sql);
			return true;
		}
		catch (SQLException e)
		{
			return failed("Could not run " + sql, e);
		}
	}

	/**
	 * Removes the rows of a table that have no key.
	 *
	 * @param keyColumn the table's key column
	 * @return the number of rows removed, -1 on an error
	 */
	public static int executeStatement(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String keyColumn)
	{
		return deleteWhere(manager, connection, statement, table, columns, new String[] { keyColumn + " IS NULL" });
	}

	// ------------------------------------------------------------------ reading

	/**
	 * Reads all the rows of a table.
	 *
	 * @param ordered   whether the rows come in the order of the key column
	 * @param keyColumn the key column
	 * @return the rows, null on an error
	 */
	public static ResultSet queryTable(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			boolean ordered, String keyColumn)
	{
		// The result belongs to the named statement. Running other SQL on the same statement name
		// closes it, so read it to the end first.
		String sql = "SELECT " + names(columns) + " FROM " + table + (ordered ? " ORDER BY " + keyColumn : "");
		try
		{
			return statement(manager, connection, statement).executeQuery(sql);
		}
		catch (SQLException e)
		{
			failed("Could not read " + table, e);
			return null;
		}
	}

	/**
	 * Reads the rows of a table whose column has a value, in the order of the key column.
	 *
	 * @param column    the column compared
	 * @param value     the value
	 * @param type      the type of the value
	 * @param contains  for a text: whether the column's text need only contain it
	 * @param keyColumn the key column
	 * @return the rows, null on an error
	 */
	public static ResultSet selectRows(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String column, Object value, SqlType type, boolean contains, String keyColumn)
	{
		String condition;
		if (value == null)
		{
			// SQL's "= NULL" matches no row, so a null value is tested with IS NULL.
			condition = column + " IS NULL";
		}
		else if (type == SqlType.INT)
		{
			// A value that is not a whole number throws NumberFormatException out of this method
			// instead of answering null.
			condition = column + " = " + Long.parseLong(value.toString().trim());
		}
		else
		{
			// Quotes are doubled for the SQL literal: it's becomes 'it''s'. With contains, % and _
			// in the value still match any text.
			String text = value.toString().replace("'", "''");
			condition = contains ? column + " LIKE '%" + text + "%'" : column + " = '" + text + "'";
		}
		String sql = "SELECT " + names(columns) + " FROM " + table + " WHERE " + condition + " ORDER BY " + keyColumn;
		try
		{
			return statement(manager, connection, statement).executeQuery(sql);
		}
		catch (SQLException e)
		{
			failed("Could not read " + table, e);
			return null;
		}
	}

	/**
	 * Reads the current row of a result into a record.
	 *
	 * @param rows    the result, on a row
	 * @param columns the columns as name/type pairs
	 * @return the record: each column's value by its name (a number for a number column, a
	 *         {@link Timestamp} for a time, else a text); null on an error
	 */
	public static PropertyMap mapRow(ResultSet rows, String[] columns)
	{
		if (rows == null)
		{
			return null;
		}
		PropertyMap record = new PropertyMap();
		try
		{
			for (int i = 0; i + 1 < columns.length; i += 2)
			{
				// Types are matched by prefix, case aside, so INTEGER reads as INT; BIGINT is
				// tested on its own.
				String type = columns[i + 1].toUpperCase(Locale.ROOT);
				Object value;
				if (type.startsWith("INT") || type.startsWith("SMALLINT"))
				{
					int number = rows.getInt(columns[i]);
					// getInt answers 0 for SQL NULL, so wasNull tells the two apart.
					value = rows.wasNull() ? null : Integer.valueOf(number);
				}
				else if (type.startsWith("BIGINT"))
				{
					long number = rows.getLong(columns[i]);
					value = rows.wasNull() ? null : Long.valueOf(number);
				}
				else if (type.startsWith("DOUBLE") || type.startsWith("FLOAT") || type.startsWith("REAL"))
				{
					double number = rows.getDouble(columns[i]);
					value = rows.wasNull() ? null : Double.valueOf(number);
				}
				else if (type.startsWith("TIMESTAMP"))
				{
					value = rows.getTimestamp(columns[i]);
				}
				else
				{
					value = rows.getString(columns[i]);
				}
				record.put(columns[i], value);
			}
			return record;
		}
		catch (SQLException e)
		{
			failed("Could not read a row", e);
			return null;
		}
	}

	// ------------------------------------------------------------------ writing

	/**
	 * Writes a record: adds it, or changes the row with its key (the first column).
	 *
	 * @return whether it was written
	 */
	public static boolean saveRecord(ConnectionManager manager, String connection, String table, String[] columns, PropertyMap record)
	{
		// The key column is the first pair's name.
		return insertRow(manager, connection, table, columns, columns[0], record);
	}

	/**
	 * Writes a record: adds it, or changes the row with the same key.
	 *
	 * @param keyColumn the key column
	 * @return whether it was written
	 */
	public static boolean insertRow(ConnectionManager manager, String connection, String table, String[] columns, String keyColumn,
			PropertyMap record)
	{
		Object key = record.get(keyColumn);
		try
		{
			// A record without a key is always added as a new row.
			if (key != null)
			{
				try (PreparedStatement query = connection(manager, connection)
						.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE " + keyColumn + " = ?"))
				{
					query.setObject(1, key);
					try (ResultSet count = query.executeQuery())
					{
						if (count.next() && count.getInt(1) > 0)
						{
							// A record holding nothing but the key makes updateRow answer false,
							// even though the row exists.
							return updateRow(manager, connection, table, columns, keyColumn, record);
						}
					}
				}
			}
			// This adds the record with every column set, so columns the record lacks are written
			// as null.
			return insertRow(manager, connection, table, columns, record);
		}
		catch (SQLException e)
		{
			return failed("Could not write a row of " + table, e);
		}
	}

	/**
	 * Adds a record as a new row, every column of the table set (null for one the record lacks).
	 *
	 * @return whether it was added
	 */
	public static boolean insertRow(ConnectionManager manager, String connection, String table, String[] columns, PropertyMap record)
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i + 1 < columns.length; i += 2)
		{
			names.add(columns[i]);
		}
		return insert(manager, connection, table, names, record);
	}

	/**
	 * Adds a record as a new row, with only the record's columns set (the others take their
	 * defaults).
	 *
	 * @return whether it was added
	 */
	public static boolean insertFields(ConnectionManager manager, String connection, String table, String[] columns, PropertyMap record)
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i + 1 < columns.length; i += 2)
		{
			// A column whose key is in the record with a null value is written as null.
			if (record.containsKey(columns[i]))
			{
				names.add(columns[i]);
			}
		}
		return insert(manager, connection, table, names, record);
	}

	/**
	 * Changes the row with the record's key to the record's values.
	 *
	 * @param keyColumn the key column
	 * @return whether a row was changed
	 */
	public static boolean updateRow(ConnectionManager manager, String connection, String table, String[] columns, String keyColumn,
			PropertyMap record)
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i + 1 < columns.length; i += 2)
		{
			if (!columns[i].equalsIgnoreCase(keyColumn) && record.containsKey(columns[i]))
			{
				names.add(columns[i]);
			}
		}
		if (names.isEmpty())
		{
			return false;
		}
		// E.g. names {NAME, AGE}, key ID gives "UPDATE T SET NAME = ?, AGE = ? WHERE ID = ?".
		String sql = "UPDATE " + table + " SET " + String.join(" = ?, ", names) + " = ? WHERE " + keyColumn + " = ?";
		try (PreparedStatement update = connection(manager, connection).prepareStatement(sql))
		{
			int i = 1;
			for (String name : names)
			{
				update.setObject(i++, value(record.get(name)));
			}
			// After the loop i is names.size() + 1, the key's placeholder.
			update.setObject(i, value(record.get(keyColumn)));
			// No row with the key gives false.
			return update.executeUpdate() > 0;
		}
		catch (SQLException e)
		{
			return failed("Could not change a row of " + table, e);
		}
	}

	/**
	 * Sets fields of the rows with the given keys.
	 *
	 * @param fields    the columns to set
	 * @param values    their values, as texts
	 * @param keyColumn the key column
	 * @param ids       the keys of the rows
	 * @return whether every row was changed
	 */
	public static boolean updateRows(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String[] fields, String[] values, String keyColumn, String[] ids)
	{
		boolean all = true;
		for (String id : ids)
		{
			// Every id is tried even after a failure. values needs an entry for each field. The
			// texts are bound as they are.
			all &= updateRow(manager, connection, table, columns, keyColumn, record(fields, values, keyColumn, id));
		}
		return all;
	}

	/**
	 * Sets fields of the rows with the given keys, adding a row for a key that has none.
	 *
	 * @return whether every row was written
	 */
	public static boolean insertBatch(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			String[] fields, String[] values, String keyColumn, String[] ids)
	{
		boolean all = true;
		for (String id : ids)
		{
			all &= insertRow(manager, connection, table, columns, keyColumn, record(fields, values, keyColumn, id));
		}
		return all;
	}

	/**
	 * Adds the rows of a workbook's first sheet to a table: its first row names the columns (those
	 * that are no column of the table are left out), each further row is a record.
	 *
	 * @return whether every row was added
	 */
	public static boolean importWorkbook(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			XSSFWorkbook workbook)
	{
		if (workbook == null || workbook.getNumberOfSheets() == 0)
		{
			return false;
		}
		Sheet sheet = workbook.getSheetAt(0);
		// The first row the sheet has is the header; with none the import fails.
		Row header = sheet.getRow(sheet.getFirstRowNum());
		if (header == null)
		{
			return false;
		}
		DataFormatter formatter = new DataFormatter();
		boolean all = true;
		for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++)
		{
			Row row = sheet.getRow(r);
			// Rows the sheet lacks are skipped without counting as failures.
			if (row == null)
			{
				continue;
			}
			PropertyMap record = new PropertyMap();
			try
			{
				// Header names match the table's columns without regard to case. Headers with no
				// such column, and cells the row lacks, are skipped.
				for (Cell cell : header)
				{
					String name = formatter.formatCellValue(cell).trim();
					String type = typeOf(columns, name);
					Cell value = row.getCell(cell.getColumnIndex());
					if (type == null || value == null)
					{
						continue;
					}
					String text = formatter.formatCellValue(value).trim();
					// The record is keyed by the table's spelling so that insertFields finds it.
					// An empty cell is stored as null.
					record.put(columnName(columns, name), text.isEmpty() ? null : cellValue(value, text, type));
				}
			}
			catch (IllegalArgumentException | IllegalStateException e)
			{
				Log.logger.error("Could not read the row " + r + " of the sheet for " + table + ": " + e.getMessage());
				all = false;
				continue;
			}
			// Only the columns the sheet fills are set; the rest take their defaults.
			all &= insertFields(manager, connection, table, columns, record);
		}
		return all;
	}

	/** Same as {@link #importWorkbook}. */
	public static boolean importSheet(ConnectionManager manager, String connection, String statement, String table, String[] columns,
			XSSFWorkbook workbook)
	{
		return importWorkbook(manager, connection, statement, table, columns, workbook);
	}

	// ------------------------------------------------------------------ helpers

	private static boolean insert(ConnectionManager manager, String connection, String table, List<String> names, PropertyMap record)
	{
		// E.g. names {ID, NAME} give "INSERT INTO T (ID, NAME) VALUES (?, ?)".
		String sql = "INSERT INTO " + table + " (" + String.join(", ", names) + ") VALUES ("
				+ String.join(", ", java.util.Collections.nCopies(names.size(), "?")) + ")";
		try (PreparedStatement insert = connection(manager, connection).prepareStatement(sql))
		{
			for (int i = 0; i < names.size(); i++)
			{
				insert.setObject(i + 1, value(record.get(names.get(i))));
			}
			return insert.executeUpdate() == 1;
		}
		catch (SQLException e)
		{
			return failed("Could not add a row to " + table, e);
		}
	}

	private static PropertyMap record(String[] fields, String[] values, String keyColumn, String id)
	{
		PropertyMap record = new PropertyMap();
		for (int i = 0; i < fields.length; i++)
		{
			record.put(fields[i], values[i]);
		}
		record.put(keyColumn, id);
		return record;
	}

	private static Object value(Object value)
	{
		// A java.util.Date, java.sql.Date included, is bound as a Timestamp with the same
		// milliseconds.
		return value instanceof java.util.Date && !(value instanceof Timestamp) ? new Timestamp(((java.util.Date) value).getTime()) : value;
	}

	private static Object cellValue(Cell cell, String text, String type)
	{
		String upper = type.toUpperCase(Locale.ROOT);
		// A numeric cell is read from its number, not from its shown text: 1234.5 shown as
		// "1,234.50" is converted from "1234.5".
		if (cell.getCellType() == CellType.NUMERIC)
		{
			if (upper.startsWith("TIMESTAMP") && DateUtil.isCellDateFormatted(cell))
			{
				return new Timestamp(cell.getDateCellValue().getTime());
			}
			if (upper.startsWith("INT") || upper.startsWith("SMALLINT") || upper.startsWith("BIGINT") || upper.startsWith("DOUBLE")
					|| upper.startsWith("FLOAT") || upper.startsWith("REAL"))
			{
				return convert(Double.toString(cell.getNumericCellValue()), type);
			}
		}
		// A numeric cell in a TIMESTAMP column that is not date-formatted falls through here, and
		// Timestamp.valueOf rejects its text.
		return convert(text, type);
	}

	private static Object convert(String text, String type)
	{
		String upper = type.toUpperCase(Locale.ROOT);
		if (upper.startsWith("INT") || upper.startsWith("SMALLINT") || upper.startsWith("BIGINT"))
		{
			// Parsing through a double accepts "12.0" and "1.0E10". The cast drops the fraction
			// toward zero: 2.9 gives 2, -2.9 gives -2.
			return Long.valueOf((long) Double.parseDouble(text));
		}
		if (upper.startsWith("DOUBLE") || upper.startsWith("FLOAT") || upper.startsWith("REAL"))
		{
			return Double.valueOf(text);
		}
		if (upper.startsWith("TIMESTAMP"))
		{
			// Only text of the form yyyy-[m]m-[d]d hh:mm:ss[.f...] is accepted.
			return Timestamp.valueOf(text);
		}
		return text;
	}

	private static String names(String[] columns)
	{
		List<String> names = new ArrayList<>();
		for (int i = 0; i + 1 < columns.length; i += 2)
		{
			names.add(columns[i]);
		}
		return String.join(", ", names);
	}

	/**
	 * The first pair with the name wins, case aside; null when there is none.
	 */
	private static String typeOf(String[] columns, String column)
	{
		for (int i = 0; i + 1 < columns.length; i += 2)
		{
			if (columns[i].equalsIgnoreCase(column))
			{
				return columns[i + 1];
			}
		}
		return null;
	}

	private static String columnName(String[] columns, String column)
	{
		for (int i = 0; i + 1 < columns.length; i += 2)
		{
			if (columns[i].equalsIgnoreCase(column))
			{
				return columns[i];
			}
		}
		// With no such column the name is answered as given.
		return column;
	}

	private static Connection connection(ConnectionManager manager, String connection) throws SQLException
	{
		Connection con = manager.getConnection(connection);
		if (con == null)
		{
			// Thrown so that the callers' catch blocks log it and answer false.
			throw new SQLException("No connection " + connection);
		}
		return con;
	}

	private static Statement statement(ConnectionManager manager, String connection, String statement) throws SQLException
	{
		Statement st = manager.getStatement(connection, statement);
		// The statement is created on first use. Later calls with the same name share it.
		if (st == null && manager.addStatement(connection, statement))
		{
			st = manager.getStatement(connection, statement);
		}
		if (st == null)
		{
			throw new SQLException("No statement " + statement + " on the connection " + connection);
		}
		return st;
	}

	private static boolean tableExists(ConnectionManager manager, String connection, String table) throws SQLException
	{
		DatabaseMetaData meta = connection(manager, connection).getMetaData();
		// The name is looked up in upper case. Null types take any table type, so a view of the
		// name counts as the table.
		try (ResultSet tables = meta.getTables(null, null, table.toUpperCase(Locale.ROOT), null))
		{
			return tables.next();
		}
	}

	private static boolean columnExists(ConnectionManager manager, String connection, String table, String column) throws SQLException
	{
		DatabaseMetaData meta = connection(manager, connection).getMetaData();
		try (ResultSet found = meta.getColumns(null, null, table.toUpperCase(Locale.ROOT), column.toUpperCase(Locale.ROOT)))
		{
			return found.next();
		}
	}

	private static boolean failed(String what, SQLException e)
	{
		Log.logger.error(what + ": " + e.getMessage());
		// Always false, so a catch block can end in "return failed(...)".
		return false;
	}
}
