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
        String data = "";
        int length = data.length();
        int partLength = 32;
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
            data = "";
            length = data.length();
            partLength = 8;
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
