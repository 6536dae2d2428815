/*
 * Checks the node notifier and node status DAOs, each once on the default schema and once through
 * its multi-tenant subclass on master. For status, results are checked both through the DAO and by
 * reading the raw table with first, which shows which schema each DAO writes to.
 */
package com.wellato.middleware.dbcommons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellato.middleware.dbcommons.dao.MultiTenantNodeNotifierDAO;
import com.wellato.middleware.dbcommons.dao.MultiTenantNodeStatusDAO;
import com.wellato.middleware.dbcommons.dao.NodeNotifierDAO;
import com.wellato.middleware.dbcommons.dao.NodeStatusDAO;
import com.wellato.middleware.dbcommons.entity.NodeInfo;
import com.wellato.middleware.dbcommons.entity.TenantNotifications;
import com.wellato.middleware.dbcommons.entity.TimerNotification;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeDAOTest extends MariaDbTestSupport {

    private static final Timestamp FIRST = Timestamp.valueOf("2026-01-01 10:00:00");

    /**
     * Five seconds after FIRST; the strict-after checks below turn on this gap.
     */
    private static final Timestamp LAST = Timestamp.valueOf("2026-01-01 10:00:05");

    @Test
    void notificationsAfterATimestampAreAllGroupedAndTheNewestIsRecorded() throws SQLException {
        // One test covers both tables, and each iteration writes only its own table, so the first
        // iteration's rows do not affect the second.
        for (String prefix : List.of("", "master.")) {
            NodeNotifierDAO dao = prefix.isEmpty() ? new NodeNotifierDAO(manager) : new MultiTenantNodeNotifierDAO(manager);
            assertNull(dao.getLastNotificationTimeStamp());
            // t2's action carries the prefix, so "master.delete" can only come from master's
            // table; the other rows give valid JSON, text that is not JSON, and an empty string.
            exec("insert into " + prefix + "server_node_notifier(action, notification_details, tenant_id, updated_date)"
                    + " values ('reload', '{\"app\":\"a\"}', 't1', ?), ('reload', 'not json', 't1', ?), (?, null, 't2', ?),"
                    + " ('reload', '', 't3', ?)", FIRST, LAST, prefix + "delete", LAST, FIRST);

            TenantNotifications all = dao.getNotifications(null, TimerNotification::getTenantId);
            assertEquals("a", all.getNotificationsByGroupId("t1").get(0).getNotificationDetails().get("app").getAsString());
            // Both 'not json' and '' end up with null details rather than an error.
            assertNull(all.getNotificationsByGroupId("t1").get(1).getNotificationDetails());
            assertNull(all.getNotificationsByGroupId("t3").get(0).getNotificationDetails());
            assertEquals(LAST, all.getLastNotificationTimeStamp());

            // Only rows strictly after FIRST count: t1 keeps its LAST row, t3's FIRST row drops
            // out, and the newest time is still LAST.
            TenantNotifications later = dao.getNotifications(FIRST, TimerNotification::getTenantId);
            assertEquals(1, later.getNotificationsByGroupId("t1").size());
            assertEquals(prefix + "delete", later.getNotificationsByGroupId("t2").get(0).getAction());
            assertEquals(LAST, later.getLastNotificationTimeStamp());
            // Nothing is newer than LAST, so no group is returned, while the last timestamp, null
            // before any row existed, now reads LAST.
            assertTrue(dao.getNotifications(LAST, TimerNotification::getTenantId).getGroupIds().isEmpty());
            assertEquals(LAST, dao.getLastNotificationTimeStamp());
        }
    }

    @Test
    void nodeStatusIsAddedReadUpdatedAndItsProcessStatusStored() throws SQLException {
        checkNodeStatus(new NodeStatusDAO(manager), "");
        checkNodeStatus(new MultiTenantNodeStatusDAO(manager), "master.");
    }

    private void checkNodeStatus(NodeStatusDAO dao, String prefix) throws SQLException {
        NodeInfo node = new NodeInfo();
        node.setNodeId("node-1");
        node.setNodeStatus("starting");
        node.setPublishTimerDisabled(true);
        assertEquals(1, dao.addNodeInfo(node));

        NodeInfo stored = dao.getNodeInfo("node-1");
        assertEquals("starting", stored.getNodeStatus());
        assertTrue(stored.getIsPublishTimerDisabled());
        // An unknown node id gives null, not an exception.
        assertNull(dao.getNodeInfo("unknown"));

        stored.setNodeStatus("running");
        stored.setHealthAcknowledge(42);
        dao.updateNodeInfo(stored);
        assertEquals(42, dao.getNodeInfo("node-1").getHealthAcknowledge());
        dao.updateNodeStatus("node-1", "stopped");
        assertEquals("stopped", dao.getNodeInfo("node-1").getNodeStatus());
        // Reading the raw table in the prefix's schema shows which schema the DAO actually
        // updated.
        assertEquals("stopped", first("select node_status from " + prefix + "server_node_status"));

        dao.updateNotificationProcessStatus(stored, 9, "reload", NodeStatusDAO.NOTIFICATION_STATUS_FAILED, "x".repeat(300));
        // A 300-character message is stored as its first 251 characters plus "...", 254 in all,
        // and node_id holds stored.getId() rather than the "node-1" name.
        assertEquals(stored.getId() + ":9:" + "x".repeat(251) + "...",
                first("select concat(node_id, ':', notification_id, ':', err_msg) from " + prefix + "server_notification_process"));
    }
}
