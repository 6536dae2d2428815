/*
 * Reads configuration property rows from a caller-named table and hands each one, built as a
 * DatabaseProperties, to a caller-supplied consumer. A non-null last timestamp limits the read to
 * rows updated after it, while null reads every row. Both queries sort by updated_date ascending,
 * so the consumer sees the oldest change first and the last one it receives carries the newest
 * timestamp. The row loop lives in notifyPropertyUpdate, which is handed to the inherited
 * executeQuery as its result handler.
 */
package com.wellato.middleware.dbcommons.dao;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.wellato.middleware.dbcommons.entity.DatabaseProperties;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The DAO class to fetch the configuration properties from database.
 */

public class DatabasePropertiesDao extends BaseDAO {

    private static final Logger LOGGER = LogManager.getLogger(DatabasePropertiesDao.class);

    public DatabasePropertiesDao(DatabaseManager dbManager) {
        super(dbManager);
    }

    /**
     * Update the config properties if timestamp value is updated
     * @param tableName
     * @param lastTimestamp
     * @param propUpdateFunction
     * @throws SQLException
     */
    public void getUpdatedConfigPropsFromDatabase(String tableName,
                                            Timestamp lastTimestamp, Consumer<DatabaseProperties> propUpdateFunction) throws SQLException {
        LOGGER.trace("Inside getUpdatedConfigPropsFromDatabase() ");
        // A null timestamp means nothing has been loaded yet, so the whole table is read.
        if (lastTimestamp != null) {
            StringBuilder queryStmt = new StringBuilder("SELECT * FROM ");
            queryStmt.append(tableName).append(" WHERE updated_date > ? ORDER BY updated_date ASC");
            // The timestamp is bound to the single placeholder rather than written into the SQL
            // text.
            executeQuery(rs -> notifyPropertyUpdate(rs, propUpdateFunction), null, queryStmt.toString(), new Object[] { lastTimestamp });

        } else {
            StringBuilder queryStmt = new StringBuilder("SELECT * FROM ");
            queryStmt.append(tableName).append(" ORDER BY updated_date ASC");
            executeQuery(rs -> notifyPropertyUpdate(rs, propUpdateFunction), null, queryStmt.toString());
        }
        LOGGER.trace("End getUpdatedConfigPropsFromDatabase() ");
    }

    /**
     * Reads prop_name, prop_value, prop_type and updated_date from every row. An empty result
     * never calls the consumer and still returns true, so the result says nothing about the row
     * count.
     */
    private static boolean notifyPropertyUpdate(ResultSet rs, Consumer<DatabaseProperties> propUpdateFunction) throws SQLException {
        DatabaseProperties configurationProperties;
        while (rs.next()) {
            String configPropName = rs.getString("prop_name");
            String configPropValue = rs.getString("prop_value");
            String configPropType = rs.getString("prop_type");
            Timestamp timestamp = rs.getTimestamp("updated_date");
            configurationProperties = new DatabaseProperties(configPropName, configPropValue, configPropType, timestamp);
            propUpdateFunction.accept(configurationProperties);
            LOGGER.debug("Found {} configuration properties ", configPropName);
        }
        return true;
    }

}
