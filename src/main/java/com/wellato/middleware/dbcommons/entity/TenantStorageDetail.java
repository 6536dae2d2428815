package com.wellato.middleware.dbcommons.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds the storage size and size limit of a tenant environment.
 *
 */
public class TenantStorageDetail implements Serializable {

    /**
     * Keep this fixed: changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String            environmentGuid;

    private double            storageSize;

    private double            sizeLimit;

    /**
     * Date is mutable and is held by reference, not copied.
     */
    private Date              lastUpdatedTimestamp;

    /**
     * A static field is not part of the serialized state.
     */
    private static final int  PERCENT = 100;

    public TenantStorageDetail() {

    }

    /**
     * @param environmentGuid
     */
    public TenantStorageDetail(final String environmentGuid) {
        super();
        this.environmentGuid = environmentGuid;
    }

    /**
     * @return the environmentGuid
     */
    public String getEnvironmentGuid() {
        return environmentGuid;
    }

    /**
     * @param environmentGuid
     *            the environmentGuid to set
     */
    public void setEnvironmentGuid(final String environmentGuid) {
        this.environmentGuid = environmentGuid;
    }

    /**
     * @return the storageSize
     */
    public double getStorageSize() {
        return storageSize;
    }

    /**
     * @param storageSize
     *            the storageSize to set
     */
    public void setStorageSize(final double storageSize) {
        this.storageSize = storageSize;
    }

    /**
     * @return the sizeLimit
     */
    public double getSizeLimit() {
        return sizeLimit;
    }

    /**
     * @param sizeLimit
     *            the sizeLimit to set
     */
    public void setSizeLimit(final double sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * @return the lastUpdatedTimestamp
     */
    public Date getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    /**
     * @param lastUpdatedTimestamp
     *            the lastUpdatedTimestamp to set
     */
    public void setLastUpdatedTimestamp(final Date lastUpdatedTimestamp) {
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    /**
     * Storage 250 with limit 1000 gives 25.0. Because these are doubles, a zero limit yields
     * Infinity, or NaN when storage is also 0, instead of throwing.
     */
    public double getPercentage() {
        return (getStorageSize() / getSizeLimit()) * PERCENT;
    }

}
