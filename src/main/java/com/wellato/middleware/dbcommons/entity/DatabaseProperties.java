package com.wellato.middleware.dbcommons.entity;

import java.sql.Timestamp;

/**
 * One row of a server_configuration table: a property's name, value and type, and when it was
 * last updated.
 */
public class DatabaseProperties {

    private String propName;

    private String propValue;

    private String propType;

    private Timestamp updatedDate;

    public DatabaseProperties(String propName, String propValue, String propType, Timestamp updatedDate) {
        this.propName = propName;
        this.propValue = propValue;
        this.propType = propType;
        this.updatedDate = updatedDate;
    }

    public String getPropName() {
        return propName;
    }

    public String getPropValue() {
        return propValue;
    }

    public String getPropType() {
        return propType;
    }

    public Timestamp getUpdatedDate() {
        return updatedDate;
    }
}
