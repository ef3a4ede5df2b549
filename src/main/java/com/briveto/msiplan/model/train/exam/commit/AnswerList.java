/*
 * Wraps a single ansswerId string, which is set at construction and can be changed by its setter.
 */
package com.briveto.msiplan.model.train.exam.commit;

import java.io.Serializable;

public class AnswerList implements Serializable {
    private String ansswerId;

    public AnswerList(String ansswerId) {
        this.ansswerId = ansswerId;
    }

    public String getAnsswerId() {
        return ansswerId;
    }

    public void setAnsswerId(String ansswerId) {
        this.ansswerId = ansswerId;
    }

    @Override
    public String toString() {
        // For new AnswerList("7") this returns AnswerList{ansswerId='7'}; a null id prints as
        // 'null'.
        return "AnswerList{" +
                "ansswerId='" + ansswerId + '\'' +
                '}';
    }
}
