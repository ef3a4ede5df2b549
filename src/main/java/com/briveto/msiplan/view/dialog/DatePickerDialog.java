/*
 * A date picker dialog that shows either year, month and day or only year and month, and reports
 * the chosen date with a flag saying whether that date is not in the future. The constructor
 * inflates the layout and initialises the picker with the given date, registering this class as
 * the change listener. When showDay is false, it hides the day column by reflection. Confirm
 * computes the flag, passes it with the date to the listener and dismisses, while cancel only
 * dismisses. The picked date is also written to and read back from the saved instance state.
 */
package com.briveto.msiplan.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.briveto.msiplan.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatePickerDialog extends AlertDialog
        implements View.OnClickListener, DatePicker.OnDateChangedListener {
    private final DatePicker datePicker;
    private final DateSelectListener listener;
    private TextView cancelButton;
    private TextView confirmButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                boolean valid = isDateValid();
                notifyListener(valid);
                dismiss();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    public interface DateSelectListener {
        void onDateSelected(DatePicker view, int year, int month, int day, boolean valid);
    }

    /**
     * @param themeResId
     *            the resource ID of the theme against which to inflate
     *            this dialog, or {@code 0} to use the parent
     *            {@code context}'s default alert dialog theme
     * @param listener
     *            how parent is notified
     * @param showDay
     *            使用年月日（true）还是只使用年月（false）
     */
    public DatePickerDialog(Context context, int themeResId, DateSelectListener listener,
                            int year, int monthOfYear, int dayOfMonth, boolean showDay) {
        super(context, themeResId);
        this.listener = listener;

        Context mContext = getContext();
        setIcon(0);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_picker_dialog, null);
        setView(view);
        datePicker = (DatePicker) view.findViewById(R.id.datePickerStart);

        // monthOfYear is zero-based, as DatePicker expects, so 0 is January.
        datePicker.init(year, monthOfYear, dayOfMonth, this);

        cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);
        confirmButton = (TextView) view.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        if (!showDay) {
            hideDaySpinner(datePicker);
        }
    }

    /**
     * Finds DatePicker's private field "mDaySpinner" by reflection. If the runtime class does not
     * declare that field, the spinner is also looked up by its framework view id. If the read fails,
     * dayPicker remains a plain Object and the cast to View throws ClassCastException.
     */
    private void hideDaySpinner(DatePicker picker) {
        // getDeclaredFields lists only fields declared by the runtime class itself, not inherited
        // ones, so the name match succeeds only when that exact class declares mDaySpinner.
        Field[] fields = picker.getClass().getDeclaredFields();
        for (Field f : fields) {
            if ("mDaySpinner".equals(f.getName())) {
                f.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
        // getIdentifier returns 0 when the framework has no id named day, and the lookup is then
        // skipped. This second path runs whether or not the reflection step found the field.
        int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
        View daySpinner = daySpinnerId != 0 ? picker.findViewById(daySpinnerId) : null;
        if (daySpinner != null) {
            daySpinner.setVisibility(View.GONE);
        }
    }

    private boolean isDateValid() {
        int year = datePicker.getYear();
        // DatePicker months run 0 to 11, so 1 is added before building the yyyy-MM-dd text.
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date selectedDate = null;

        Date nextDate = new Date();

        try {
            // Fields are not zero-padded, so month 3 and day 5 give text ending in -3-5, which
            // SimpleDateFormat still parses as numbers. The parsed date is midnight of that day,
            // so any day up to today compares at or before the current time and is valid, while a
            // later day returns false.
            selectedDate = sdf.parse(year + "-" + month + "-" + day);
            if (selectedDate.compareTo(nextDate) > 0) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when the text cannot be parsed, which counts as invalid.
        return false;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        switch (view.getId()) {
            case R.id.datePickerStart:
                datePicker.init(year, monthOfYear, dayOfMonth, this);
                break;
        }
    }

    private void notifyListener(boolean valid) {
        if (listener != null) {
            datePicker.clearFocus();
            // The month is passed zero-based, as the picker reports it, unlike the 1-based value
            // isDateValid builds.
            listener.onDateSelected(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth(), valid);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("start_year", datePicker.getYear());
        state.putInt("start_month", datePicker.getMonth());
        state.putInt("start_day", datePicker.getDayOfMonth());

        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a bundle lacking these keys passes zeros
        // to init.
        int year = savedInstanceState.getInt("start_year");
        int month = savedInstanceState.getInt("start_month");
        int day = savedInstanceState.getInt("start_day");

        datePicker.init(year, month, day, this);

    }

}
