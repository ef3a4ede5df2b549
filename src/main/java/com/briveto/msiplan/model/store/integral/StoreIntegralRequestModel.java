/*
 * Carries one organisation id as a request body; the constructor and setter store it unchecked, so
 * null passes through.
 */
package com.briveto.msiplan.model.store.integral;

import java.io.Serializable;

public class StoreIntegralRequestModel implements Serializable {
    private String orgId;

    public StoreIntegralRequestModel(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
