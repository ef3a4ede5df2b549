/*
 * Holds one model ID as a String, read through its getter only.
 */
package com.briveto.msiplan.model.gift.info;

import java.io.Serializable;

/**
 * 礼品型号。
 */
public class GiftModelModel implements Serializable {

    private String modelId; //型号ID

    public String getModelId() {
        return modelId;
    }
}
