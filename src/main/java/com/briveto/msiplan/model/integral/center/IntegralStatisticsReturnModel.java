/*
 * Serializable response for points statistics that combines a list of IntegralStatisticsListModel
 * records with one IntegralStatisticsModel detail. The two parts are set independently, so either
 * may be null. The list is stored and returned by reference without copying.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;
import java.util.List;

/**
 * 积分统计返回Model。
 *
 */

public class IntegralStatisticsReturnModel implements Serializable {

    /**
     * 获取记录List。
     */
    private List<IntegralStatisticsListModel> gainIntegralList;

    /**
     * 记录详细。
     */
    private IntegralStatisticsModel gainDetailEntity;

    public List<IntegralStatisticsListModel> getGainIntegralList() {
        return gainIntegralList;
    }

    public void setGainIntegralList(List<IntegralStatisticsListModel> gainIntegralList) {
        this.gainIntegralList = gainIntegralList;
    }

    /**
     * Single detail object held alongside the list; it is not derived from the list entries here.
     */
    public IntegralStatisticsModel getGainDetailEntity() {
        return gainDetailEntity;
    }

    public void setGainDetailEntity(IntegralStatisticsModel gainDetailEntity) {
        this.gainDetailEntity = gainDetailEntity;
    }
}
