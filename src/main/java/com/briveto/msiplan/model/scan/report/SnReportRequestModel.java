/*
 * Carries an SN report's code, reporter account and text, set once in the constructor. It has no
 * getters, so only a reflective reader such as a serializer sees the fields.
 */
package com.briveto.msiplan.model.scan.report;

import java.io.Serializable;

/**
 * SN举报请求Model。
 */
public class SnReportRequestModel implements Serializable {

    /**
     * SN码。
     */
    private String snCode;

    /**
     * 举报人账号。
     */
    private String phone;

    /**
     * 举报内容。
     */
    private String context;

    public SnReportRequestModel(String snCode, String phone, String context) {
        this.snCode = snCode;
        this.phone = phone;
        this.context = context;
    }
}
