package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordSql {
	public static boolean clearRecords(final ConnectionManager connection, final String lib) {
		DatabaseHelper.deleteWhere(connection, lib, strings[25], strings[15], columns, new String[] { strings[7] });
		DatabaseHelper.executeCheckedStatement(connection, lib, strings[21], strings[4], columns, strings[6]);
		return DatabaseHelper.executeCheckedStatement(connection, lib, strings[21], strings[4], columns, strings[10]);
	}

	public static void purgeRecords(final ConnectionManager connection, final String lib) {
		DatabaseHelper.executeStatement(connection, lib, strings[21], strings[4], columns, strings[34]);
	}

	public static int executeUpdateOne(final ConnectionManager connection, final String library, final AudioFile d) {
		return updateRecordsPrepared(connection, library, Checks.toList(new AudioFile[] { d }));
	}

	@Deprecated
	public static int updateRecords(final ConnectionManager connection, final String library, final List<AudioFile> songs) {
		final int[] cp = ConnectionManager.getCheckpoint();

		if (Checks.isEmpty(songs)) {
			return 0;
		}

		final StringBuilder sql = new StringBuilder(strings[24]);
		boolean first = true;
		for (final AudioFile d : songs) {
			final String id = "'" + d.getId() + "'";
			if (first) {
				first = false;
				sql.append(id);
			} else {
				sql.append(", " + id);
			}
		}

		sql.append(")");
		int updated = 0;
		try {
			updated = connection.getStatement(library, strings[0]).executeUpdate(sql.toString());
		} catch (Exception e) {
			Log.logger.fatal(strings[3] + e.getMessage());
		}
		return updated;
	}

	public static int updateRecordsPrepared(final ConnectionManager connection, final String library, final List<AudioFile> songs) {
		int updated = 0;
		final int[] cp = ConnectionManager.getCheckpoint();

		if (Checks.isEmpty(songs)) {
			return 0;
		}

		final StringBuilder sqlBuilt = new StringBuilder(strings[1]);
		final List<String> params = new ArrayList<>(songs.size());
		for (final AudioFile d : songs) {
			if (d != null) {
				params.add("?");
			}
		}
		sqlBuilt.append(String.join(strings[32], params) + ")");

		final String sql = sqlBuilt.toString();
		final Connection conn = connection.connections.get(library, Connection.class);
		try (PreparedStatement pstmt = conn.prepareStatement(sql)) {

			int index = 0;
			for (int i = 0; i < songs.size(); ++i) {
				if (songs.get(i) != null) {
					pstmt.setString(++index, songs.get(i).getId());
				}
			}
			updated = pstmt.executeUpdate();
		} catch (Exception e) {
			Log.logger.fatal(strings[29] + e.getMessage());
		}
		return updated;
	}

	public static boolean updateRecordsWithFields(final ConnectionManager connection, final String lib, final ArrayList<AudioFile> songs,
			final PropertyMap fields) {
		int i = 0, id = 0;
		final int[] cp = ConnectionManager.getCheckpoint();

		if (Checks.isEmpty(songs)) {
			return false;
		}

		final String[] keysForUpdate = new String[fields.size()];
		final String[] recordValuesForUpdate = new String[fields.size()];
		for (int ind = 0; ind < fields.size(); ++ind) {
			final String key = (String) fields.keyAt(ind);
			final String value = String.valueOf(fields.get(key));
			keysForUpdate[i] = key;
			recordValuesForUpdate[i] = value;
			++i;
		}

		final String[] vals = new String[songs.size()];
		for (final AudioFile audioFile : songs) {
			vals[id] = "" + audioFile.getId() + "";
			++id;
		}
		return DatabaseHelper.updateRows(connection, lib, strings[21], strings[4], columns, keysForUpdate, recordValuesForUpdate, strings[34], vals);
	}

	public static boolean updateRecordFields(final ConnectionManager connection, final String library, final AudioFile d, final PropertyMap values) {
		final ArrayList<AudioFile> list = new ArrayList<>();
		list.add(d);
		return updateRecordsWithFields(connection, library, list, values);
	}

	public static boolean saveRecord(final ConnectionManager connection, final String lib, final AudioFile d) {
		return insertValues(connection, lib, toFieldMap(d));
	}

	public static boolean insertValues(final ConnectionManager connection, final String lib, final PropertyMap vals) {
		return DatabaseHelper.insertRow(connection, lib, strings[4], columns, strings[34], vals);
	}

	public static boolean insertFieldsNoKey(final ConnectionManager connection, final String table, final PropertyMap values) {
		return DatabaseHelper.insertFields(connection, table, strings[4], columns, values);
	}

	public static boolean insertRecord(final ConnectionManager connection, final String table, final AudioFile audioFile) {
		return DatabaseHelper.insertFields(connection, table, strings[4], columns, toFieldMap(audioFile));
	}

	public static ResultSet selectByColumn(final ConnectionManager connection, final String library, final String column, final Object value,
			final SqlType type, final boolean contains) {
		return DatabaseHelper.selectRows(connection, library, strings[21], strings[4], columns, column, value, type, contains, strings[34]);
	}

	public static ResultSet selectByColumnSafe(final ConnectionManager connection, final String library, final String column, final Object value,
			final SqlType c, final boolean contains) {
		return DatabaseHelper.selectRows(connection, library, strings[21], strings[4], columns, column, value, c, contains, strings[34]);
	}

	public static boolean hasRecord(final ConnectionManager connection, final String library, final AudioFile audioFile) {
		int i = 0;
		int[] cp = ConnectionManager.getCheckpoint();
		final ResultSet results = selectByColumnSafe(connection, library, strings[34], audioFile.getId(), SqlType.STRING, false);
		if (results != null) {
			try {
				while (results.next()) {
					++i;
				}
			} catch (Exception e) {
				Log.logger.debug(Log.describe(e));
			}
		}
		if (i == 0) {
			return false;
		}
		return true;
	}

	public static PropertyMap readRow(final ResultSet table) {
		return DatabaseHelper.mapRow(table, columns);
	}

	public static String getFieldValue(final AudioFile d, final String field) {
		String value = null;
		final Entry entry = d.getInfo().getEntry();
		if (field.equals(strings[34])) {
			value = d.getId();
			value = value != null ? value : "";
		} else if (field.equals(strings[28])) {
			value = new Timestamp(d.getDate().getTime()).toString();
		} else if (field.equals(strings[36])) {
			value = d.getFormat().toString();
			value = value != null ? value : "";
		} else if (field.equals(strings[23])) {
			value = d.getMeasure().toString();
			value = value != null ? value : "";
		} else if (field.equals(strings[31])) {
			value = d.getFile().getPath();
			value = value != null ? value : "";
		} else if (field.equals(strings[8])) {
			value = d.getAlbum();
			value = value != null ? value : "";
		} else if (field.equals(strings[2])) {
			value = d.getGenre();
			value = value != null ? value : "";
		} else if (field.equals(strings[12])) {
			value = d.getComment();
			value = value != null ? value : "";
		} else if (field.equals(strings[18])) {
			value = entry.getLabel();
			value = value != null ? value : "";
		} else if (field.equals(strings[35])) {
			value = String.valueOf(d.getDuration());
		}
		return value;
	}

	public static PropertyMap toFieldMap(final AudioFile audioFile) {
		final Entry entry = audioFile.getInfo().getEntry();
		final PropertyMap map = new PropertyMap();
		final int[] cp = ConnectionManager.getCheckpoint();
		map.put((Object) strings[34], (Object) audioFile.getId());
		map.put(strings[26], audioFile.getMeasure());
		map.put((Object) strings[5], (Object) entry.getCodec().toString());
		map.put((Object) strings[19], (Object) audioFile.getGenre());
		map.put((Object) strings[14], (Object) audioFile.getAlbum());
		map.put(strings[16], Integer.valueOf(audioFile.getDuration()));
		map.put(strings[17], new Timestamp(audioFile.getDate().getTime()));
		String path = audioFile.getFile().getPath();
		path = path != null ? path : "";
		map.put((Object) strings[9], (Object) path);
		map.put((Object) strings[36], (Object) audioFile.getFormat().toString());
		map.put((Object) strings[12], (Object) audioFile.getComment());
		if (Logger2.getLogger() != null) {
			ConnectionManager.setCheckpoint(new int[2]);
		}
		return map;
	}

	public static boolean importWorkbook(final ConnectionManager connection, final String library, final XSSFWorkbook workbook) {
		return DatabaseHelper.importSheet(connection, library, strings[21], strings[4], columns, workbook);
	}

	private static String[] columns;
	private static final String tableName;
	private static final String orderClause;
	private static final String[] strings;
	static {
		// Decodes the packed string table: each part is XOR-decoded with a rolling mask.
		final String[] decoded = new String[37];
		int count = 0;
		String packed = "19}nzN>\u0016\fZ@\\o:\u0000\u001DNU]x_\u0010|MD\\\nY\u0002\fJTZo^ca>B]xH\u0006\u0012J^\\cW\u0006\u000FJ@Ez:\u0014\u0014[SM\nS\u0007|WO(\u0002\u0005\u0004\u0019PSM\u001F\u00003kml\nt,(>txN{79>u`O: =nu}X\u007F0f>\b\u0000\u001DNU]x_\u0010\n\u000E\u0013ZDDuN\u001A\f[%\u0007\u0019RD\\o:\u0005\u000EQL(i[\u0013\bKSMy:\u0014\u0014[SM\nS\u0007|WR(dO\u000F\u0010\u000E\n\u0018>H[\nT\f\b>O]fV\u0005\u0002\u0010\\TE\u0004\u0013\u001DJIC\u0000\u001DRM(yC\u0010\u001FM^]~S\u000FrMX[iI\u001C\u001FQLXx_\u0010\u000FAUIhV\u0006t]TZx_\r\b>RKb_\u000E\u001D2!/i[\u0013\bKSMy=o|.(\r\u0015\u001DLB@kHkm.3<\u0003\u0007\u0000\u0013SLMdN\f\u0015\u001DLB@kHkn+4!\u0005\u0002\u0010\\TE\b\u0000\u001DNU]x_\u0010\b\u0007\tL@\\cU\r\b\u0000\u001DNU]x_\u0007\u0005\u000F\u001D\\DD\u0005\u0004\u0019PSM\u0006\u0007\u0013KCDo\u000619}nzN\f\u0015\u001DLB@kHkm,9!\u0007\u000E\u0019_R]x_>\u0016\fZ@\\o:\u0000\u001DNU]x_\u0010|MD\\\nY\u0002\fJTZo^ca>B]xH\u0006\u0012J^\\cW\u0006\u000FJ@Ez:\u0014\u0014[SM\nS\u0007|WO(\u0002\u000619}nzN\u0007\u000E\u0019_R]x_";
		int packedLength = packed.length();
		char partLength = 6;
		int index = -1;
		outer: while (true) {
			int key = 24;
			index++;
			String part = packed.substring(index, index + partLength);
			int mode = -1;
			while (true) {
				final char[] chars = part.toCharArray();
				int j = 0;
				do {
					final int mask;
					switch (j % 7) {
					case 0:
						mask = 91;
						break;
					case 1:
						mask = 68;
						break;
					case 2:
						mask = 6;
						break;
					case 3:
						mask = 25;
						break;
					case 4:
						mask = 16;
						break;
					case 5:
						mask = 50;
						break;
					default:
						mask = 2;
						break;
					}
					chars[j] = (char) (chars[j] ^ (key ^ mask));
					j++;
				} while (j < chars.length);
				final String value = new String(chars).intern();
				switch (mode) {
				case 0:
					decoded[count++] = value;
					if ((index += partLength) < packedLength) {
						partLength = packed.charAt(index);
						break;
					}
					break outer;
				default:
					decoded[count++] = value;
					if ((index += partLength) < packedLength) {
						partLength = packed.charAt(index);
						continue outer;
					}
					packed = "WU\u0013\u0004\u001B>\u001BNL\b@]\u000E\u0015\u001D8\u001FG\u001F@s+-,J4lh~48\u000E;wy~5 \u000Fz`}.5=\u0018?p&~\u0003JR\n\u0004S]\n\t\u0002/<\fU]\f\u0002\u0000+\b+.kta\u0002JX\bGI\f\u0000\u001C#\u0015M\u0006ES\f\f\t>";
					packedLength = packed.length();
					partLength = 9;
					index = -1;
					break;
				}
				key = 88;
				index++;
				part = packed.substring(index, index + partLength);
				mode = 0;
			}
		}
		strings = decoded;
		tableName = strings[4];
		orderClause = strings[34];
		columns = new String[] { strings[34], strings[13], strings[26], strings[20], strings[5], strings[33], strings[19], strings[22],
				strings[14], strings[33], strings[16], strings[30], strings[17], strings[27], strings[9], strings[11], strings[36],
				strings[33], strings[12], strings[33] };
	}

	private static Exception wrapException(Exception x) {
		return x;
	}

	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		throw (T) t;
	}
}
