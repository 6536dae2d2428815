/*
 * Reports whether the environment table named by the config bean holds at least one row. It
 * selects from that table through the inherited executeQuery and checks whether the first next()
 * succeeds.
 */
package com.wellato.middleware.dbcommons.dao;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.exceptions.DatabaseException;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.solvavo.middleware.environment.EnvironmentConfigBean;

import java.sql.SQLException;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EnvironmentDao extends BaseDAO {

    private static final Logger LOGGER = LogManager.getLogger(EnvironmentDao.class);

    public EnvironmentDao(DatabaseManager dbManager) {
        super(dbManager);
    }

    /**
     * To check whether the environment details is already available in database
     * 
     * @throws SQLException
     * @throws DatabaseException 
     */
    public boolean isEnvironmentRegistered(EnvironmentConfigBean envConfigBean) throws SQLException, DatabaseException {

        LOGGER.debug("Checking if environment is already registered with MobileFabric or not.");

        // The handler yields null when no result set is passed in, so hasEnvironment may be null
        // as well as true or false.
        Boolean hasEnvironment = executeQuery(rs -> rs != null ? rs.next() : null, null,
                "SELECT * FROM " + envConfigBean.getEnvironmentTableName());
        
        if (BooleanUtils.isTrue(hasEnvironment))
            LOGGER.debug("Environment already registered with Mobilefabric.");

        // toBoolean maps null to false, so a missing result and an empty table both count as not
        // registered.
        return BooleanUtils.toBoolean(hasEnvironment);
    }

}
