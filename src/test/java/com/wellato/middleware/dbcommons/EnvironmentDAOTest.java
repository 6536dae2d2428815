/*
 * Checks the environment DAOs on freshly rebuilt tables. It covers whether an environment is
 * registered, where details come from with and without a tenant, which tenant configuration
 * properties are handed on, and how server configuration rows are read with and without a
 * since-timestamp. Most results reach the test through callbacks that fill a TreeMap or list.
 */
package com.wellato.middleware.dbcommons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvavo.middleware.environment.EnvironmentConfigBean;
import com.wellato.middleware.dbcommons.dao.DatabasePropertiesDao;
import com.wellato.middleware.dbcommons.dao.EnvironmentDao;
import com.wellato.middleware.dbcommons.dao.EnvironmentDetailsDAO;
import com.wellato.middleware.dbcommons.entity.DatabaseProperties;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class EnvironmentDAOTest extends MariaDbTestSupport {

    /**
     * The open parenthesis is closed by each use: one insert closes it at once, the other appends
     * the tenant columns first, so both share these three column names.
     */
    private static final String ENVIRONMENT_COLUMNS = "(environment_guid, environment_name, environment_auth_url";

    @Test
    void environmentIsRegisteredOnceItsTableHoldsARow() throws Exception {
        EnvironmentDao dao = new EnvironmentDao(manager);
        // A default bean is used both times; an empty table reads as not registered, and a row
        // holding only a guid is enough to count.
        assertFalse(dao.isEnvironmentRegistered(new EnvironmentConfigBean()));
        exec("insert into server_environment(environment_guid) values ('guid')");
        assertTrue(dao.isEnvironmentRegistered(new EnvironmentConfigBean()));
    }

    @Test
    void environmentDetailsComeFromTheEnvironmentTableOrTheTenantsMapping() throws Exception {
        exec("insert into server_environment" + ENVIRONMENT_COLUMNS + ") values ('guid', 'env', 'https://auth')");
        exec("insert into master.tenant_mappings" + ENVIRONMENT_COLUMNS + ", tenant_identifier, schema_name)"
                + " values ('tenant-guid', 'tenant-env', 'https://tenant-auth', 't1', 'tenant_a')");
        EnvironmentDetailsDAO dao = new EnvironmentDetailsDAO(manager);

        Map<String, String> single = new TreeMap<>();
        // With no tenant the details come from server_environment, keyed by EnvironmentProperties
        // names: guid becomes ENVIRONMENT_ID, the environment_name env becomes TENANT_ID and the
        // auth url becomes TRUST_AUTH_URL.
        dao.getEnvironmentDetails(null, single::put);
        assertEquals("guid", single.get("ENVIRONMENT_ID"));
        assertEquals("env", single.get("TENANT_ID"));
        assertEquals("https://auth", single.get("TRUST_AUTH_URL"));
        assertFalse(single.containsKey("schema_name"));

        Map<String, String> tenant = new TreeMap<>();
        // With tenant t1 the mapping row is used instead, and its tenant_identifier and
        // schema_name also arrive under their raw column names.
        dao.getEnvironmentDetails("t1", tenant::put);
        assertEquals("tenant-guid", tenant.get("ENVIRONMENT_ID"));
        assertEquals("t1", tenant.get("tenant_identifier"));
        assertEquals("tenant_a", tenant.get("schema_name"));
    }

    @Test
    void tenantConfigurationGivesTheFourNamedPropertiesAndSchemasAreListed() throws Exception {
        for (String name : List.of("KONY_SERVER_MAX_REQUEST_PER_MIN", "KONY_SERVER_TO_IDENTITY_AUTH_HEADER", "consumer_key",
                "consumer_secret", "other")) {
            exec("insert into tenant_a.server_configuration(prop_name, prop_value) values (?, ?)", name, name + "-value");
        }
        exec("insert into master.tenant_mappings(tenant_identifier, schema_name) values ('t1', 'tenant_a'), ('t2', 'tenant_b')");
        EnvironmentDetailsDAO dao = new EnvironmentDetailsDAO(manager);

        Map<String, String> props = new TreeMap<>();
        dao.getTenantSpecificConfigurationProperties("t1", "tenant_a", props::put);
        // The TreeMap sorts keys, which is why the uppercase KONY names come before consumer_key
        // ('K' sorts before 'c'); the fifth row, other, must not appear.
        assertEquals(List.of("KONY_SERVER_MAX_REQUEST_PER_MIN", "KONY_SERVER_TO_IDENTITY_AUTH_HEADER", "consumer_key",
                "consumer_secret"), new ArrayList<>(props.keySet()));
        assertEquals("consumer_key-value", props.get("consumer_key"));

        List<String> schemas = new ArrayList<>();
        dao.getAllTenantSchemas(schemas::add);
        schemas.sort(null);
        // Every mapping row's schema_name is listed; sorting removes any dependence on row order.
        assertEquals(List.of("tenant_a", "tenant_b"), schemas);
    }

    @Test
    void configurationPropertiesAreReadOldestFirstOrStrictlyAfterTheTimestamp() throws Exception {
        exec("insert into server_configuration(prop_name, prop_value, prop_type, updated_date) values"
                + " ('c', '4', 'int', '2026-01-04'), ('b', '2', 'int', '2026-01-02'), ('c', '3', 'int', '2026-01-03'),"
                + " ('a', '1', 'int', '2026-01-01')");
        DatabasePropertiesDao dao = new DatabasePropertiesDao(manager);

        List<String> all = new ArrayList<>();
        // A null timestamp returns all four rows oldest first by updated_date, and both rows named
        // c arrive, so nothing is merged by name.
        dao.getUpdatedConfigPropsFromDatabase("server_configuration", null, p -> all.add(p.getPropName() + "=" + p.getPropValue()));
        assertEquals(List.of("a=1", "b=2", "c=3", "c=4"), all);

        List<DatabaseProperties> later = new ArrayList<>();
        // The bound is strict: b, updated exactly at 2026-01-02 00:00, is left out, leaving c=3
        // then c=4 with their dates kept.
        dao.getUpdatedConfigPropsFromDatabase("server_configuration", Timestamp.valueOf("2026-01-02 00:00:00"), later::add);
        assertEquals(2, later.size());
        assertEquals("3", later.get(0).getPropValue());
        assertEquals(Timestamp.valueOf("2026-01-03 00:00:00"), later.get(0).getUpdatedDate());
        assertEquals("4", later.get(1).getPropValue());
    }
}
