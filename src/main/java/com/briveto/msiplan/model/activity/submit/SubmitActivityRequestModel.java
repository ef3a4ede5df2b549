/*
 * Request body that is fixed once built: the constructor sets all four fields at once and no
 * getter or setter exists, so a changed value needs a new object.
 */
package com.briveto.msiplan.model.activity.submit;

import java.io.Serializable;

/**
 * 参加活动：照片的文件名（逗号分隔）或扫到的条码；sent as the JSON body.
 */
public class SubmitActivityRequestModel implements Serializable {
    private String activityId;
    private String picIds;
    private String modeName;
    private String barCode;

    public SubmitActivityRequestModel(String activityId, String picIds, String modeName, String barCode) {
        this.activityId = activityId;
        this.picIds = picIds;
        this.modeName = modeName;
        this.barCode = barCode;
    }
}
