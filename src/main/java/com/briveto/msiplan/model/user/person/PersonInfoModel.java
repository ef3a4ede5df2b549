/*
 * Describes the user's profile: name, shop, attribute code, sex code and picture address, as
 * read-only strings filled from outside. Because it is Serializable it can be passed whole between
 * components, so its fields must stay serializable types.
 */
package com.briveto.msiplan.model.user.person;

import java.io.Serializable;

/**
 * 个人信息，作为Intent的extra传给个人中心。
 */
public class PersonInfoModel implements Serializable {

    /**
     * 姓名。
     */
    private String customerName;

    /**
     * 所属店铺。
     */
    private String shopName;

    /**
     * 客户属性，"1"为店长，其余为员工。
     */
    private String customerAttr;

    /**
     * 性别，"1"男，"2"女。
     */
    private String sex;

    /**
     * 头像地址。
     */
    private String headPicUrl;

    public String getCustomerName() {
        return customerName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getCustomerAttr() {
        return customerAttr;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }
}
