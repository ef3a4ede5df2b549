/*
 * Holds one sign-in day as an unparsed string inside CalendarReturnModel's day list.
 */
package com.briveto.msiplan.model.sign.calendar;

public class DayListModel {

    private String signDay;//	签到时间

    public String getSignDay() {
        return signDay;
    }

    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }
}
