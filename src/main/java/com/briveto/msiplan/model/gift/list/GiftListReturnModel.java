/*
 * Wraps the list of GiftListModel entries returned for a gift list query; the list reference is
 * stored and returned as is and stays null until setGiftList is called.
 */
package com.briveto.msiplan.model.gift.list;

import java.io.Serializable;
import java.util.List;

public class GiftListReturnModel implements Serializable {
    private List<GiftListModel> giftList;

    public List<GiftListModel> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListModel> giftList) {
        this.giftList = giftList;
    }
}
