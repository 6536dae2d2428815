package com.wellato.middleware.db.manager;

import com.solvavo.middleware.environment.MiddlewareDbManager;

public final class DatabaseManagerFactory {

    private DatabaseManagerFactory() {
    }

    /**
     * A DatabaseManager over the admin DataSource set on MiddlewareDbManager.
     */
    public static DatabaseManager getDatabaseManager() {
        return new DatabaseManager(MiddlewareDbManager.getAdminDataSource());
    }
}
