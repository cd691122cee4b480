/*
 * Creates background-thread action holders bound to a Context. The constructor and rebind both
 * store the Context and, through init_, copy it into the inherited context field. The init, build
 * and execute overrides pass straight through to the parent class, which holds the actual
 * behaviour.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;

public final class BackgroundThreadActionHolder_
    extends BackgroundThreadActionHolder
{

    private Context context_;

    private BackgroundThreadActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static BackgroundThreadActionHolder_ getInstance_(Context context) {
        return new BackgroundThreadActionHolder_(context);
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
    public void build(final java.lang.Runnable Run) {
        super.build(Run);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
