package unnamed;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordStore {
   private static String[] columnNames;
   private static final String[] stringTable;
   
   public RecordStore() {
   }

   public static boolean checkTables(ConnectionManager connection, String database) {
      DatabaseHelper.createTable(connection, database, stringTable[37], stringTable[28], columnNames, new String[]{stringTable[16]});
	  DatabaseHelper.addColumn(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[11]);
      DatabaseHelper.addColumn(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[27]);
      DatabaseHelper.addColumn(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[43]);
      DatabaseHelper.addColumn(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[18]);
      DatabaseHelper.addColumn(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[7]);
      DatabaseHelper.addColumn(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[30]);
      DatabaseHelper.addColumn(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[32]);
      return DatabaseHelper.addColumn(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[0]);
   }

   public static void prepareTable(ConnectionManager connection, String database) {
      DatabaseHelper.clearTable(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[51]);
   }

   public static boolean insertRecord(ConnectionManager connection, String database, PropertyMap record) {
      return DatabaseHelper.insertRow(connection, database, stringTable[5], columnNames, record);
   }

   public static boolean saveItem(ConnectionManager connection, String database, ClassItem item) {
      if (null == item) {
         return false;
      } else {
         return DatabaseHelper.insertRow(connection, database, stringTable[5], columnNames, item.toPropertyMap());
      }
   }

   public static int deleteRow(ConnectionManager connection, String database, int id, DataRow row) {
      return deleteRows(connection, database, Checks.asList(new Integer[]{id}), row);
   }

   public static int deleteRows(ConnectionManager connection, String database, List<Integer> ids, DataRow row) {
	  int currentId = -1;
      if (row.getItem(false) != null) {
         currentId = (int) row.getItem(false).getId();
      }
      boolean first = true;
      String sql = stringTable[26];
      Iterator iterator = ids.iterator();

      while (iterator.hasNext()) {
         Integer id = (Integer)iterator.next();
         if (first) {
            first = false;
            sql = sql + String.valueOf(id);
         } else {
            sql = sql + ", " + String.valueOf(id);
         }

         // the row's current item is among the deleted ones
         if (id == currentId) {
            row.setItem((ClassItem)null, true);
         }
      }

      sql = sql + ")";
      int deleted = 0;

      try {
         deleted = connection.getStatement(database, stringTable[19]).executeUpdate(sql);
      } catch (Exception e) {
         Log.logger.fatal(stringTable[17] + e.getMessage() + stringTable[36] + sql);
      }

      Log.logger.debug(stringTable[44] + ids.size() + stringTable[35]);
      return deleted;
   }

   public static boolean updateRecord(ConnectionManager connection, String database, PropertyMap record) {
      return DatabaseHelper.updateRow(connection, database, stringTable[5], columnNames, stringTable[51], record);
   }

   public static boolean updateItem(ConnectionManager connection, String database, ClassItem item) {
      if (null == item) {
         return false;
      } else {
         assert item.getId() != 1L;

         if (item.getId() == 1L) {
            boolean allowed = true;

            assert allowed;
         }
         return updateRecord(connection, database, item.toPropertyMap());
      }
   }

   public static ResultSet queryRows(ConnectionManager connection, String database, int ownerId, boolean ordered) {
      return DatabaseHelper.selectRows(connection, database, stringTable[9], stringTable[5], columnNames, stringTable[6], ownerId, SqlType.INT, ordered, stringTable[51]);
   }

   public static List<PropertyMap> findRecords(ConnectionManager connection, String database, int ownerId) {
      AppContext.ensureReady();
      ArrayList<PropertyMap> records = null;
      ResultSet rows = queryRows(connection, database, ownerId, true);
      if (rows != null) {
         records = new ArrayList();

         try {
            while (rows.next()) {
               PropertyMap record = readRecord(rows);
               ClassItem item = ClassItem.fromPropertyMap(record);
               PropertyMap entry = new PropertyMap();
               entry.put(stringTable[46], item);
               int parentId = (Integer)record.get(stringTable[21]);
               entry.put(stringTable[22], parentId);
               records.add(entry);
            }
         } catch (Exception e) {
            Log.logger.fatal(stringTable[29] + e.getMessage());
         }

         try {
            if (rows != null) {
               rows.close();
               rows = null;
            }
         } catch (Exception e) {
            Log.logger.fatal(stringTable[13] + e.getMessage());
         }
      }

      return records;
   }

   public static PropertyMap readRecord(ResultSet rows) {
      return DatabaseHelper.mapRow(rows, columnNames);
   }

   public static String getItemField(ClassItem item, String field) {
      String value = null;
      Converter status = AppContext2.statusOf(item);
      if (null == status) {
         Log.logger.error(stringTable[50] + item.getCode() + stringTable[49]);
         return null;
      } else {
         switch(field.hashCode()) {
         case 2242268:
            if (field.equals(stringTable[6])) {
               value = String.valueOf(status.getTarget().size());
            }
            break;
         case 2388619:
            if (field.equals(stringTable[12])) {
               value = item.getCode();
               if (null == value) {
                  value = "";
               }
            }
            break;
         case 2331:
            if (field.equals(stringTable[51])) {
               value = String.valueOf(item.getId());
            }
            break;
         case 64304963:
            if (field.equals(stringTable[23])) {
               value = item.getColor().getRed() + " " + item.getColor().getGreen() + " " + item.getColor().getBlue();
            }
            break;
         case 180211188:
            if (field.equals(stringTable[3])) {
               value = item.getDescription();
               if (null == value) {
                  value = "";
               }
            }
            break;
         case 332622639:
            if (field.equals(stringTable[34])) {
               value = item.getOwner().getLabel();
            }
            break;
         case 663487031:
            if (field.equals(stringTable[21])) {
               value = String.valueOf(null != item.getParent() ? item.getParent().getId() : 0L);
            }
            break;
         case -909688281:
            if (field.equals(stringTable[45])) {
               value = String.valueOf(item.getSize());
            }
            break;
         case 1223038284:
            if (field.equals(stringTable[25])) {
               Timestamp timestamp;
               if (null == item.getUpdated()) {
                  timestamp = new Timestamp(item.getCreated().getTime());
               } else {
                  timestamp = new Timestamp(item.getUpdated().getTime());
               }

               value = timestamp.toString();
            }
            break;
         case 1485465561:
            if (field.equals(stringTable[39])) {
               value = String.valueOf(item.getIndex());
            }
            break;
         case -1528310836:
            if (field.equals(stringTable[4])) {
               value = (new Timestamp(item.getCreated().getTime())).toString();
            }
            break;
         case 2086966711:
            if (field.equals(stringTable[10])) {
               value = String.valueOf(item.isEnabled() ? 1 : 0);
            }
            break;
         case -757077946:
            if (field.equals(stringTable[14])) {
               value = item.getName();
               if (null == value) {
                  value = "";
               }
            }
         }

         return value;
      }
   }

   public static boolean insertItems(ConnectionManager connection, String database, List<ClassItem> items, PropertyMap values) {
      if (null != items && items.size() != 0) {
         String[] keys = new String[values.size()];
         String[] texts = new String[values.size()];
		 int index = 0;
         Iterator iterator = values.entrySet().iterator();

         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = (String)entry.getKey();
            String text = String.valueOf(entry.getValue());
            keys[index] = key;
            texts[index] = text;
            ++index;
         }

         String[] ids = new String[items.size()];
         index = 0;
		 iterator = items.iterator();
		 
         while (iterator.hasNext()) {
            ClassItem item = (ClassItem)iterator.next();
            ids[index] = String.valueOf(item.getId());
            ++index;
         }

         return DatabaseHelper.insertBatch(connection, database, RecordStore.stringTable[9], RecordStore.stringTable[5], columnNames, keys, texts, RecordStore.stringTable[51], ids);
      } else {
         return false;
      }
   }

   public static boolean insertItem(ConnectionManager connection, String database, ClassItem item, PropertyMap values) {
      ArrayList<ClassItem> items = new ArrayList();
      items.add(item);
      return insertItems(connection, database, items, values);
   }

   public static boolean importWorkbook(ConnectionManager connection, String database, XSSFWorkbook workbook) {
      return DatabaseHelper.importSheet(connection, database, stringTable[9], stringTable[5], columnNames, workbook);
   }

   // XOR-decodes one packed part with the given key and a 7-step mask
   private static String unmask(String part, int key) {
      char[] chars = part.toCharArray();
      int i = 0;
      do {
         int mask;
         switch (i % 7) {
         case 0:
            mask = 34;
            break;
         case 1:
            mask = 68;
            break;
         case 2:
            mask = 83;
            break;
         case 3:
            mask = 94;
            break;
         case 4:
            mask = 62;
            break;
         case 5:
            mask = 12;
            break;
         default:
            mask = 109;
            break;
         }
         chars[i] = (char)(chars[i] ^ (key ^ mask));
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }

   static {
      // the string table is stored as two packed, length-prefixed blocks
      String[] decoded = new String[53];
      int count = 0;
      String packed = "\u0003}su\u0002=J\b\t\u0018cpu\u00036B\u0001z\u0006\u000Eczy\u001E6\u000B\bons\u0002+S\u0018cr~\u0007\u000Fxxq\u0004'G\u000B\u000Ff|c\u0003=J\u0018opc\t\u001Ckou\u001E6\\\u0005n\u0004\u001Fcgu\f\u001Akos\u0018#Qd\u0018\b\u0005y\n/F\\C#+w)GN\u0007\td|r\u001C'G\u0004\u000Feyu\u0004\u000Feyu\u001F\u000FEH\\4Bm#^\u001DS<\rp)\nIX5Bj8OP\u0010\"\rt?\u0010\u001D\u0004\u0002kpu\u0003\u0005di\u0002\u0005n\u001C\u000FEH\\4Bm#^\u001DT5\u000Ef8O\u001DD8\u0007#%^X]#X#\u0005\u0003}su\u0002\n/F\\C#+w)GN\u0007\u000Eer|\u0015#M\t\u001Ckou\u001E6\\\u0005n\b<KOU>\u0016J(\u0005\u000Feq\u007F\u0002\t\u0018cpu\u00036B\u0001z\u0007\u0019zyq\u0004'G%\boqu\u0004'#\nxr}p!O\ryno\u00196F\u0001y\u001Dg\u0018'Q\t\nttp+Ml\u0002\u0005\u000Feq\u007F\u0002\u000B\u000Ff|c\u0003=J\u0018opc\u001A\u000FEH\\4Bm#^\u001DB5\u0003gl^UUp\u000Bw)GN\np\u0007\td|r\u001C'G\u0007\td|r\u001C'G\u0007\u0019zyq\u0004'G\b\u0003}su\u0002=J\b\u0005\u0003}su\u0002\u0011lCIU=\u0011#-YVU4Be#X\u0014\u0007`\nna\u001CX#\n/F\\C#+w)GN\u0003\u0005di\u0005\u0005dyu\b\u000B\u001Akos\u0018#Qd\u001C\t\u0019\u0004\u000Feyu\r\u001Akos\u0018#Qd\u001B\r\u0002dK\u000B\bons\u0002+S\u0018cr~\u0017\bOQU$\u0007gl^UUp\u000Bw)G\u001DB?\u0015pl\u0002\u0004\u001Fcgu\u0004%^X]\f\u001Akos\u0018#Qd\u0018\b\u0005y\u0005\u000Feq\u007F\u0002\u0019v\nIX5Be%OQTp\u000BplFXV$Bf!ZII\u001A\u0002E\u001D@\"\ri)II\u00108\ro(Y\u001DD8\u0007#%^X]p";
      int packedLength = packed.length();
      int partLength = 8;
      int position = -1;

      while (true) {
         position++;
         decoded[count++] = unmask(packed.substring(position, position + partLength), 110);
         if ((position += partLength) >= packedLength) {
            break;
         }
         partLength = packed.charAt(position);
      }

      packed = "s\u0018\u0007s\u0012\u001F\u0003aQ'";
      packedLength = packed.length();
      partLength = 2;
      position = -1;

      while (true) {
         position++;
         decoded[count++] = unmask(packed.substring(position, position + partLength), 24);
         if ((position += partLength) >= packedLength) {
            break;
         }
         partLength = packed.charAt(position);
      }

      stringTable = decoded;
      columnNames = new String[]{
         stringTable[51], stringTable[2], stringTable[33], stringTable[38], stringTable[48],
         stringTable[38], stringTable[41], stringTable[40], stringTable[31], stringTable[20],
         stringTable[21], stringTable[52], stringTable[3], stringTable[42], stringTable[14],
         stringTable[8], stringTable[45], stringTable[15], stringTable[4], stringTable[24],
         stringTable[34], stringTable[47], stringTable[25], stringTable[1], stringTable[39],
         stringTable[15]
      };
   }
}
