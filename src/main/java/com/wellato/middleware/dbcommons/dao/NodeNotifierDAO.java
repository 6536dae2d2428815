package com.wellato.middleware.dbcommons.dao;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.wellato.middleware.db.common.ResultProcessor;
import com.wellato.middleware.db.dao.BaseDAO;
import com.wellato.middleware.db.manager.DatabaseManager;
import com.wellato.middleware.dbcommons.entity.TenantNotifications;
import com.wellato.middleware.dbcommons.entity.TimerNotification;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NodeNotifierDAO extends BaseDAO {

    private static final Logger LOGGER = LogManager.getLogger(NodeNotifierDAO.class);

    private static final String NOTIFICATION_DETAILS = "notification_details";

    private static final String TENANT_ID = "tenant_id";

    private static final String ACTION = "action";

    private static final String ID = "id";

    public NodeNotifierDAO(DatabaseManager dbManager) {
        super(dbManager);
    }

    /**
     * To get the notifications from database after the given timestamp
     * 
     * @param lastUpdatedTimeStamp, the lastUpdatedTimeStamp
     * @throws SQLException
     */
    public TenantNotifications getNotifications(Timestamp lastUpdatedTimeStamp, Function<TimerNotification, String> groupCreator) throws SQLException {
        LOGGER.debug("Getting notification from database after {}", lastUpdatedTimeStamp);
        StringBuilder query = new StringBuilder("select * from ").append(getNodeNotifierTable());
        
        // One processor serves both queries. They differ only in the WHERE clause, and both sort
        // by updated_date ascending.
        ResultProcessor<TenantNotifications, SQLException> notificationCreator = rs -> getTimerNotification(rs, groupCreator);
        // The comparison is strict. Passing the previous last timestamp therefore skips the
        // notification already seen with exactly that time.
        if (lastUpdatedTimeStamp != null) {
            query.append(" where updated_date > ?");
            query.append(" order by updated_date asc");
            return executeQuery(notificationCreator, null, query.toString(), lastUpdatedTimeStamp);
        }
        
        query.append(" order by updated_date asc");
        return executeQuery(notificationCreator, null, query.toString());
    }

    /**
     * To get the latest timestamp from database
     * 
     * @throws SQLException
     */
    public Timestamp getLastNotificationTimeStamp() throws SQLException {
        LOGGER.debug("Getting latest timestamp from {}", getNodeNotifierTable());
        // max() yields one row even on an empty table, with a NULL value, so the result is null
        // when no notifications exist.
        String queryGetLatestTimestamp = "select max(updated_date)  as updated_date from " + getNodeNotifierTable();

        Timestamp timeStamp = executeQuery(rs -> rs.next() ? rs.getTimestamp("updated_date") : null, null, queryGetLatestTimestamp);
        LOGGER.debug("Latest Timestamp in {} is {}", getNodeNotifierTable(), timeStamp);

        return timeStamp;
    }

    /**
     * @return the node_notifier table name
     */
    protected String getNodeNotifierTable() {
        return "server_node_notifier";
    }

    /**
     * @return the tenant notification
     * @throws SQLException
     */
    private static TenantNotifications getTimerNotification(ResultSet resultSet, Function<TimerNotification, String> groupCreator)
                                                                                                                           throws SQLException {
        TenantNotifications tenantNotifications = new TenantNotifications();

        // Every row, oldest by updated_date first, becomes a notification. An empty result
        // returns an empty TenantNotifications with no last timestamp set.
        while (resultSet.next()) {
            TimerNotification timerNotification = new TimerNotification();
            timerNotification.setId(resultSet.getLong(ID));
            timerNotification.setAction(resultSet.getString(ACTION));
            // Details are parsed before the remaining fields are set, so the id used in the
            // parse-failure log is already filled.
            addNotificationDetailsSilently(resultSet, timerNotification);
            timerNotification.setTenantId(resultSet.getString(TENANT_ID));
            timerNotification.setCreatedDate(resultSet.getTimestamp("created_date"));
            timerNotification.setUpdatedDate(resultSet.getTimestamp("updated_date"));
            // groupCreator receives the fully filled notification. Its return value is the group
            // key the notification is stored under.
            tenantNotifications.addNotification(groupCreator.apply(timerNotification), timerNotification);
            // The recorded timestamp ends as the last row's updated_date, the newest, suitable to
            // pass back as lastUpdatedTimeStamp on the next call.
            tenantNotifications.setLastNotificationTimeStamp(timerNotification.getUpdatedDate());
            LOGGER.debug("Notification found with action {}", timerNotification.getAction());
        }
        return tenantNotifications;
    }

    /**
     * Null details leave the notification without details. Text that is not a JSON object is
     * logged and skipped, so the notification is still built.
     */
    private static void addNotificationDetailsSilently(ResultSet resultSet, TimerNotification timerNotification) throws SQLException {
        String notificationDetails = resultSet.getString(NOTIFICATION_DETAILS);
        if (notificationDetails != null) {
            try {
                JsonObject json = new JsonParser().parse(notificationDetails).getAsJsonObject();
                timerNotification.setNotificationDetails(json);

            } catch (JsonSyntaxException | IllegalStateException e) {
                LOGGER.warn("Notification detail is empty for notification {}", timerNotification.getId());
            }
        }
    }
}
