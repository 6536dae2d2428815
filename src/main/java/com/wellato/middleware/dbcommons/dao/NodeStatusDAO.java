/*
 * Reads and writes rows of a node status table and records per-notification processing results in
 * a second table. Every statement goes through the inherited executeQuery or executeUpdate with
 * bound parameters. Table names come from the two protected getters, so a subclass can redirect
 * every statement by overriding them. Lookups map at most one row into a NodeInfo through the
 * private static mapper, and writes return what executeUpdate returns. The five-argument
 * updateNotificationProcessStatus builds the entity and delegates to the single-argument insert.
 */
package com.wellato.middleware.dbcommons.dao;

import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.wellato.middleware.dbcommons.entity.NodeInfo;
import com.wellato.middleware.dbcommons.entity.NodeNotificationProcessStatus;
import com.wellato.mobilefabric.temenos.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

public class NodeStatusDAO extends BaseDAO {
	private final static Logger LOGGER = Logger.getLogger(NodeStatusDAO.class);

	/**
	 * Cap applied to err_msg before insert: abbreviate keeps the value at most this long, so a
	 * 300-character message becomes its first 251 characters plus "..." for 254 in total.
	 */
	private static final int COLUMN_ERR_MSG_MAX_LENGTH = 254;

	public static final String PROCESS_ID = "process_id";

	public static final String NOTIFICATION_STATUS_COMPLETED = "completed";
	public static final String NOTIFICATION_STATUS_FAILED = "failed";

	public NodeStatusDAO(DatabaseManager dbManager) {
		super(dbManager);
	}

	/**
	 * Returns null when no row has this node_id, because the mapper only builds a NodeInfo after a
	 * successful next().
	 */
	public NodeInfo getNodeInfo(String nodeId) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Getting Node Info from database {}", nodeId);

		StringBuilder query = new StringBuilder("select * from ").append(getNodeInfoTable()).append(" where node_id = ?");

		return executeQuery(NodeStatusDAO::getNodeInfo, null, query.toString(), new Object[] { nodeId });
	}

	/**
	 * Inserts a new row on every call, so repeated calls for the same node and notification add
	 * further rows; a null error message stays null because abbreviate passes null through.
	 */
	public int updateNotificationProcessStatus(NodeNotificationProcessStatus notificationProcessStatus) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Adding Notification process status in database for notification {} by node {}",
				notificationProcessStatus.getNotificationId(), notificationProcessStatus.getNodeId());

		StringBuilder query = new StringBuilder("insert into ").append(getNotificationProcessTable()).append("(node_id, notification_id, action, status, err_msg)")
				.append(" VALUES (?,?,?,?,?)");

		return executeUpdate(query.toString(), new Object[] { notificationProcessStatus.getNodeId(), notificationProcessStatus.getNotificationId(),
				notificationProcessStatus.getAction(), notificationProcessStatus.getStatus(), StringUtils.abbreviate(notificationProcessStatus.getErrorMessage(), COLUMN_ERR_MSG_MAX_LENGTH) });
	}

	public int addNodeInfo(NodeInfo nodeInfo) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Creating Node Info in database {}", nodeInfo.getNodeId());

		StringBuilder query = new StringBuilder("insert into ").append(getNodeInfoTable()).append("(node_id, node_status, publish_timer_disabled)")
				.append(" VALUES (?,?,?)");

		return executeUpdate(query.toString(), new Object[] { nodeInfo.getNodeId(), nodeInfo.getNodeStatus(), nodeInfo.getIsPublishTimerDisabled() });

	}

	/**
	 * Writes only node_status and health_acknowledge, matched on node_id; publish_timer_disabled
	 * keeps whatever addNodeInfo stored.
	 */
	public int updateNodeInfo(NodeInfo nodeInfo) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Updating NodeInfo {}", nodeInfo.getNodeId());

		StringBuilder query = new StringBuilder("update ").append(getNodeInfoTable()).append(" SET node_status = ?, health_acknowledge = ?")
				.append(" where node_id = ?");

		return executeUpdate(query.toString(), new Object[] { nodeInfo.getNodeStatus(), nodeInfo.getHealthAcknowledge(), nodeInfo.getNodeId() });
	}

	public int updateNodeStatus(String nodeId, String status) throws SQLException {
		LOGGER.D().debugLog(Logger.T, "Updating NodeStatus to {} for node {}", status, nodeId);

		StringBuilder query = new StringBuilder("update ").append(getNodeInfoTable()).append(" set node_status = ?").append(" where node_id = ?");

		return executeUpdate(query.toString(), new Object[] { status, nodeId });
	}

	/**
	 * Takes the node's numeric id from getId, not its node_id string, as the value for the node_id
	 * column of the process table.
	 */
	public int updateNotificationProcessStatus(NodeInfo nodeInfo, long notificationId, String processAction, String processStatus, String errorMsg)
			throws SQLException {

		NodeNotificationProcessStatus notificationProcessStatus = new NodeNotificationProcessStatus();
		notificationProcessStatus.setNodeId(nodeInfo.getId());
		notificationProcessStatus.setNotificationId(notificationId);
		notificationProcessStatus.setAction(processAction);
		notificationProcessStatus.setStatus(processStatus);
		if (errorMsg != null) {
			notificationProcessStatus.setErrorMessage(errorMsg);
		}

		return updateNotificationProcessStatus(notificationProcessStatus);
	}

	/**
	 * The table names are read each time a statement is built, so overriding these getters changes
	 * every method that uses them.
	 */
	protected String getNodeInfoTable() {
		return "server_node_status";
	}

	protected String getNotificationProcessTable() {
		return "server_notification_process";
	}

	/**
	 * Reads only the first row, and any further matches for the same node_id are ignored. JDBC
	 * returns 0 for a NULL health_acknowledge and false for a NULL publish_timer_disabled.
	 */
	private static NodeInfo getNodeInfo(ResultSet resultSet) throws SQLException {
		NodeInfo nodeInfo = null;
		if (resultSet.next()) {
			nodeInfo = new NodeInfo();
			nodeInfo.setId(resultSet.getLong("id"));
			nodeInfo.setNodeId(resultSet.getString("node_id"));
			nodeInfo.setNodeStatus(resultSet.getString("node_status"));
			nodeInfo.setHealthAcknowledge(resultSet.getLong("health_acknowledge"));
			nodeInfo.setPublishTimerDisabled(resultSet.getBoolean("publish_timer_disabled"));
		}

		return nodeInfo;
	}

}
