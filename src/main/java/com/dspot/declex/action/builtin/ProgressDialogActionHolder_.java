/*
 * Creates progress-dialog action holders bound to a Context, which init_ copies into the inherited
 * context field both at construction and on rebind. The no-argument init, execute and build, with
 * its shown, canceled and dismissed callbacks, all forward unchanged to
 * ProgressDialogActionHolder.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;

public final class ProgressDialogActionHolder_
    extends ProgressDialogActionHolder
{

    private Context context_;

    private ProgressDialogActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static ProgressDialogActionHolder_ getInstance_(Context context) {
        return new ProgressDialogActionHolder_(context);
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
    public void build(final java.lang.Runnable Shown, final java.lang.Runnable Canceled, final java.lang.Runnable Dismissed) {
        super.build(Shown, Canceled, Dismissed);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
