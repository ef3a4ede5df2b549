/*
 * Serializable bean wrapping a single chip serial number as a String, with no format check.
 */
package com.briveto.msiplan.model.integral.chip;

import java.io.Serializable;

/**
 * 芯片List列表Model。
 *
 */

public class ChipListModel implements Serializable {

    /**
     * 芯片序列号。
     */
    private String chip;

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }
}
