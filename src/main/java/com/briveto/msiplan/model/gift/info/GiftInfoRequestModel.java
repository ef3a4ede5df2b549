/*
 * Request for a gift's details, keyed by a single platform commodity id. The id is set in the
 * constructor and can be replaced through setPlatformCommodityId.
 */
package com.briveto.msiplan.model.gift.info;

import java.io.Serializable;

public class GiftInfoRequestModel implements Serializable {

    /**
     * 产品ID
     */
    private String platformCommodityId;

    public GiftInfoRequestModel(String platformCommodityId) {
        this.platformCommodityId = platformCommodityId;
    }

    public String getPlatformCommodityId() {
        return platformCommodityId;
    }

    public void setPlatformCommodityId(String platformCommodityId) {
        this.platformCommodityId = platformCommodityId;
    }
}
