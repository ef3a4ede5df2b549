/*
 * Base for response models, holding the header that subclasses such as AddressUrlReturnModel
 * share. The header is null until it is set.
 */
package com.briveto.msiplan.model.base;

import java.io.Serializable;

public class BaseModel implements Serializable {

    /**
     * 头数据
     */
    private HeaderModel header;

    public HeaderModel getHeader() {
        return header;
    }

    public void setHeader(HeaderModel header) {
        this.header = header;
    }

}
