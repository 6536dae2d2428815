package com.solvavo.commons.vo;

/**
 * An application id with one of its versions.
 */
public class AppVersion {

    private final String appId;

    private final String version;

    public AppVersion(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }
}
