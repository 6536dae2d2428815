/*
 * Checks the dbcommons BaseDAO and the DAOFactory that caches DAO instances, both running on the
 * admin DataSource set up before each test. One test walks the cache through get, replace and
 * clear and races two threads on a slow constructor; the other runs one query in two schemas.
 */
package com.wellato.middleware.dbcommons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.wellato.middleware.dbcommons.dao.BaseDAO;
import com.wellato.middleware.dbcommons.dao.MWBaseDAO;
import com.wellato.middleware.dbcommons.dao.NodeStatusDAO;

import java.sql.SQLException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class BaseDAOTest extends MariaDbTestSupport {

    private static final String READ_STATUS = "select node_status from server_node_status where node_id = ?";

    @Test
    void daoFactoryCachesOneWorkingInstanceUntilReplacedOrCleared() throws SQLException {
        // The factory's cache is class-level state that outlives a single test, so it is emptied
        // first to make the next getDAO build a new instance.
        DAOFactory.clearAll();
        MWBaseDAO dao = DAOFactory.getDAO(MWBaseDAO.class);
        assertSame(dao, DAOFactory.getDAO(MWBaseDAO.class));
        assertEquals(1, dao.executeUpdate("insert into server_node_status(node_id, node_status) values (?, ?)", "n1", "up"));
        assertEquals("up", dao.executeQuery(rs -> rs.next() ? rs.getString(1) : null, null, READ_STATUS, "n1"));

        MWBaseDAO replacement = new MWBaseDAO();
        DAOFactory.replaceDAO(MWBaseDAO.class, replacement);
        assertSame(replacement, DAOFactory.getDAO(MWBaseDAO.class));
        DAOFactory.clearAll();
        assertNotSame(replacement, DAOFactory.getDAO(MWBaseDAO.class));

        // The test expects null, not an exception, for NodeStatusDAO.
        assertNull(DAOFactory.getDAO(NodeStatusDAO.class));

        // SlowDAO's 300 ms constructor keeps the first creation in progress while the second
        // thread asks, so a count of one in CREATED shows both callers shared a single instance.
        CompletableFuture<SlowDAO> other = CompletableFuture.supplyAsync(() -> DAOFactory.getDAO(SlowDAO.class));
        assertSame(DAOFactory.getDAO(SlowDAO.class), other.join());
        assertEquals(1, SlowDAO.CREATED.get());
    }

    public static class SlowDAO extends BaseDAO {

        /**
         * Counts constructions across the whole JVM run; nothing here resets it.
         */
        static final AtomicInteger CREATED = new AtomicInteger();

        public SlowDAO() throws InterruptedException {
            CREATED.incrementAndGet();
            Thread.sleep(300);
        }
    }

    @Test
    void baseDaoWritesAndReadsThroughTheAdminDataSourceInTheGivenSchema() throws SQLException {
        BaseDAO dao = new BaseDAO() {
        };
        dao.executeUpdate("insert into server_node_status(node_id, node_status) values (?, ?)", "n1", "up");
        dao.executeUpdate("insert into tenant_a.server_node_status(node_id, node_status) values (?, ?)", "n1", "tenant");

        assertEquals("up", dao.executeQuery(rs -> rs.next() ? rs.getString(1) : null, null, READ_STATUS, "n1"));
        // The unqualified READ_STATUS query gives "up" with a null schema and "tenant" with
        // tenant_a, so the schema argument picks the database the query runs in.
        assertEquals("tenant", dao.executeQuery(rs -> rs.next() ? rs.getString(1) : null, "tenant_a", READ_STATUS, "n1"));
    }
}
