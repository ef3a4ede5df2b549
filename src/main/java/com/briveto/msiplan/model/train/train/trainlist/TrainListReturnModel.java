/*
 * Wraps one page of course entries; nothing here assigns the list, so it reads null until filled.
 */
package com.briveto.msiplan.model.train.train.trainlist;

import java.util.List;

/**
 * One page of courses.
 */
public class TrainListReturnModel {
    private List<TrainListModel> trainList;

    public List<TrainListModel> getTrainList() {
        return trainList;
    }
}
