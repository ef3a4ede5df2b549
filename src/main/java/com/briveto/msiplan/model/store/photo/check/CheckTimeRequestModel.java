/*
 * Wraps one picTime string; the only constructor requires that value, and nothing here checks its
 * format or whether it is null.
 */
package com.briveto.msiplan.model.store.photo.check;

import java.io.Serializable;

public class CheckTimeRequestModel implements Serializable {
    private String picTime;
    public CheckTimeRequestModel(String picTime) {
        this.picTime = picTime;
    }

    public String getPicTime() {
        return picTime;
    }

    public void setPicTime(String picTime) {
        this.picTime = picTime;
    }


}
