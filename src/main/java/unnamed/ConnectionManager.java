package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

public class ConnectionManager {

    public boolean executeCheck(String conName, String sqlLoadTInfo) {
        boolean checked = false;

        try {
            Statement st = getStatement(this.getUrl(), sqlStrings[6]);
            st.execute(sqlStrings[1] + sqlLoadTInfo);
            ResultSet rs = st.getResultSet();
            if (rs.next()) {
                int count = rs.getInt(1);
                boolean result = false;
                if (count == 0) {
                    result = true;
                }
                return result;
            }
            checked = true;
        } catch (Exception e) {
            Log.logger.fatal(sqlStrings[4] + e.getMessage());
        }

        return checked;
    }

    public ArrayList<String> getColumnNames(String sqlString) {
        Connection con = getConnection(this.getUrl());
        ArrayList<String> columnNames = new ArrayList<>();
        String conName = this.getUrl();
        getStatement(conName, sqlStrings[21]);
        String sql = sqlStrings[25] + sqlString;

        try {
            PreparedStatement pstmt = con.prepareStatement(sql);
            ResultSetMetaData rsmd = pstmt.getMetaData();
            int numOfCol = rsmd.getColumnCount();

            for (int i = 1; i <= numOfCol; ++i) {
                columnNames.add(rsmd.getColumnName(i));
            }
        } catch (Exception e) {
            Log.logger.fatal(sqlStrings[8] + e.getMessage());
            Log.logger.fatal(sqlStrings[27] + sql);
        }

        return columnNames;
    }

    public Connection getConnection(String name) {
        return (Connection)connections.get(name);
    }

    public boolean addStatement(String conName, String stmtName) {
        Connection con = getConnection(conName);
        if (con == null) {
            return false;
        } else {
            try {
                Statement st = con.createStatement();
                PropertyMap m = (PropertyMap)statementsByConnection.get(conName);
                if (m == null) {
                    m = new PropertyMap();
                    statementsByConnection.put(conName, m);
                }

                m.put(stmtName, st);
                return true;
            } catch (Exception e) {
                Log.logger.fatal(sqlStrings[23] + e.getMessage());
                return false;
            }
        }
    }

    public Statement getStatement(String connectionName, String statementName) {
        PropertyMap stmts = (PropertyMap)statementsByConnection.get(connectionName);
        return stmts == null ? null : (Statement)stmts.get(statementName);
    }

    public boolean addPreparedStatement(String conName, String stmtName, String statement) {

        Connection con = this.getConnection(conName);
            if (con == null) {
                return false;
            }

            try {
                PreparedStatement pstmt = con.prepareStatement(statement);
                PropertyMap m = (PropertyMap)statementsByConnection.get(conName);
                if (m == null) {
                    m = new PropertyMap();
                    statementsByConnection.put(conName, m);
                }

                m.put(stmtName, pstmt);
                return true;
            } catch (Exception e) {
                Log.logger.fatal(sqlStrings[16] + e.getMessage());
                return false;
            }
    }

    public void closeAll() {
        for (int i = 0; i < connections.size(); ++i) {
            Connection thisCon = (Connection)connections.get(connections.keyAt(i));
            if (thisCon != null) {
                commitAndClose(thisCon);
            }
        }

    }

    public static boolean commitAndClose(Connection con) {
        return commitOrRollback(con, false);
    }

    public static boolean commitOrRollback(Connection con, boolean forceCommit) {
        if (con == null) {
            return false;
        }
        boolean success = false;
        boolean connectionClosed = false;

        try {
            connectionClosed = con.isClosed();
        } catch (Exception e) {
            Log.logger.error(sqlStrings[2] + Log.describe(e));
            return success;
        }

        if (connectionClosed) {
            Log.logger.error(sqlStrings[3]);
        } else {
            if (forceCommit || commitMode) {
                try {
                    con.commit();
                    success = true;
                } catch (Exception e) {
                    Log.logger.error(sqlStrings[5] + Log.describe(e));
                }
            } else {
                AppContext.rollback(con);
                success = true;
            }
        }

        return success;
    }

