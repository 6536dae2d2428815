/*
 * Base class for DAOs that run SQL through MiddlewareDbManager against its admin data source. Each
 * query or update asks getConnection for a new connection and passes it with the statement and
 * parameters to a MiddlewareDbManager helper.
 */
package com.wellato.middleware.dbcommons.dao;

import com.solvavo.middleware.environment.MiddlewareDbManager;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class BaseDAO {

    /**
     * Returns null when no admin data source is set, and that null is passed on to the helpers.
     */
    public Connection getConnection() throws SQLException {
        if (MiddlewareDbManager.getAdminDataSource() != null) {
            return MiddlewareDbManager.getAdminDataSource().getConnection();
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T executeQuery(MiddlewareDbManager.ResultProcessor<T, SQLException> resultProcessor, String schemaName,
                              String queryStmt, Object... queryParams) throws SQLException {

        // The processor already produces T, so the cast only adapts the helper's return type.
        // schemaName is passed through with the statement.
        return (T) MiddlewareDbManager.executeQueryAndCloseConnection(getConnection(), resultProcessor, schemaName, queryStmt,
            queryParams);
    }

    public int executeUpdate(String queryStmt, Object... queryParams) throws SQLException {

        return MiddlewareDbManager.executeUpdateAndCloseConnection(getConnection(), queryStmt, queryParams);
    }
}
