/*
 * Serializable request for the home page that carries its paging values as Strings.
 */
package com.briveto.msiplan.model.homeview;

import java.io.Serializable;

/**
 * 首页请求Model。
 *
 */

public class MainHomePageRequestModel implements Serializable {

    /**
     * 显示的行数。
     */
    private String rowNumber;

    /**
     * 页数。
     */
    private String pageNumber;

    /**
     * Both paging values must be given at construction, and there is no no-argument constructor.
     * Neither value is checked, so null or non-numeric text passes straight through. For example,
     * ("10", "1") asks for page 1 with 10 rows per page.
     */
    public MainHomePageRequestModel(String rowNumber, String pageNumber) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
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