    public boolean closeAndRemove(String conName) {
        boolean ok = true;
        if (sqlStrings[10].equals(driverPrefix)) {
            try {
                // without a configured entry for the name, everything is closed
                boolean closeEverything = true;
                if (conName != null) {
                    String setting = (String)settings.get(conName);
                    if (setting != null && !setting.equals("")) {
                        closeEverything = false;
                    }
                }

                if (closeEverything) {
                    for(int i = 0; i < statementsByConnection.size(); ++i) {
                        PropertyMap stmts = (PropertyMap)statementsByConnection.get(statementsByConnection.keyAt(i));

                        for(int j = 0; j < stmts.size(); ++j) {
                            Statement stmt = (Statement)stmts.get(stmts.keyAt(j));
                            if (stmt != null) {
                                stmt.close();
                            }
                        }
                    }

                    for(int i = 0; i < connections.size(); ++i) {
                        Connection con = (Connection)connections.get(connections.keyAt(i));
                        if (con != null) {
                            closeConnection(con);
                        }
                    }

                    connections.clear();
                    return ok;
                }

                PropertyMap stmts = (PropertyMap)statementsByConnection.get(conName);

                for(int j = 0; j < stmts.size(); ++j) {
                    Statement stmt = (Statement)stmts.get(stmts.keyAt(j));
                    if (stmt != null) {
                        stmt.close();
                    }
                }

                Connection con = this.getConnection(conName);
                if (con != null) {
                    closeConnection(con);
                    connections.remove(conName);
                }
            } catch (SQLException e) {
                String errorMessage = (this.user != null ? this.user : "") + sqlStrings[12] + (this.url != null ? this.url : "");

                if (e.getErrorCode() == 50000 && sqlStrings[9].equals(e.getSQLState())) {
                    Log.logger.debug(sqlStrings[11] + errorMessage);
                    Log.logger.debug(sqlStrings[17]);
                } else {
                    Log.logger.fatal(sqlStrings[20] + errorMessage);
                    Log.logger.fatal(sqlStrings[7] + Log.describe(e));
                    ok = false;
                }
            } catch (Exception e) {
                Log.logger.error(Log.describe(e));
            }
        }

        return ok;
    }

    protected String url;
    protected String user;
    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    protected PropertyMap settings;
    protected PropertyMap statementsByConnection;
    protected PropertyMap connections;
    protected PropertyMap properties;

    protected ConnectionRegistry connectionPool;
    public ConnectionRegistry getConnectionPool() {
        return connectionPool;
    }

    public ConnectionManager(ConnectionRegistry pool, String dbURL, String user) {
        statementsByConnection = new PropertyMap();
        connections = new PropertyMap();
        properties = new PropertyMap();
        settings = new PropertyMap();
        this.url = dbURL;
        this.user = user;
        connectionPool = pool;
    }

    public static boolean closeConnection(Connection con) {
        boolean result = false;

        try {
            con.close();
        } catch (Exception e) {
            Log.logger.fatal(sqlStrings[14] + e.getMessage());
        }

        try {
            if (con.isClosed()) {
                result = true;
            }
        } catch (Exception e) {
            Log.logger.debug(Log.describe(e));
        }

        return result;
    }

    public Connection openConnection(String name, boolean autoCommit) {
        String url = (String)settings.get(name);
        Properties props = (Properties)properties.get(name);
        return connect(driverSuffix, url, props, autoCommit);
    }

    public static Connection connect(String driver, String url, Properties props, boolean autoCommit) {
        boolean noUser = !canConnect(driver, url, props);
        Connection con = null;
        String dbURL = driver + url;
        if (noUser) {
            dbURL = dbURL + sqlStrings[18];
        }

        try {
            con = openDriverConnection(dbURL, props);
            con.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            for(SQLException ex = e; ex != null; ex = ex.getNextException()) {
                Log.logger.fatal(sqlStrings[0] + ex.getMessage());
            }
            logSqlException(e);
        } catch (Exception e) {
            Log.logger.error(Log.describe(e));
        }

        return con;
    }

    private static Connection openDriverConnection(String dbURL, Properties props) throws SQLException {
        return DriverManager.getConnection(dbURL, props);
    }

    private static boolean canConnect(String driver, String url, Properties props) {
        boolean success = true;
        Connection con1 = null;

        try {
            con1 = openDriverConnection(driver + url + sqlStrings[22], props);
        } catch (Exception e) {
            success = false;
        }

        try {
            if (con1 != null) {
                con1.close();
            }
        } catch (Exception e) {
            Log.logger.fatal(sqlStrings[26] + e.getMessage());
        }

        return success;
    }

