/*
 * Request recording whether the user agrees to the terms. The answer is kept as a String rather
 * than a boolean, so its value format is up to the caller.
 */
package com.briveto.msiplan.model.common.clause;

import java.io.Serializable;

public class AddClauseRequestModel implements Serializable {

    /**
     * 是否同意条约
     */
    private String isSure;

    public String getIsSure() {
        return isSure;
    }

    public void setIsSure(String isSure) {
        this.isSure = isSure;
    }
}
