package com.briveto.msiplan.model.train.exam.score;

/**
 * The score the server gave the answers.
 */
public class QueryScoreReturnModel {
    private String totalScore;

    public String getTotalScore() {
        return totalScore;
    }
}
