/*
 * Sends the node notifier queries inherited from NodeNotifierDAO to the master-schema table by
 * overriding its table-name hook.
 */
package com.wellato.middleware.dbcommons.dao;

import static com.wellato.middleware.dbcommons.DBConstants.MASTER_NODE_NOTIFIER_TABLE;

import com.wellato.middleware.db.manager.DatabaseManager;

public class MultiTenantNodeNotifierDAO extends NodeNotifierDAO {

    public MultiTenantNodeNotifierDAO(DatabaseManager dbManager) {
        super(dbManager);
    }

    @Override
    protected String getNodeNotifierTable() {
        return MASTER_NODE_NOTIFIER_TABLE;
    }
}
