/*
 * Holds the track list of a logistics reply; it stays null until setTrackList stores a list, and
 * the getter returns that same list.
 */
package com.briveto.msiplan.model.newgift.order.logistics;

import java.util.List;

public class LogisticsReturnModel {

    private List<TrackListModel> trackList;

    public List<TrackListModel> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<TrackListModel> trackList) {
        this.trackList = trackList;
    }


}
