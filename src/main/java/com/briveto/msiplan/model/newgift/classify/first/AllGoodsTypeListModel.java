/*
 * Holds one top-level category's name and ID, both set only from outside the class.
 */
package com.briveto.msiplan.model.newgift.classify.first;

/**
 * 一级分类：名称和id
 */
public class AllGoodsTypeListModel {
    private String typeName;
    private String typeId;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }
}
