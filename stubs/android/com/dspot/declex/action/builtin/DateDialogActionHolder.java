// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/** Shows the given dialog, or a DatePickerDialog opened on the given date (today by default). */
public class DateDialogActionHolder {

    Context context;

    private int year;
    private int month;
    private int day;
    private Dialog dialog;
    private String title;
    private String message;
    private DateSetRunnable dateSet;
    private Runnable canceled;
    private Runnable dismissed;

    void init() {
        init(Calendar.getInstance());
    }

    void init(Calendar date) {
        init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    void init(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    void build(DateSetRunnable dateSet, Runnable canceled, Runnable dismissed) {
        this.dateSet = dateSet;
        this.canceled = canceled;
        this.dismissed = dismissed;
    }

    void execute() {
        Dialog d = dialog;
        if (d == null) {
            DatePickerDialog picker = new DatePickerDialog(context, dateSet, year, month, day);
            if (title != null) {
                picker.setTitle(title);
            }
            if (message != null) {
                picker.setMessage(message);
            }
            d = picker;
        }
        d.setOnCancelListener(x -> runIfSet(canceled));
        d.setOnDismissListener(x -> runIfSet(dismissed));
        d.show();
    }

    public DateDialogActionHolder dialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public DateDialogActionHolder title(String title) {
        this.title = title;
        return this;
    }

    public DateDialogActionHolder message(String message) {
        this.message = message;
        return this;
    }

    private static void runIfSet(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Date-set callback: onDateSet stores the picker and the chosen date, then calls run(). */
    public static abstract class DateSetRunnable implements Runnable, DatePickerDialog.OnDateSetListener {

        public DatePicker datePicker;
        public int year;
        public int month;
        public int day;

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            this.datePicker = datePicker;
            this.year = year;
            this.month = month;
            this.day = day;
            run();
        }
    }
}
