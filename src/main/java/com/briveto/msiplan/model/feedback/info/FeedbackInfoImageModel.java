/*
 * Read-only image address with a getter only; nothing in code assigns it.
 */
package com.briveto.msiplan.model.feedback.info;

import java.io.Serializable;

public class FeedbackInfoImageModel implements Serializable {

    /**
     * 图片地址
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
