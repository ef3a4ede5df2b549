/*
 * Response for the sign-in calendar: the user's points as text and one DayListModel entry per
 * signed day.
 */
package com.briveto.msiplan.model.sign.calendar;

import java.util.List;

public class CalendarReturnModel {

    private String integralNum;//	用户积分

    /**
     * Null until setDayList is called, because there is no constructor that fills it.
     */
    private List<DayListModel> dayList;//		签到日期集合

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public List<DayListModel> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayListModel> dayList) {
        this.dayList = dayList;
    }
}
