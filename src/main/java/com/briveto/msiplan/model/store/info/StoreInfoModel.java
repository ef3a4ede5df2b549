/*
 * Describes a shop from a reply: its ids, type, location, allowed photo distance, region, agency
 * and dealer, manager contact, address, staff count, points and photo entries. No member assigns
 * the fields, so they come from outside and read null when absent. Coordinates, distance and
 * points are text, so the reader must parse them.
 */
package com.briveto.msiplan.model.store.info;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺信息Model。
 */
public class StoreInfoModel implements Serializable {

    /**
     * 店铺主键。
     */
    private String shopId;

    /**
     * 组织主键。
     */
    private String orgId;

    /**
     * 店铺类型，"1"时显示店铺积分和领取礼品。
     */
    private String shopType;

    /**
     * 店铺纬度。
     */
    private String shopLatitude;

    /**
     * 店铺经度。
     */
    private String shopLongitude;

    /**
     * 允许拍照的距离（米）。
     */
    private String changeDistance;

    /**
     * 评级。
     */
    private String starLevel;

    /**
     * 所属大区。
     */
    private String shopRegion;

    /**
     * 所属代理商。
     */
    private String shopAgencyName;

    /**
     * 所属经销商。
     */
    private String shopDealerName;

    /**
     * 店铺负责人。
     */
    private String shopManager;

    /**
     * 负责人电话。
     */
    private String shopManagerPhone;

    /**
     * 店铺地址。
     */
    private String shopAddress;

    /**
     * 店铺人数。
     */
    private String shopStaffNum;

    /**
     * 店铺积分。
     */
    private String shopIntegral;

    /**
     * 店铺照片。
     */
    private List<StorePicModel> shopPicList;

    public String getShopId() {
        return shopId;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * The type is text, so compare it to "1" with equals, not by reference and not as a number.
     */
    public String getShopType() {
        return shopType;
    }

    /**
     * Latitude, longitude and changeDistance are all strings, so a distance check must parse all
     * three; Double.parseDouble throws on null or blank text.
     */
    public String getShopLatitude() {
        return shopLatitude;
    }

    public String getShopLongitude() {
        return shopLongitude;
    }

    public String getChangeDistance() {
        return changeDistance;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getShopRegion() {
        return shopRegion;
    }

    public String getShopAgencyName() {
        return shopAgencyName;
    }

    public String getShopDealerName() {
        return shopDealerName;
    }

    public String getShopManager() {
        return shopManager;
    }

    public String getShopManagerPhone() {
        return shopManagerPhone;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopStaffNum() {
        return shopStaffNum;
    }

    public String getShopIntegral() {
        return shopIntegral;
    }

    /**
     * This is null until filled, so check it before iterating.
     */
    public List<StorePicModel> getShopPicList() {
        return shopPicList;
    }
}
