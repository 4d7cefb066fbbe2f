// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker), written from its
// callers: an android.app.DatePickerDialog within the range, that hands the chosen date to the
// listener as zero-padded "yyyy", "MM", "dd".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private final Calendar selected = Calendar.getInstance();
    private Calendar start;
    private Calendar end;
    private OnYearMonthDayPickListener listener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        super(activity);
    }

    /** Months count from 1 here, as in the three setters below. */
    private static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public void setRangeStart(int year, int month, int day) {
        start = day(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        end = day(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected.setTimeInMillis(day(year, month, day).getTimeInMillis());
    }

    /**
     * Takes only the year-month-day listener here; in the library this setter takes the wider
     * OnDatePickListener, which OnYearMonthDayPickListener extends there.
     */
    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Dialog makeDialog() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                if (listener != null) {
                    listener.onDatePicked(String.format(Locale.US, "%04d", year),
                            String.format(Locale.US, "%02d", month + 1), String.format(Locale.US, "%02d", day));
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (start != null) dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        if (end != null) dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        return dialog;
    }
}
