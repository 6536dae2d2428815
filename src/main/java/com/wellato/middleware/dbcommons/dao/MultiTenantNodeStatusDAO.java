/*
 * Points the node status and notification process queries inherited from NodeStatusDAO at
 * master-schema tables. It does this by overriding both table-name hooks, so every inherited query
 * uses the qualified names.
 */
package com.wellato.middleware.dbcommons.dao;

import static com.wellato.middleware.dbcommons.DBConstants.MASTER_NODE_INFO_TABLE;
import static com.wellato.middleware.dbcommons.DBConstants.MASTER_NOTIFICATION_PROCESS_TABLE;

import com.wellato.middleware.db.manager.DatabaseManager;

public class MultiTenantNodeStatusDAO extends NodeStatusDAO {

    public MultiTenantNodeStatusDAO(DatabaseManager dbManager) {
        super(dbManager);
    }

    @Override
    protected String getNodeInfoTable() {
        return MASTER_NODE_INFO_TABLE;
    }

    @Override
    protected String getNotificationProcessTable() {
        return MASTER_NOTIFICATION_PROCESS_TABLE;
    }
}
