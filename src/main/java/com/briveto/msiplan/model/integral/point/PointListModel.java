/*
 * Holds one points detail row: a model name, a chip serial, start and end dates and the points
 * earned. Dates and points are strings, so any ordering or sum must parse them first, and an
 * unparsable value fails at that step, not here.
 */
package com.briveto.msiplan.model.integral.point;

import java.io.Serializable;

/**
 * 明细List Model。
 */
public class PointListModel implements Serializable {

    /**
     * 型号名称。
     */
    private String modelName;

    /**
     * 芯片序列号。
     */
    private String chip;

    /**
     * 起始日期。
     */
    private String appStartTime;

    /**
     * 截止日期。
     */
    private String appEndTime;

    /**
     * 积分。
     */
    private String point;

    public String getModelName() {
        return modelName;
    }

    public String getChip() {
        return chip;
    }

    public String getAppStartTime() {
        return appStartTime;
    }

    public String getAppEndTime() {
        return appEndTime;
    }

    public String getPoint() {
        return point;
    }
}
