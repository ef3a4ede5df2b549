/*
 * Holds the customer-service contact details shown in the points center. All four values are
 * read-only strings with no setter or constructor, so they stay null until filled by reflection.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;

/**
 * 积分中心的客服信息：服务时间、电话、QQ 与微信。
 */
public class ServiceSupportModel implements Serializable {

    private String serviceTime;
    private String servicePhone;
    private String serviceQQ;
    private String serviceWX;

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public String getServiceWX() {
        return serviceWX;
    }
}
