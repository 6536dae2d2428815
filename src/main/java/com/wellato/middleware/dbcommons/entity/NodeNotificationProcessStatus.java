/*
 * Plain get/set holder for one node's result on one notification, with no checks. The two ids are
 * primitive longs, so unset ones read as 0, while action, status and errorMessage stay null until
 * set.
 */
package com.wellato.middleware.dbcommons.entity;

/**
 * What one node did with one notification: the row written to the notification process table.
 */
public class NodeNotificationProcessStatus {

    private long nodeId;

    private long notificationId;

    private String action;

    private String status;

    /**
     * Stored as given; no length limit or truncation happens in this class.
     */
    private String errorMessage;

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
