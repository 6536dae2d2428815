/*
 * Plain get/set holder with no checks. appID is an int kept apart from the String applicationId,
 * and apiVersion holds the version string, which ApplicationDAOTest reads back as 1.0 and 3.0.
 */
package com.solvavo.middleware.registry;

import java.sql.Blob;
import java.sql.Timestamp;

/**
 * One deployed version of an application, as ApplicationInfoDAO reads it.
 */
public class ApplicationInfo {

    private int appID;

    private String applicationId;

    private String apiVersion;

    private String contentType;

    private Timestamp lastReloadedTime;

    /**
     * Kept as a JDBC Blob rather than bytes, so reading it goes through Blob calls such as
     * getBytes, which count from position 1.
     */
    private Blob appContent;

    /**
     * Nothing here sets a default; ApplicationDAOTest expects "default" from the DAO when no
     * module name was stored.
     */
    private String jarModuleName;

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Timestamp getLastReloadedTime() {
        return lastReloadedTime;
    }

    public void setLastReloadedTime(Timestamp lastReloadedTime) {
        this.lastReloadedTime = lastReloadedTime;
    }

    public Blob getAppContent() {
        return appContent;
    }

    public void setAppContent(Blob appContent) {
        this.appContent = appContent;
    }

    public String getJarModuleName() {
        return jarModuleName;
    }

    public void setJarModuleName(String jarModuleName) {
        this.jarModuleName = jarModuleName;
    }
}
