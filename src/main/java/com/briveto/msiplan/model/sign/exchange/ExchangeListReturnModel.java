/*
 * Response for the exchange list: the user's points as text and a list of SignGoodsListModel items
 * from the same package.
 */
package com.briveto.msiplan.model.sign.exchange;

import java.util.List;

public class ExchangeListReturnModel {

    private String userIntegral;//用户积分
    private List<SignGoodsListModel> goodsList;//商品列表

    public String getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    public List<SignGoodsListModel> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<SignGoodsListModel> goodsList) {
        this.goodsList = goodsList;
    }
}
