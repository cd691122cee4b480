/*
 * Provides a factory and rebinding for the animate action holder. getInstance_ returns a new
 * instance whose constructor stores the Context and copies it into the inherited context field,
 * which init uses to load the animation. rebind swaps the Context the same way, and the init,
 * build and execute overrides forward unchanged to the parent.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.view.View;

public final class AnimateActionHolder_
    extends AnimateActionHolder
{

    private Context context_;

    private AnimateActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static AnimateActionHolder_ getInstance_(Context context) {
        return new AnimateActionHolder_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init(final View view, @AnimRes final int anim) {
        super.init(view, anim);
    }

    @Override
    public void build(final Runnable Started, final Runnable Ended, final Runnable Repeated) {
        super.build(Started, Ended, Repeated);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
