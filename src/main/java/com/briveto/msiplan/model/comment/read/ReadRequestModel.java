/*
 * Request carrying one foreign key id, which is set in the constructor and can be replaced through
 * setFkId.
 */
package com.briveto.msiplan.model.comment.read;

import java.io.Serializable;

public class ReadRequestModel implements Serializable {

    /**
     * 外键
     */
    private String fkId;

    public ReadRequestModel(String fkId) {
        this.fkId = fkId;
    }

    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }
}
