/*
 * Carries the values needed to complete an order as strings: order number, password, address id,
 * pay method, a pay-money flag and a user key. The constructor sets all six in order, and each
 * setter replaces one. It is Serializable and every field is a non-transient String, so all six,
 * the password and user key included, are written whenever the object is serialized.
 */
package com.briveto.msiplan.model.newgift.order.jdorderdone;

import java.io.Serializable;

public class JDOrderDoneRequestModel implements Serializable{
    private String orderNumber,passWord,adressId,payMethod,isPayMoney,userKey;

    /**
     * Six Strings in a fixed order: swapping arguments such as payMethod and isPayMoney still
     * compiles and stores the wrong values.
     */
    public JDOrderDoneRequestModel(String orderNumber, String passWord, String adressId, String payMethod, String isPayMoney,String userKey) {
        this.orderNumber = orderNumber;
        this.passWord = passWord;
        this.adressId = adressId;
        this.payMethod = payMethod;
        this.isPayMoney = isPayMoney;
        this.userKey = userKey;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getIsPayMoney() {
        return isPayMoney;
    }

    public void setIsPayMoney(String isPayMoney) {
        this.isPayMoney = isPayMoney;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getAdressId() {
        return adressId;
    }

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
