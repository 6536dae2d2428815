package com.wellato.middleware.dbcommons.dao;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManagerFactory;

/**
 * BaseDAO implementation that uses the DatabaseManager from DatabaseManagerFactory
 */
public class MWBaseDAO extends BaseDAO {

    /**
     * Uses whatever manager the factory returns when the DAO is built.
     */
    public MWBaseDAO() {
        super(DatabaseManagerFactory.getDatabaseManager());
    }
}
