/*
 * Read-only page of comments with the activity's name and time. discussCount is a String kept
 * apart from discussList, so it need not match the list's size, and the list getter returns the
 * stored list itself.
 */
package com.briveto.msiplan.model.comment.list;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表：被评论的活动名称与时间，评论总数和本页的评论
 */
public class CommentListReturnModel implements Serializable {
    private String activityName;
    private String activityTime;
    private String discussCount;
    private List<CommentListModel> discussList;

    public String getActivityName() {
        return activityName;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getDiscussCount() {
        return discussCount;
    }

    public List<CommentListModel> getDiscussList() {
        return discussList;
    }
}
