/*
 * Table and column names for the server environment and server certificate tables, kept as string
 * constants so that every use spells them the same way.
 */
package com.wellato.middleware.dbcommons.utils;

public final class EnvironmentDetailsConstants {

    /**
     * With a private constructor and a final class, this class cannot be instantiated or
     * subclassed.
     */
    private EnvironmentDetailsConstants() {

    }

    // Server Environment Table's Name
    public static final String MOBFAB_ENV_TABLE             = "server_environment";

    // Server Environment Table's Column Names
    public static final String ACCOUNT_ID                   = "account_id";
    /**
     * The values are written in lower snake case and must match the stored column names exactly.
     */
    public static final String ACCOUNT_GUID                 = "account_guid";
    public static final String ACCOUNT_API_BASE_URL         = "account_api_base_url";
    public static final String ACCOUNT_AUTH_URL             = "account_auth_url";
    public static final String ACCOUNT_UI_BASE_URL          = "account_ui_base_url";
    public static final String ENVIRONMENT_AUTH_URL         = "environment_auth_url";
    public static final String ENVIRONMENT_GUID             = "environment_guid";
    public static final String ENVIRONMENT_NAME             = "environment_name";
    public static final String ENVIRONMENT_SERVICE_URL      = "environment_service_url";
    public static final String MOBILE_FABRIC_VERSION        = "mobile_fabric_version";
    
    // Server Certs table's name

    public static final String SERVER_CERTS_TABLE_NAME             = "server_certificate";
}
