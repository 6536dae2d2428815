package com.solvavo.middleware.environment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the admin DataSource and runs statements on a connection handed in, closing it afterwards.
 */
public final class MiddlewareDbManager {

    /**
     * Turns the result set of a query into the value the query returns.
     */
    @FunctionalInterface
    public interface ResultProcessor<T, E extends Exception> {
        T process(ResultSet resultSet) throws E;
    }

    private static volatile DataSource adminDataSource;

    private MiddlewareDbManager() {
    }

    public static DataSource getAdminDataSource() {
        return adminDataSource;
    }

    public static void setAdminDataSource(DataSource dataSource) {
        adminDataSource = dataSource;
    }

    /**
     * Runs the query in schemaName, or in the connection's own schema when schemaName is blank, and
     * returns what the processor makes of its result set.
     */
    public static Object executeQueryAndCloseConnection(Connection connection, ResultProcessor<?, SQLException> resultProcessor,
                                                        String schemaName, String queryStmt, Object... queryParams) throws SQLException {
        try (Connection conn = connection; PreparedStatement statement = prepare(conn, schemaName, queryStmt, queryParams);
                ResultSet resultSet = statement.executeQuery()) {
            return resultProcessor.process(resultSet);
        }
    }

    public static int executeUpdateAndCloseConnection(Connection connection, String queryStmt, Object... queryParams)
            throws SQLException {
        try (Connection conn = connection; PreparedStatement statement = prepare(conn, null, queryStmt, queryParams)) {
            return statement.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection connection, String schemaName, String queryStmt, Object... queryParams)
            throws SQLException {
        if (StringUtils.isNotBlank(schemaName)) {
            connection.setCatalog(schemaName);
        }
        PreparedStatement statement = connection.prepareStatement(queryStmt);
        for (int i = 0; i < queryParams.length; i++) {
            statement.setObject(i + 1, queryParams[i]);
        }
        return statement;
    }
}
