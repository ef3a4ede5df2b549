/*
 * A dialog showing this month's check-in calendar and the points gained today. The constructor
 * keeps the list of signed days and a points string. onCreate inflates the layout, writes the
 * points message and passes the signed days to the calendar view as full date strings for the
 * current month.
 */
package com.briveto.msiplan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.sign.calendar.DayListModel;
import com.briveto.msiplan.view.SignCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日历dialog
 */
public class SignCalendarDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private List<DayListModel> dayList;
    private String points;

    private TextView integralText;

    private SignCalendar calendar;

    public SignCalendarDialog(Context context, int themeResId, List<DayListModel> dayList,
                              String points) {
        super(context, themeResId);
        this.context = context;
        this.dayList = dayList;
        this.points = points;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_calendar);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    public void initViews() {
        calendar = (SignCalendar) findViewById(R.id.sc_main);
        integralText = (TextView) findViewById(R.id.tv_integral);

        // points must be non-null. An empty string means the user has not checked in today; any
        // other value is shown as the points gained today.
        if (points.isEmpty()) {
            integralText.setText("今日还未签到哦～");
        } else {
            integralText.setText("签到过啦，今日已领取" + points + "积分");
        }

        fillCalendar();
    }

    public void fillCalendar() {
        try {
            parseDate("2018-11-01", "yyyy-MM-dd");

            List<String> list = new ArrayList<>(); //本月的签到日期
            // Uses the default locale and takes the current month from the system clock.
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM");
            Date curDate1 = new Date(System.currentTimeMillis());//获取当前时间
            for (int k = 0; k < dayList.size(); k++) {
                // Each entry is the current year-month plus whatever getSignDay returns, appended
                // as is with no padding added here.
                String curTime1 = formatter1.format(curDate1) + "-" + dayList.get(k).getSignDay();
                list.add(curTime1);
                Log.e("获取当前日期时间", curTime1);
            }
            calendar.markDates(list, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sc_main:
                dismiss();
                break;
        }
    }

    /**
     * Parses date with the pattern style in the default locale and throws ParseException when the
     * text does not match.
     */
    public static Date parseDate(String date, String style) throws ParseException {
        return new SimpleDateFormat(style).parse(date);
    }

}
