/*
 * Response for the sales ranking, holding only a list of SaleRankIngListModel rows, which is null
 * until setSaleRankIngList runs.
 */
package com.briveto.msiplan.model.sign.saleranking;

import java.util.List;

public class SaleRankingReturnModel {

    private List<SaleRankIngListModel> saleRankIngList;

    public List<SaleRankIngListModel> getSaleRankIngList() {
        return saleRankIngList;
    }

    public void setSaleRankIngList(List<SaleRankIngListModel> saleRankIngList) {
        this.saleRankIngList = saleRankIngList;
    }
}
