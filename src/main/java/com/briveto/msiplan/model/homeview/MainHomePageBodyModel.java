/*
 * Gathers what the home page shows in one response: the sign-in state, the terms flag and four
 * lists of sub-models. Every value is read-only here and starts as null, so a caller must handle a
 * missing list as well as an empty one.
 */
package com.briveto.msiplan.model.homeview;

import java.io.Serializable;
import java.util.List;

/**
 * 首页返回的内容Model。
 */
public class MainHomePageBodyModel implements Serializable {

    /**
     * 今日签到记录，未签到时为空。
     */
    private String isSign;

    /**
     * 签到图片地址。
     */
    private String signPicUrl;

    /**
     * 是否已同意条款，"0"为未同意。
     */
    private String isRead;

    /**
     * 轮播列表。
     */
    private List<HomeFocusListModel> advList;

    /**
     * 公告列表。
     */
    private List<HomeNoticeListModel> noticeList;

    /**
     * 推荐活动列表。
     */
    private List<HomeActivityListModel> activityList;

    /**
     * 随机兑换商品列表。
     */
    private List<JdRandGoodsListModel> jdRandGoodsList;

    public String getIsSign() {
        return isSign;
    }

    public String getSignPicUrl() {
        return signPicUrl;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * Java serialization of this object also serializes every list element, so each element type
     * must itself be serializable.
     */
    public List<HomeFocusListModel> getAdvList() {
        return advList;
    }

    public List<HomeNoticeListModel> getNoticeList() {
        return noticeList;
    }

    public List<HomeActivityListModel> getActivityList() {
        return activityList;
    }

    public List<JdRandGoodsListModel> getJdRandGoodsList() {
        return jdRandGoodsList;
    }
}
