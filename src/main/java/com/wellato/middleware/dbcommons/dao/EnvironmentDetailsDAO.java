/*
 * Loads environment and tenant settings from the database and passes them as name/value pairs to
 * caller-supplied updaters, and can also stream every tenant schema name. getEnvironmentDetails
 * picks the source row: a non-blank tenant identifier selects that tenant's row in
 * master.tenant_mappings, and otherwise the server_environment table is read. notifyPropertyUpdate
 * then maps that row's columns onto EnvironmentProperties names, adding the tenant columns only in
 * the tenant case. getTenantSpecificConfigurationProperties reads a few named properties from one
 * schema's server_configuration table.
 */
package com.wellato.middleware.dbcommons.dao;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.solvavo.middleware.environment.EnvironmentProperties;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * DAO to get the environment details from database and consume registered environment details.
 */
public class EnvironmentDetailsDAO extends BaseDAO {

    private static final Logger LOGGER = LogManager.getLogger(EnvironmentDetailsDAO.class);

    public EnvironmentDetailsDAO(DatabaseManager dbManager) {
        super(dbManager);
    }

    /**
     * Consumes the values in environment table
     *
     * @param propsUpdater       Property updater function
     * @param tenantIdentifier   The tenant identifier
     */
    public void getEnvironmentDetails(String tenantIdentifier , BiConsumer<String, String> propsUpdater) throws SQLException{
        // isNotBlank sends null, empty and whitespace-only identifiers to the server_environment
        // branch.
        if (StringUtils.isNotBlank(tenantIdentifier)) {
            String query = "SELECT * FROM master.tenant_mappings WHERE tenant_identifier = ?";
            // The identifier is bound to the placeholder. Passing it to the handler as well makes
            // the handler also emit tenant_identifier and schema_name.
            executeQuery(rs -> notifyPropertyUpdate(tenantIdentifier, rs, propsUpdater), null,
                    query, tenantIdentifier);
        } else {

            String query = "SELECT * FROM " + getEnvironmentTable();
            // The identifier is blank on this branch, so the handler emits only the environment
            // keys.
            executeQuery(rs -> notifyPropertyUpdate(tenantIdentifier , rs, propsUpdater), null,
                    query);
        }
    }

    /**
     * Return the environment table to used
     *
     * @return   server_environment
     */
    public String getEnvironmentTable()
    {
        return "server_environment";
    }

    public void getTenantSpecificConfigurationProperties(String tenantIdentifier, String schemaName,
                                                          BiConsumer<String, String> propsUpdater) throws SQLException {
        // The IN list names four properties: two EnvironmentProperties enum names plus
        // consumer_key and consumer_secret. schemaName becomes the table's schema prefix.
        String query = String.format("SELECT prop_name, prop_value FROM %s.server_configuration WHERE prop_name IN ('%s', '%s', '%s', '%s')",
                schemaName, EnvironmentProperties.KONY_SERVER_MAX_REQUEST_PER_MIN.name(),
                EnvironmentProperties.KONY_SERVER_TO_IDENTITY_AUTH_HEADER.name(),
                "consumer_key", "consumer_secret"
        );
        // Every matching row is passed on as a prop_name/prop_value pair, so a property with no
        // row simply never reaches the updater.
        executeQuery(resultSet -> {
            while (resultSet.next()) {
                // Only the property name is logged, not its value.
                LOGGER.info("Value obtained from database of tenant [{}] for {}", tenantIdentifier,
                        resultSet.getString("prop_name"));
                propsUpdater.accept(resultSet.getString("prop_name"), resultSet.getString("prop_value"));
            }
            return true;
        }, null, query);
    }


    /**
     * Consume the values in registered environment table
     *
     * @param rs                          The result set to consume
     * @return                            true, since rs will be a single row data
     * @throws SQLException               When db inconsistency is found
     */
    private static boolean notifyPropertyUpdate(String tenantIdentifier, ResultSet rs, BiConsumer<String, String> propsUpdater) throws SQLException{
        // Only the first row is read. With no row the updater is never called, and true is still
        // returned.
        if (rs.next()) {
            propsUpdater.accept(EnvironmentProperties.KONY_ACCOUNT_ID.name(), rs.getString("account_id"));
            propsUpdater.accept(EnvironmentProperties.KONY_ACCOUNT_GUID.name(), rs.getString("account_guid"));
            propsUpdater.accept(EnvironmentProperties.ACCOUNTS_AUTH_URL.name(), rs.getString("account_auth_url"));
            // The same environment_auth_url column feeds both AUTH_URL and TRUST_AUTH_URL.
            propsUpdater.accept(EnvironmentProperties.AUTH_URL.name(), rs.getString("environment_auth_url"));
            propsUpdater.accept(EnvironmentProperties.TRUST_AUTH_URL.name(),
                    rs.getString("environment_auth_url"));
            propsUpdater.accept(EnvironmentProperties.ENVIRONMENT_ID.name(),
                    rs.getString("environment_guid"));
            // TENANT_ID takes its value from the environment_name column.
            propsUpdater.accept(EnvironmentProperties.TENANT_ID.name(),
                    rs.getString("environment_name"));
            propsUpdater.accept(EnvironmentProperties.ENVIRONMENT_URL.name(),
                    rs.getString("environment_service_url"));
            propsUpdater.accept(EnvironmentProperties.KONY_ACCOUNT_API_BASE_URL.name(),
                    rs.getString("account_api_base_url"));
            propsUpdater.accept(EnvironmentProperties.KONY_ACCOUNT_UI_BASE_URL.name(),
                    rs.getString("account_ui_base_url"));
            propsUpdater.accept(EnvironmentProperties.MOBILE_FABRIC_VERSION.name(),
                    rs.getString("mobile_fabric_version"));
            // The tenant_identifier and schema_name columns are read only when a tenant identifier
            // was given, which is when the row comes from master.tenant_mappings.
            if(StringUtils.isNotBlank(tenantIdentifier)) {
                propsUpdater.accept("tenant_identifier", rs.getString("tenant_identifier"));
                propsUpdater.accept("schema_name", rs.getString("schema_name"));
            }
        }
        return true;
    }

    public void getAllTenantSchemas(Consumer<String> consumer) throws SQLException {
        String query = "SELECT schema_name FROM master.tenant_mappings";
        executeQuery(rs -> consumeTenantSchemas(rs, consumer), "", query);
    }

    /**
     * Passes every schema_name to the consumer in whatever order the database returns, since the
     * query has no ORDER BY.
     */
    private static boolean consumeTenantSchemas(ResultSet rs , Consumer<String> consumer) throws SQLException {
        while (rs.next()) {
            consumer.accept(rs.getString("schema_name"));
        }
        return true;
    }
}
