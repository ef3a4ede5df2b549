/*
 * Holds one gift category's name and ID as strings; nothing in the class assigns them, so both
 * start as null.
 */
package com.briveto.msiplan.model.gift.type;

import java.io.Serializable;

/**
 * 礼品类别：名称与编号。
 */
public class GiftTypeModel implements Serializable {

    private String typeName; //类别名称
    private String typeId; //类别编号

    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }
}
