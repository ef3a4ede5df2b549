/*
 * Describes one statistics row for a model. The count and points are strings rather than numbers,
 * so any sum or comparison must parse them first. Nothing in the class assigns the fields.
 */
package com.briveto.msiplan.model.scan.statistics;

import java.io.Serializable;

/**
 * 扫码统计列表Model。
 */
public class ScanDataModel implements Serializable {

    /**
     * 型号名称。
     */
    private String modelName;

    /**
     * 芯片序列号。
     */
    private String chip;

    /**
     * 扫码数量。
     */
    private String snScanCount;

    /**
     * 扫码积分。
     */
    private String snScanAllPoint;

    public String getModelName() {
        return modelName;
    }

    public String getChip() {
        return chip;
    }

    public String getSnScanCount() {
        return snScanCount;
    }

    public String getSnScanAllPoint() {
        return snScanAllPoint;
    }
}
