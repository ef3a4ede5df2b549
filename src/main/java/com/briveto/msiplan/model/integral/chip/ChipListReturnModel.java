/*
 * Serializable response holding the chip list. The list reference is stored and returned as is, so
 * changes made through the getter's result affect this object.
 */
package com.briveto.msiplan.model.integral.chip;

import java.io.Serializable;
import java.util.List;

/**
 * 芯片List列表返回Model。
 *
 */

public class ChipListReturnModel implements Serializable {

    /**
     * 芯片List列表。
     */
    private List<ChipListModel> chipList;

    public List<ChipListModel> getChipList() {
        return chipList;
    }

    public void setChipList(List<ChipListModel> chipList) {
        this.chipList = chipList;
    }
}
