/*
 * Fixed pair built by the constructor with no getters; index is an int position, unlike the String
 * ID.
 */
package com.briveto.msiplan.model.feedback.add;

import java.io.Serializable;

/**
 * 已上传的反馈图片：图片ID和它所在的图片位置
 */
public class FeedbackImageModel implements Serializable {
    private String picId;
    private int index;

    public FeedbackImageModel(String picId, int index) {
        this.picId = picId;
        this.index = index;
    }
}
