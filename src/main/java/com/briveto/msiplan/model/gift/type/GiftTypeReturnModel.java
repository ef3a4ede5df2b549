/*
 * Serializable holder for the gift type list returned when types are fetched. The list is stored
 * and returned by reference, with no copying and no null check.
 */
package com.briveto.msiplan.model.gift.type;

import java.io.Serializable;
import java.util.List;

/**
 * 获取类型列表返回Model。
 *
 */

public class GiftTypeReturnModel implements Serializable {

    /**
     * 类型列表。
     */
    private List<GiftTypeModel> typeList;

    public List<GiftTypeModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<GiftTypeModel> typeList) {
        this.typeList = typeList;
    }
}
