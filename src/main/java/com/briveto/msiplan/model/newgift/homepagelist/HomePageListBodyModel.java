/*
 * Groups the six lists that make up the home page body, each with its own element type, such as
 * pictures, recommended goods types and activities. It is Serializable and is written out together
 * with HomePageListReturnModel. Java serialization also writes every list object and every element
 * in it, so each list implementation and each element type must be serializable too, or writing
 * fails with NotSerializableException.
 */
package com.briveto.msiplan.model.newgift.homepagelist;

import java.io.Serializable;
import java.util.List;

public class HomePageListBodyModel implements Serializable {
    /**
     * Each list is null until its setter runs, so callers must handle null before iterating.
     */
    private List<GoodsPicUrlListModel> goodsPicUrlList;
    private List<RecommendgoodsTypeListModel> recommendgoodsTypeList;
    private List<ActivityListModle> activityList;

    private List<ResuleUpNewListModel> resuleUpNewList;

    private List<GoodsRecommdListModel> goodsRecommdList;
    private List<MisRecListModel> misRecList;

    /**
     * The getters return the stored list itself, not a copy, so changes made through a returned
     * list show up in this body.
     */
    public List<GoodsPicUrlListModel> getGoodsPicUrlList() {
        return goodsPicUrlList;
    }

    public void setGoodsPicUrlList(List<GoodsPicUrlListModel> goodsPicUrlList) {
        this.goodsPicUrlList = goodsPicUrlList;
    }

    public List<RecommendgoodsTypeListModel> getRecommendgoodsTypeList() {
        return recommendgoodsTypeList;
    }

    public void setRecommendgoodsTypeList(List<RecommendgoodsTypeListModel> recommendgoodsTypeList) {
        this.recommendgoodsTypeList = recommendgoodsTypeList;
    }

    public List<ActivityListModle> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityListModle> activityList) {
        this.activityList = activityList;
    }

    public List<ResuleUpNewListModel> getResuleUpNewList() {
        return resuleUpNewList;
    }

    public void setResuleUpNewList(List<ResuleUpNewListModel> resuleUpNewList) {
        this.resuleUpNewList = resuleUpNewList;
    }

    public List<GoodsRecommdListModel> getGoodsRecommdList() {
        return goodsRecommdList;
    }

    public void setGoodsRecommdList(List<GoodsRecommdListModel> goodsRecommdList) {
        this.goodsRecommdList = goodsRecommdList;
    }

    public List<MisRecListModel> getMisRecList() {
        return misRecList;
    }

    public void setMisRecList(List<MisRecListModel> misRecList) {
        this.misRecList = misRecList;
    }
}
