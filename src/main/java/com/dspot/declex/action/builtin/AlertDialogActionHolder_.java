/*
 * Wraps the alert-dialog action holder so it can be created for a Context and later re-pointed at
 * another one. The private constructor stores the Context and, through init_, copies it into the
 * inherited context field; rebind repeats that copy. The init, build and execute overrides only
 * forward to the parent class, which holds the dialog behaviour and any rules on call order.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;

public final class AlertDialogActionHolder_
    extends AlertDialogActionHolder
{

    private Context context_;

    private AlertDialogActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new holder; no instance is cached or shared.
     */
    public static AlertDialogActionHolder_ getInstance_(Context context) {
        return new AlertDialogActionHolder_(context);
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
    public void build(final com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable PositiveButtonPressed, final com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable NegativeButtonPressed, final com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable ItemSelected, final com.dspot.declex.api.action.runnable.dialog.DialogMultiChoiceClickRunnable MultiChoiceSelected, final java.lang.Runnable Canceled, final java.lang.Runnable Dismissed) {
        super.build(PositiveButtonPressed, NegativeButtonPressed, ItemSelected, MultiChoiceSelected, Canceled, Dismissed);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
