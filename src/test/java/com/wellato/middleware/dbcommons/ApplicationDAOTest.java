/*
 * Checks the application DAOs against app_info rows inserted with exec and read back through DAOs
 * built on the shared DatabaseManager. The first test works in tenant_a and covers single-version
 * lookup and the version list. The second works in the default schema and covers lookups by
 * process id, the order rows come back in, and how a failing row consumer ends the read.
 */
package com.wellato.middleware.dbcommons;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solvavo.commons.vo.AppVersion;
import com.solvavo.middleware.common.MWConsumer;
import com.solvavo.middleware.exceptions.MiddlewareException;
import com.solvavo.middleware.registry.ApplicationInfo;
import com.wellato.middleware.dbcommons.dao.ApplicationInfoDAO;
import com.wellato.middleware.dbcommons.dao.ServicesInfoDAO;

import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ApplicationDAOTest extends MariaDbTestSupport {

    /**
     * The %s takes a schema prefix with its dot, or an empty string for the connection's own
     * database; col1 is fixed to 'zip', which comes back as the content type.
     */
    private static final String INSERT_APP = "insert into %sapp_info(application_id, app_version, app_content, col1,"
            + " app_status, process_id, updated_date) values (?, ?, ?, 'zip', ?, ?, ?)";

    @Test
    void applicationInfoIsReadFromTheTenantSchemaWithoutRemovedVersions() throws Exception {
        String insert = String.format(INSERT_APP, "tenant_a.");
        exec(insert, "app", "1.0", "content".getBytes(StandardCharsets.UTF_8), "deployed", 1, "2026-01-01");
        exec(insert, "app", "2.0", null, "removed", 1, "2026-01-02");
        exec(insert, "app", "3.0", null, "app_loading_inprogress", 1, "2026-01-03");
        ApplicationInfoDAO dao = new ApplicationInfoDAO(manager);

        ApplicationInfo info = dao.getAppInfo(new AppVersion("app", "1.0"), "tenant_a", null);
        // Blob positions start at 1, so getBytes(1, 7) reads all seven bytes of "content".
        assertArrayEquals("content".getBytes(StandardCharsets.UTF_8), info.getAppContent().getBytes(1, 7));
        assertEquals("zip", info.getContentType());
        assertEquals("default", info.getJarModuleName());
        assertNull(dao.getAppInfo(new AppVersion("app", "2.0"), "tenant_a", null));

        List<String> versions = new ArrayList<>();
        dao.getAppInfoList("app", "tenant_a", null).forEach(app -> versions.add(app.getApiVersion()));
        // The list's order is not asserted, so it is sorted first; the removed 2.0 must be absent
        // while the still-loading 3.0 stays.
        versions.sort(null);
        assertEquals(List.of("1.0", "3.0"), versions);
    }

    @Test
    void servicesAreLoadedAndRemovedByProcess() throws Exception {
        String insert = String.format(INSERT_APP, "");
        exec(insert, "removed", "1", null, "removed", 7, "2026-01-01");
        exec(insert, "newer", "2", null, "deployed", 7, "2026-01-03");
        exec(insert, "older", "3", null, "deployed", 7, "2026-01-02");
        exec(insert, "other", "4", null, "deployed", 8, "2026-01-04");
        ServicesInfoDAO dao = new ServicesInfoDAO(manager);

        List<String> removed = new ArrayList<>();
        dao.getDeletedServiceFromProcessId(7, app -> removed.add(app.getAppId() + ":" + app.getVersion()));
        assertEquals(List.of("removed:1"), removed);

        List<String> loaded = new ArrayList<>();
        dao.getServicesWithProcessId(7L, collect(loaded));
        // older was inserted after newer but has the earlier updated_date, so this order shows
        // rows come back oldest first by updated_date; the removed row and process 8's row are
        // left out.
        assertEquals(List.of("older", "newer"), loaded);
        loaded.clear();
        dao.getServicesWithProcessId(null, collect(loaded));
        // A null process id drops the process filter: other from process 8 joins, last by its
        // 2026-01-04 date, while the removed row stays excluded.
        assertEquals(List.of("older", "newer", "other"), loaded);

        MiddlewareException failure = new MiddlewareException("cannot load");
        List<ResultSet> tried = new ArrayList<>();
        // The consumer's own exception must come out unchanged, not wrapped, and tried holding one
        // entry shows the read stops at the first failing row.
        assertSame(failure, assertThrows(MiddlewareException.class, () -> dao.getServicesWithProcessId(null, rs -> {
            tried.add(rs);
            throw failure;
        })));
        assertEquals(1, tried.size());
    }

    /**
     * Records each row's application_id and returns its updated_date, turning a SQLException into
     * a MiddlewareException with the same message because MWConsumer may throw only that.
     */
    private static MWConsumer<ResultSet, Timestamp> collect(List<String> applicationIds) {
        return rs -> {
            try {
                applicationIds.add(rs.getString("application_id"));
                return rs.getTimestamp("updated_date");
            } catch (SQLException e) {
                throw new MiddlewareException(e.getMessage());
            }
        };
    }
}
