/*
 * Creates call action holders through getInstance_ and lets rebind swap the stored Context. The
 * init, build and execute overrides just forward to CallActionHolder, so the Context plays no part
 * in running the call.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;

import com.dspot.declex.api.action.annotation.Literal;

public final class CallActionHolder_
    extends CallActionHolder
{

    private Context context_;

    private CallActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static CallActionHolder_ getInstance_(Context context) {
        return new CallActionHolder_(context);
    }

    /**
     * CallActionHolder has no context field, so nothing is copied here and the Context stays only
     * in context_.
     */
    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init(@Literal final java.lang.String id) {
        super.init(id);
    }

    @Override
    public void build(final java.lang.Runnable Done) {
        super.build(Done);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
