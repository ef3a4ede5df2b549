/*
 * Holds the isMoney result string from completing an order; it stays null until setIsMoney sets
 * it.
 */
package com.briveto.msiplan.model.newgift.order.jdorderdone;

public class JDOrderDoneReturnModel {

    private String isMoney;

    public String getIsMoney() {
        return isMoney;
    }

    public void setIsMoney(String isMoney) {
        this.isMoney = isMoney;
    }
}
