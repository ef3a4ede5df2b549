/*
 * Serializable request for a paged list of detail records, filtered by model name, chip serial
 * number and a date range. All six values are Strings. They are set together through the
 * constructor and can be changed later through the setters.
 */
package com.briveto.msiplan.model.integral.point;

import java.io.Serializable;

/**
 * 明细List请求Model。
 *
 */

public class PointListRequestModel implements Serializable {

    /**
     * 显示的行数。
     */
    private String rowNumber;

    /**
     * 页数。
     */
    private String pageNumber;

    /**
     * 型号名称。
     */
    private String modelName;

    /**
     * 芯片序列号。
     */
    private String chip;

    /**
     * 起始日期。
     */
    private String startTime;

    /**
     * 截止日期。
     */
    private String endTime;

    /**
     * The parameter order is rows, page, model name, chip, start, end. Because every parameter is
     * a String, swapping two arguments still compiles. Nothing is validated, so a null filter,
     * non-numeric paging text, or an end date earlier than the start date is passed on unchanged.
     * There is no no-argument constructor.
     */
    public PointListRequestModel(String rowNumber, String pageNumber, String modelName, String chip, String startTime, String endTime) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.modelName = modelName;
        this.chip = chip;
        this.startTime = startTime;
        this.endTime = endTime;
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

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
