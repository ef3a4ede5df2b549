/*
 * Request parameters for a service-point search filtered by province and city. Results are paged
 * by a rows-per-page count and a page number. Every value is kept as a String, so the caller must
 * format the numbers as text.
 */
package com.briveto.msiplan.model.aftersales;

import java.io.Serializable;

public class ServicePointRequestModel implements Serializable {

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 每页记录数
     */
    private String rowNumber;

    /**
     * 页码
     */
    private String pageNumber;

    /**
     * Stores all four values as given, with no checks. A null or non-numeric row count or page
     * number is sent on unchanged.
     */
    public ServicePointRequestModel(String province, String city, String rowNumber, String pageNumber) {
        this.province = province;
        this.city = city;
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}
