/*
 * Holds one joined activity with its status code and uploaded photo URLs. The status is a string,
 * so compare it against quoted codes such as "3", and expect picUrls to be null when no list was
 * set.
 */
package com.briveto.msiplan.model.mine.activity;

import java.io.Serializable;
import java.util.List;

/**
 * 我参加的一次活动：活动名称、参加时间、审核状态（1系统匹配中 2待审核 3审核通过 4审核不通过）和上传的照片
 */
public class ActivityListModel implements Serializable {
    private String activityName;
    private String createTime;
    private String currentStatus;
    private List<String> picUrls;

    public String getActivityName() {
        return activityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }
}
