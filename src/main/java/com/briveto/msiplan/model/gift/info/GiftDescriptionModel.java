/*
 * Read-only name and content pair; both are Strings with getters and no setters.
 */
package com.briveto.msiplan.model.gift.info;

import java.io.Serializable;

/**
 * 礼品描述的一条属性：名称与内容。
 */
public class GiftDescriptionModel implements Serializable {

    private String attrName; //属性名称
    private String attrContent; //属性内容

    public String getAttrName() {
        return attrName;
    }

    public String getAttrContent() {
        return attrContent;
    }
}
