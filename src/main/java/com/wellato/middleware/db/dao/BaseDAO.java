package com.wellato.middleware.db.dao;

import com.wellato.middleware.db.manager.DatabaseManager;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Runs the queries of dbcommons' BaseDAO on connections from its DatabaseManager.
 */
public abstract class BaseDAO extends com.wellato.middleware.dbcommons.dao.BaseDAO {

    private final DatabaseManager dbManager;

    protected BaseDAO(DatabaseManager dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return dbManager.getConnection();
    }
}
