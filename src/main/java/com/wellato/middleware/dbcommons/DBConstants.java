/*
 * Holds the column and table names that the DAOs splice into SQL strings. Most tables are named
 * without a schema, while the three node and notification tables also come in a form prefixed with
 * the master schema for multi-tenant use.
 */
package com.wellato.middleware.dbcommons;

/**
 * This utility contains the database constants needed. PLEASE DO NOT USE default schema name. All tables/view are
 * referenced by its name.
 */

public final class DBConstants {

    /**
     * The private constructor keeps the class from being instantiated, since it only carries
     * static constants.
     */
    private DBConstants() {
        // NOP
    }

    /* Application column names */
    public static final String APP_ID = "application_id";
    /**
     * Each column constant must match the column label in the result set, because the DAOs read
     * values by name.
     */
    public static final String APP_VERSION = "app_version";
    public static final String APP_CONTENT = "app_content";
    public static final String JAR_CONTENT = "jar_content";
    public static final String JAR_NAME = "jar_name";
    public static final String JAR_MODULE_NAME = "jar_module";
    /**
     * The constant name does not match the column: content type is stored in a column called col1,
     * and the application DAO reads it through this constant.
     */
    public static final String APP_CONTENT_TYPE = "col1";
    public static final String ASSET_CONTENT = "asset_content";
    public static final String APP_ASSET_INFO = "app_asset_info";
    public static final String ASSET_NAME = "asset_name";
    public static final String ASSET_TYPE = "asset_type";
    public static final String APP_DIFF_OBJECT = "app_diff_object";
    public static final String CONFIGURATION = "configuration";
    public static final String CREATED_DATE = "created_date";
    public static final String UPDATED_DATE = "updated_date";

    /* Table Names */
    public static final String APP_INFO_TABLE = "app_info";
    /**
     * These names carry no schema, so the schema the DAO is given decides which table a query
     * reaches.
     */
    public static final String JAR_INFO_TABLE = "server_jar_info";
    public static final String ASSET_INFO_TABLE = "asset_info";
    public static final String USER_CONFIGURATION_TABLE = "USER_CONFIGURATION";
    public static final String APP_DIFF_INFO_TABLE = "server_app_diff_info";
    public static final String SERVER_APP_CONFIG_TABLE = "server_app_config";

    /**
     * Single Tenant tables
     */
    public static final String NODE_NOTIFIER_TABLE = "server_node_notifier";
    public static final String NODE_INFO_TABLE = "server_node_status";
    public static final String NOTIFICATION_PROCESS_TABLE = "server_notification_process";

    /**
     * Multi Tenant tables
     */
    public static final String MASTER_NODE_NOTIFIER_TABLE = "master.server_node_notifier";
    /**
     * These point at the same tables as the single-tenant names above, qualified with the master
     * schema, and the multi-tenant DAOs return them from their table-name overrides.
     */
    public static final String MASTER_NODE_INFO_TABLE = "master.server_node_status";
    public static final String MASTER_NOTIFICATION_PROCESS_TABLE = "master.server_notification_process";

}
