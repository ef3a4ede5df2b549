/*
 * Paged request that lists the comments attached to one foreign key id. The page size and page
 * number are both kept as strings.
 */
package com.briveto.msiplan.model.comment.list;

import java.io.Serializable;

public class CommentListRequestModel implements Serializable {

    /**
     * 每页记录数
     */
    private String rowNumber;

    /**
     * 页码
     */
    private String pageNumber;

    /**
     * 外键
     */
    private String fkId;

    /**
     * The arguments are rows per page, then page number, then foreign key. Swapping the first two
     * would also swap the page size and the page index, because both are Strings.
     */
    public CommentListRequestModel(String rowNumber, String pageNumber, String fkId) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.fkId = fkId;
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

    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }
}
