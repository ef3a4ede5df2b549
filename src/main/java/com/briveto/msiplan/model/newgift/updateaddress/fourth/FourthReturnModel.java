/*
 * Holds the street flag as a string, which is compared as text.
 */
package com.briveto.msiplan.model.newgift.updateaddress.fourth;

/**
 * flag 为 "0" 时该区县有街道，必须选择
 */
public class FourthReturnModel {
    private String flag;

    public String getFlag() {
        return flag;
    }
}
