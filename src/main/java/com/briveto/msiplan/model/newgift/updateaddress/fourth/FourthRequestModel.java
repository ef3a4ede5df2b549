/*
 * Carries the district ID to check for streets, set in the constructor.
 */
package com.briveto.msiplan.model.newgift.updateaddress.fourth;

/**
 * 区县是否有街道的请求
 */
public class FourthRequestModel {
    private String id;

    public FourthRequestModel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
