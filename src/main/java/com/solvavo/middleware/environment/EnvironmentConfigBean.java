/*
 * Starts from a shared constant's table name and keeps whatever the setter last stored, null
 * included; EnvironmentDAOTest passes a default instance to the registration check.
 */
package com.solvavo.middleware.environment;

import com.wellato.middleware.dbcommons.utils.EnvironmentDetailsConstants;

/**
 * The environment's configuration: the table its registration is kept in.
 */
public class EnvironmentConfigBean {

    private String environmentTableName = EnvironmentDetailsConstants.MOBFAB_ENV_TABLE;

    public String getEnvironmentTableName() {
        return environmentTableName;
    }

    public void setEnvironmentTableName(String environmentTableName) {
        this.environmentTableName = environmentTableName;
    }
}
