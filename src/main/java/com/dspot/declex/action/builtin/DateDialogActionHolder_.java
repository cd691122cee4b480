/*
 * Creates date-dialog action holders bound to a Context, copying it through init_ into the
 * inherited context field on construction and on rebind. Three init overloads (no arguments, a
 * Calendar, or year, month and day) forward to the matching parent overloads. build, which takes
 * the date-set, cancel and dismiss callbacks, and execute forward the same way.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;

public final class DateDialogActionHolder_
    extends DateDialogActionHolder
{

    private Context context_;

    private DateDialogActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static DateDialogActionHolder_ getInstance_(Context context) {
        return new DateDialogActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void init(final java.util.Calendar date) {
        super.init(date);
    }

    @Override
    public void init(final int year, final int month, final int day) {
        super.init(year, month, day);
    }

    @Override
    public void build(final com.dspot.declex.action.builtin.DateDialogActionHolder.DateSetRunnable DateSet, final java.lang.Runnable Canceled, final java.lang.Runnable Dismissed) {
        super.build(DateSet, Canceled, Dismissed);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
