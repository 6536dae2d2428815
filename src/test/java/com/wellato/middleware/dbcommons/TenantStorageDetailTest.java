package com.wellato.middleware.dbcommons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.wellato.middleware.dbcommons.entity.TenantStorageDetail;

import org.junit.jupiter.api.Test;

class TenantStorageDetailTest {

    @Test
    void percentageIsStorageSizeOverSizeLimit() {
        TenantStorageDetail detail = new TenantStorageDetail("env");
        detail.setStorageSize(250);
        detail.setSizeLimit(1000);
        assertEquals(25.0, detail.getPercentage());
    }
}
