/*
 * Carries a list of StoreIntegralModel entries and implements Serializable; the list stays null
 * until setIntegralList runs, and the same list object is shared, not copied.
 */
package com.briveto.msiplan.model.store.integral;

import java.io.Serializable;
import java.util.List;

public class StoreIntegralReturnModel implements Serializable {
    private List<StoreIntegralModel> integralList;

    public List<StoreIntegralModel> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<StoreIntegralModel> integralList) {
        this.integralList = integralList;
    }
}