    public static void logSqlException(SQLException se) {
        SQLException ex = se;
        while (ex != null) {
            Log.logger.error(sqlStrings[19]);
            Log.logger.error(sqlStrings[13] + ex.getSQLState());
            Log.logger.error(sqlStrings[15] + ex.getErrorCode());
            Log.logger.error(sqlStrings[28] + ex.getMessage());
            ex = ex.getNextException();
        }

    }

    private static int[] checkpoint = null;

    public static void setCheckpoint(int[] checkpoint) {
        ConnectionManager.checkpoint = checkpoint;
    }

    public static int[] getCheckpoint() {
        return checkpoint;
    }

    public static boolean initialized = false;
    public static boolean commitMode = false;
    public static final String driverPrefix;
    public static final String driverSuffix;

    // decodes the XOR-encoded string table, stored in two sections of length-prefixed parts
    static {
        setCheckpoint(null);
        String[] decoded = new String[31];
        int count = 0;
        String data = "\t\u0013\\[\u001Br\u000F500\f\u0016i\u0011?bs\u0014\u0010n\u001896y\u0015\u0019:]\u0015\t\u0007\\>=T]\u0019\rE5*(WsbV)1M]2\u0019-e\u0017\u001A \u0013560\u0018\u0016e\u001E1bg\u0013\u001Bt\u0015?00\u000F\u0016e]9-~\u0015\u001Bc\t3-~[\u0017s]9.\u007F\b\u001BdGz \u000E*u[\u001Do\u00134's\u000F\u0017o\u0013z+c[\u001Fl\u000F?#t\u0002^c\u001151u\u001F\u001B\u0019-e\u0017\u001A \u0013560\u0018\u0016e\u001E1bd\u0013\u001B \t; |\u001ED \u0012\u0019-e\u0017\u001A \u0013560\u0018\u0011m\u001036*[\u00059*u\u0018\u0015\u0007\u0019#e\b\u001B:]!\u0019-e\u0017\u001A \u0013560\t\u001Ba\u0019z6x\u001E^c\u001267}\u0015^n\u001C7'cA^\u0005\u0002\b JK\u0005>'b\u0019\u0007\u0014\u001E#d\u001A\u001Ca\u000E?bc\u0013\u000Bt]>-g\u0015D \u0004z#d[\u000B\t\u0013\\[\rt\u001C.'*[ \u0019-e\u0017\u001A \u0013560\u0018\u0012o\u000E?bd\u0013\u001B \u001E5,~\u001E\u001Dt\u00145,*[\f\u001F0b\u0014\f \u001E5&uA^";
        int length = data.length();
        int partLength = 28;
        int pos = -1;
        int key = 77;
        boolean secondSection = false;

        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 15;
                        break;
                    case 2:
                        mask = 93;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 51;
                        break;
                    case 5:
                        mask = 77;
                        break;
                    default:
                        mask = 48;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
            }
            decoded[count++] = new String(chars).intern();

            pos += partLength;
            if (pos < length) {
                partLength = data.charAt(pos);
                continue;
            }
            if (secondSection) {
                break;
            }
            data = "O{3ALvEc`f]Z3[mf#\r\\>N,g2L\\3Fiz2\u0017\b\u0018Hq4OQvXda2\rL9\\b4(BZ;J`x?\f7w4HI\"N1`4XM\u0018!9k\u0000\u0005vx]X\u0003UK3[x})C\b{\u0006!9k%Hu2LJ7Xi4\"DLvEc`f^@#_,p)ZFvEcf+LD:R64\u0007o{*XE8X\r7w4HI\"N1r'A[3 O{3ALvEc`fNZ3JxqfY@3\u000B\u007F`'YM;Nb`|\r\u000E7g.X\\2D{z{YZ#N\u000E_Q\nhk\u0002\u000B&4\u0000\u007Fg\u001B\u000B%O{3ALvEc`fND9Xi42EMv_ig2\rK9Ebq%YA9E64\u0005_E\n\u0017\b\tAq5^I1N64\u0005hq4OQ\u000Bfp$N\u00122N~v?\u0017";
            length = data.length();
            partLength = 33;
            pos = -1;
            key = 27;
            secondSection = true;
        }

        sqlStrings = decoded;
        driverPrefix = decoded[29];
        driverSuffix = decoded[30];
        initialized = true;
        commitMode = true;
    }
   private static final String[] sqlStrings;
}
