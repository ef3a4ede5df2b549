/*
 * Carries a single order number for a logistics lookup, set by the constructor or the setter and
 * read back by the getter.
 */
package com.briveto.msiplan.model.newgift.order.logistics;

public class LogisticsRequestModel {
    private String JDorderNumber;

    public LogisticsRequestModel(String orderNumber) {
        JDorderNumber = orderNumber;
    }

    public String getJDorderNumber() {
        return JDorderNumber;
    }

    public void setJDorderNumber(String orderNumber) {
        JDorderNumber = orderNumber;
    }
}
