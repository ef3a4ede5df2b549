package com.briveto.msiplan.model.sign.homepage;

import java.util.List;

/**
 * Every field, counts and points included, is a string; parse the numeric ones before doing
 * arithmetic.
 */
public class SignHomePageReturnModel {
	/*ruleName	String	是 积分规则名称
	ruleHtmlUrl	String	是 积分规则显示HTML页面URL
	effectUrl	String	是 积分效果图片URL
	effectName	String	是 积分效果名称
	newsSignList	List	是 当前签到页面的对象集合
	addSignIntegral	String	是 签到增加积分
	userIntegral	String	是 用户积分
	signDayCount	String	是 连续签到天数
	isSign	String	是 是否签到 0 表示未签到 1表示已签到*/
    private String ruleName;//	积分规则名称
    private String ruleHtmlUrl;//	积分规则显示HTML页面URL
    private String effectUrl;//	积分效果图片URL
    private String effectName;//	积分效果名称
    private String addSignIntegral;//	签到增加积分
    private String userIntegral;//	用户积分
    /**
     * Parse before comparing streaks, since string order puts "10" before "9".
     */
    private String signDayCount;//	连续签到天数
    /**
     * Compare with "0" or "1" as strings; it stays null if the response left it out.
     */
    private String isSign;//	是否签到 0 表示未签到 1表示已签到

    /**
     * Null, not empty, when missing; check before iterating.
     */
    private List<NewsSignListModel> newsSignList;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleHtmlUrl() {
        return ruleHtmlUrl;
    }

    public void setRuleHtmlUrl(String ruleHtmlUrl) {
        this.ruleHtmlUrl = ruleHtmlUrl;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public void setEffectUrl(String effectUrl) {
        this.effectUrl = effectUrl;
    }

    public String getEffectName() {
        return effectName;
    }

    public void setEffectName(String effectName) {
        this.effectName = effectName;
    }

    public List<NewsSignListModel> getNewsSignList() {
        return newsSignList;
    }

    public void setNewsSignList(List<NewsSignListModel> newsSignList) {
        this.newsSignList = newsSignList;
    }

    public String getAddSignIntegral() {
        return addSignIntegral;
    }

    public void setAddSignIntegral(String addSignIntegral) {
        this.addSignIntegral = addSignIntegral;
    }

    public String getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    public String getSignDayCount() {
        return signDayCount;
    }

    public void setSignDayCount(String signDayCount) {
        this.signDayCount = signDayCount;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
