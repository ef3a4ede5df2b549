/*
 * Serializable response for the points center that gathers four separately typed parts: the points
 * balance, store information, a consignee address and customer service details. Each part is a
 * plain reference set through its own setter, so any of them may be null when the sender omits it.
 * Callers should check each part before reading its nested fields.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;

/**
 * 积分中心返回Model
 */

public class IntegralCenterReturnModel implements Serializable {

    /**
     * 积分余额Model。
     */
    private IntegralBalanceModel integralBalanceEntity;

    /**
     * 商户信息。
     */
    private StoreInfoModel storeInfo;

    /**
     * 快递地址详细类。
     */
    private ConsigneeModel consigneeAddress;

    /**
     * 客服信息。
     */
    private ServiceSupportModel service;

    /**
     * The property name follows the field integralBalanceEntity, even though the value type is
     * IntegralBalanceModel.
     */
    public IntegralBalanceModel getIntegralBalanceEntity() {
        return integralBalanceEntity;
    }

    public void setIntegralBalanceEntity(IntegralBalanceModel integralBalanceEntity) {
        this.integralBalanceEntity = integralBalanceEntity;
    }

    public StoreInfoModel getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfoModel storeInfo) {
        this.storeInfo = storeInfo;
    }

    public ConsigneeModel getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(ConsigneeModel consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    /**
     * This pair is exposed under JavaBeans naming as the property service, even though it holds a
     * ServiceSupportModel.
     */
    public ServiceSupportModel getService() {
        return service;
    }

    public void setService(ServiceSupportModel service) {
        this.service = service;
    }
}
