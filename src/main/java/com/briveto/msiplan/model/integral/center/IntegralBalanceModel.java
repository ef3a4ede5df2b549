/*
 * Serializable bean for a points balance split into three amounts: already used, pending return
 * and forthcoming. All three are Strings and no total field exists, so any sum or comparison must
 * parse them first. The class does no arithmetic or validation.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;

/**
 * 积分余额Model。
 *
 */

public class IntegralBalanceModel implements Serializable {

    /**
     * 已用积分。
     */
    private String usedIntegral;

    /**
     * 待返积分。
     */
    private String pendingIntegral;

    /**
     * 预计积分。
     */
    private String forthcomingIntegral;

    public String getUsedIntegral() {
        return usedIntegral;
    }

    public void setUsedIntegral(String usedIntegral) {
        this.usedIntegral = usedIntegral;
    }

    public String getPendingIntegral() {
        return pendingIntegral;
    }

    public void setPendingIntegral(String pendingIntegral) {
        this.pendingIntegral = pendingIntegral;
    }

    public String getForthcomingIntegral() {
        return forthcomingIntegral;
    }

    public void setForthcomingIntegral(String forthcomingIntegral) {
        this.forthcomingIntegral = forthcomingIntegral;
    }
}
