package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordQueries {
	private static final String tableName;
	private static String[] filterPairs;
	private static final String[] sqlStrings;

	public static void clearTable(ConnectionManager connectionManager, String database) {
		DatabaseHelper.clearTable(connectionManager, database, sqlStrings[14], tableName, filterPairs, sqlStrings[16]);
	}

	public static boolean ensureTable(ConnectionManager connectionManager, String tableName2) {
		String[] columnTypes = new String[] {sqlStrings[9]};
		DatabaseHelper.prepareTable(connectionManager, tableName2, sqlStrings[5], sqlStrings[10], filterPairs, columnTypes);
		return DatabaseHelper.ensureTable(connectionManager, tableName2, sqlStrings[14], tableName, filterPairs, sqlStrings[1]);
	}

	public static boolean saveRecord(ConnectionManager connectionManager, String database, PropertyMap locationData) {
		boolean result = DatabaseHelper.saveRecord(connectionManager, database, tableName, filterPairs, locationData);
		return result;
	}

	public static List<PropertyMap> loadRecords(ConnectionManager connectionManager, String database, boolean checkKey) {
		int[] keyChars = ConnectionManager.getCheckpoint();
		ResultSet rset = null;
		List<PropertyMap> result = null;

		int[] keyChars2 = keyChars;
		String columnsString = sqlStrings[14];
		rset = DatabaseHelper.queryTable(connectionManager, database, columnsString, tableName, filterPairs, checkKey, sqlStrings[16]);
		if (rset != null) {
			// with a checkpoint set, the current row is read before the cursor advances
			boolean first = keyChars2 != null;
			result = new ArrayList<PropertyMap>();
			try {
				while (first || rset.next()) {
					PropertyMap data = readRecord(rset);
					result.add(data);
					first = false;
				}
			} catch (Exception e) {
				Log.logger.fatal(sqlStrings[15] + e.getMessage());
			}
			try {
				if (rset != null) {
					rset.close();
					rset = null;
				}
			} catch (Exception e) {
				Log.logger.fatal(sqlStrings[8] + e.getMessage());
			}
		}
		return result;
	}

	public static boolean insertNote(ConnectionManager connectionManager, String database, DataRow data) {
		boolean result = true;
		PreparedStatement insertStmt = (PreparedStatement) connectionManager.getStatement(database, sqlStrings[18]);
		int i = 1;
		try {
			insertStmt.setInt(i, data.getId());
			i++;
			insertStmt.setString(i, data.getText());
			i++;
			int timeId = 0;
			ClassItem t = data.getItem(false);
			if (t != null) {
				timeId = (int) t.getId();
			}
			insertStmt.setInt(i, timeId);
			i++;

			insertStmt.setInt(i, data.getId());
			i++;
			insertStmt.executeUpdate();
		} catch (Exception ex) {
			Log.logger.fatal(sqlStrings[13] + ex.getMessage());
			result = false;
		}
		return result;
	}

	public static PropertyMap readRecord(ResultSet rset) {
		if (rset != null) {
			PropertyMap data = null;
			try {
				data = new PropertyMap();
				data.put(sqlStrings[16], Integer.valueOf(rset.getInt(1)));
				data.put((Object) sqlStrings[3], (Object) rset.getString(2));
				data.put(sqlStrings[11], Integer.valueOf(rset.getInt(3)));
			} catch (Exception e) {
				Log.logger.debug(Log.describe(e));
			}
			return data;
		}
		return null;
	}

	public static PropertyMap loadRecordById(ConnectionManager connMgr, String database, int id) {
		int[] keyChars = ConnectionManager.getCheckpoint();
		Statement stmt = connMgr.getStatement(database, sqlStrings[17]);
		String sqlCmd = sqlStrings[20];
		int[] keyChars2 = keyChars;
		// with a checkpoint set, the first pass skips the bound check and also appends the separator
		boolean bodyFirst = keyChars2 != null;
		for (int i = 0; bodyFirst || i < filterPairs.length / 2; i++) {
			bodyFirst = false;
			if (i == 0) {
				sqlCmd += filterPairs[2 * i];
			}
			if (i != 0 || keyChars2 != null) {
				sqlCmd += sqlStrings[12] + filterPairs[2 * i];
			}
		}
		sqlCmd += sqlStrings[21] + id;
		ResultSet rset2 = null;
		try {
			rset2 = stmt.executeQuery(sqlCmd);
		} catch (Exception e) {
			Log.logger.fatal(sqlStrings[4] + e.getMessage());
		}
		if (rset2 != null) {
			boolean first = keyChars2 != null;
			PropertyMap data = null;
			try {
				data = new PropertyMap();
				while (first || rset2.next()) {
					data = readRecord(rset2);
					first = false;
				}
			} catch (Exception e) {
				Log.logger.debug(Log.describe(e));
			}
			return data;
		}
		return null;
	}

	public static boolean importWorkbook(ConnectionManager connectionManager, String database, XSSFWorkbook workbook) {
		return DatabaseHelper.importWorkbook(connectionManager, database, sqlStrings[14], tableName, filterPairs, workbook);
	}

	// Decodes the lookup strings when the class is loaded
	static {
		String[] decodedStrings = new String[22];
		int decodedCount = 0;
		String input = "\u000BAjbM5mu5\t\u0013,\u0002\u0014D\u0005\u0013OldV\u0004\tE`u\u0019\u001EoMMaTQ2t\u0018S`\u0015[}tPD%\u001AP)e\u0002\u0001\u0006>r]@q\u0011\t\u0013OldZ z\u0005T\u0003\u0014Nl\u001B\u001EoMMaTQ2t\u0018Bi\u001BL8 LI`TQ2t]R?T\u0002\u0014D\u0005\u0013OldV\u0007\tIudZ={\u0002q \u0018\u001EoMMaTQ2t\u0018@a\u0010\u001F)h]\u0001k\u001BK8:\u0018";
		int inputLength = input.length();
		char cc = '\f';
		int decSeed = 100;
		int cp = -1;
		boolean lastPart = false;
		while (true) {
			cp++;
			char[] decodeBuffer = input.substring(cp, cp + cc).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 57;
						break;
					case 1:
						mask = 100;
						break;
					case 2:
						mask = 92;
						break;
					case 3:
						mask = 69;
						break;
					case 4:
						mask = 97;
						break;
					case 5:
						mask = 16;
						break;
					default:
						mask = 91;
						break;
				}
				decodeBuffer[i] = (char) (decodeBuffer[i] ^ (decSeed ^ mask));
				i++;
			} while (i < decodeBuffer.length);
			decodedStrings[decodedCount++] = new String(decodeBuffer).intern();
			if ((cp += cc) < inputLength) {
				cc = input.charAt(cp);
				continue;
			}
			if (lastPart) {
				break;
			}
			input = "5lDJu\bU\u001A\u0007vTTxMH+m\u0001Jy\fBdmI]<\u0003I0|R\u0002<\u0002\r]\u00075lDJu\bU\n-wR]n\u0019h+mD\u0003\rWu\u0007\u0017\\m}_9\u0006\u0017d_swQMh\u000BMdk<:n\u0001Kd\u0018U)\u0006y9";
			inputLength = input.length();
			cc = '\u0007';
			decSeed = 125;
			cp = -1;
			lastPart = true;
		}

		sqlStrings = decodedStrings;
		tableName = RecordQueries.sqlStrings[2];
		String[] fields = new String[6];
		String[] localSqlStrings = RecordQueries.sqlStrings;
		fields[0] = localSqlStrings[16];
		fields[1] = localSqlStrings[19];
		fields[2] = localSqlStrings[6];
		fields[3] = localSqlStrings[0];
		fields[4] = localSqlStrings[11];
		fields[5] = localSqlStrings[7];
		filterPairs = fields;
	}
}
