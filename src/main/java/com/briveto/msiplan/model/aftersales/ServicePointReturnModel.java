/*
 * Response holding the ServicePointModel entries returned by a service-point search. The list is
 * null until setAfterServiceList is called, so callers must check it before iterating.
 */
package com.briveto.msiplan.model.aftersales;

import java.io.Serializable;
import java.util.List;

public class ServicePointReturnModel implements Serializable {

    private List<ServicePointModel> afterServiceList;

    public List<ServicePointModel> getAfterServiceList() {
        return afterServiceList;
    }

    public void setAfterServiceList(List<ServicePointModel> afterServiceList) {
        this.afterServiceList = afterServiceList;
    }
}
