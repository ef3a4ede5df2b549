/*
 * Read-only record of one comment: its five String fields have getters only and no setter or
 * constructor, so code cannot change them.
 */
package com.briveto.msiplan.model.comment.list;

import java.io.Serializable;

/**
 * 一条评论：评论人的昵称、性别（"1"为男）和头像，评论内容与时间
 */
public class CommentListModel implements Serializable {
    private String customerName;
    private String customerSex;
    private String picPath;
    private String discussContent;
    private String discussTime;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    /**
     * The picture location is returned as stored, with no URL building here.
     */
    public String getPicPath() {
        return picPath;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public String getDiscussTime() {
        return discussTime;
    }
}
