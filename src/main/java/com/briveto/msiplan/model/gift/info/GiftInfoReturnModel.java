/*
 * Response wrapping one GiftInfoModel under platformCommodityEntity. It is null until
 * setPlatformCommodityEntity is called, so callers must check it before reading its lists.
 */
package com.briveto.msiplan.model.gift.info;

import java.io.Serializable;

public class GiftInfoReturnModel implements Serializable {

    private GiftInfoModel platformCommodityEntity;

    public GiftInfoModel getPlatformCommodityEntity() {
        return platformCommodityEntity;
    }

    public void setPlatformCommodityEntity(GiftInfoModel platformCommodityEntity) {
        this.platformCommodityEntity = platformCommodityEntity;
    }
}
