/*
 * Holds one second-level category's name and ID; its shape matches the first-level model exactly.
 */
package com.briveto.msiplan.model.newgift.classify.second;

/**
 * 二级分类：名称和id
 */
public class AllSonGoodsTypeListModel {
    private String typeName;
    private String typeId;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeId() {
        return typeId;
    }
}
