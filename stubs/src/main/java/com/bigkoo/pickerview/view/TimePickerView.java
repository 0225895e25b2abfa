/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served by any
 * registry this project reaches). It asks for the date with the platform date dialog and, when the
 * type includes hours or minutes, then for the time with the platform time dialog, starting from
 * now; the chosen moment (seconds zero) goes to the listener. Cancelling either dialog reports
 * nothing.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    private boolean wants(int index) {
        return type != null && type.length > index && type[index];
    }

    public void show() {
        final Calendar chosen = Calendar.getInstance();
        chosen.set(Calendar.SECOND, 0);
        chosen.set(Calendar.MILLISECOND, 0);
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            chosen.set(year, month, dayOfMonth);
            if (wants(3) || wants(4)) {
                new TimePickerDialog(context, (timeView, hourOfDay, minute) -> {
                    chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    chosen.set(Calendar.MINUTE, minute);
                    listener.onTimeSelect(chosen.getTime(), timeView);
                }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), true).show();
            } else {
                listener.onTimeSelect(chosen.getTime(), view);
            }
        }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH)).show();
    }
}
