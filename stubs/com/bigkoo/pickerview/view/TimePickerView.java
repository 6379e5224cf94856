// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a plain dialog with one number
// wheel per shown field (year, month, day, hour, minute), limited to the range given.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String title;
    private final Calendar start, end;
    private final Calendar date = Calendar.getInstance();
    private OnTimeSelectChangeListener changeListener;
    private AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String title,
                          Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
    }

    public void setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        changeListener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        show(true);
    }

    public void show(boolean withAnim) {
        clamp();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < type.length && type[i]) {
                pickers[i] = new NumberPicker(context);
                row.addView(pickers[i]);
            }
        }
        Runnable update = () -> {
            for (int i = 0; i < FIELDS.length; i++) {
                NumberPicker p = pickers[i];
                if (p == null) {
                    continue;
                }
                int field = FIELDS[i];
                int offset = field == Calendar.MONTH ? 1 : 0;
                int min = date.getActualMinimum(field), max = date.getActualMaximum(field);
                if (field == Calendar.YEAR) {
                    min = start != null ? start.get(Calendar.YEAR) : 1900;
                    max = end != null ? end.get(Calendar.YEAR) : 2100;
                }
                p.setMinValue(min + offset);
                p.setMaxValue(max + offset);
                p.setValue(date.get(field) + offset);
            }
        };
        update.run();
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] == null) {
                continue;
            }
            int field = FIELDS[i];
            pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> {
                int day = date.get(Calendar.DAY_OF_MONTH);
                if (field != Calendar.DAY_OF_MONTH) {
                    date.set(Calendar.DAY_OF_MONTH, 1);
                }
                date.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                if (field != Calendar.DAY_OF_MONTH) {
                    date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                clamp();
                update.run();
                if (changeListener != null) {
                    changeListener.onTimeSelectChanged(date.getTime());
                }
            });
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onTimeSelect(date.getTime(), null);
                    }
                })
                .create();
        dialog.show();
    }

    private void clamp() {
        if (start != null && date.before(start)) {
            date.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && date.after(end)) {
            date.setTimeInMillis(end.getTimeInMillis());
        }
    }
}
