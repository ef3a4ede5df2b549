/*
 * Result of a sign-in: the points earned and the consecutive-day count. Both are kept as strings
 * and filled only through the setters.
 */
package com.briveto.msiplan.model.sign.insert;

public class InsertSignReturnModel {
	/*signIntegral	String	是 签到获得的积分
	continueCount	String	是 连续签到的天数*/
    private String signIntegral;
    private String continueCount;

    public String getSignIntegral() {
        return signIntegral;
    }

    public void setSignIntegral(String signIntegral) {
        this.signIntegral = signIntegral;
    }

    public String getContinueCount() {
        return continueCount;
    }

    public void setContinueCount(String continueCount) {
        this.continueCount = continueCount;
    }
}
