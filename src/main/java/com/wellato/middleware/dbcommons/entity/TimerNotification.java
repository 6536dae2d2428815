/*
 * Plain get/set holder for one notifier row, with the details held already parsed as a Gson
 * JsonObject rather than text. The class does no parsing or checks of its own, and NodeDAOTest
 * groups these by getTenantId.
 */
package com.wellato.middleware.dbcommons.entity;

import com.google.gson.JsonObject;

import java.sql.Timestamp;

/**
 * One row of the node notifier table. Details that are not a JSON object stay null.
 */
public class TimerNotification {

    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long id;

    private String action;

    private JsonObject notificationDetails;

    private String tenantId;

    private Timestamp createdDate;

    private Timestamp updatedDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The same JsonObject instance is returned, so changes made through it show up here.
     */
    public JsonObject getNotificationDetails() {
        return notificationDetails;
    }

    public void setNotificationDetails(JsonObject notificationDetails) {
        this.notificationDetails = notificationDetails;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Timestamp getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Timestamp createdDate) {
        this.createdDate = createdDate;
    }

    public Timestamp getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Timestamp updatedDate) {
        this.updatedDate = updatedDate;
    }
}
