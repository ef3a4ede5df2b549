/*
 * Serializable response for points records that holds one list of IntegralStatisticsListModel
 * entries. It uses the same element type and property name, gainIntegralList, as
 * IntegralStatisticsReturnModel, but has no detail entity.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;
import java.util.List;

/**
 * 积分记录返回Model。
 *
 */

public class IntegralRecordReturnModel implements Serializable {

    /**
     * 获取记录List。
     */
    private List<IntegralStatisticsListModel> gainIntegralList;

    public List<IntegralStatisticsListModel> getGainIntegralList() {
        return gainIntegralList;
    }

    public void setGainIntegralList(List<IntegralStatisticsListModel> gainIntegralList) {
        this.gainIntegralList = gainIntegralList;
    }
}
