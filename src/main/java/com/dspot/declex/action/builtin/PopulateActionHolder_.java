/*
 * Creates populate action holders through getInstance_. rebind only replaces context_, because the
 * Context is never passed to the parent. init takes the @Field-annotated object and build takes
 * the done and failure callbacks. execute and the getDone and getFailed getters forward unchanged
 * to PopulateActionHolder, which decides what they return.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;

import com.dspot.declex.api.action.annotation.Field;

public final class PopulateActionHolder_
    extends PopulateActionHolder
{

    private Context context_;

    private PopulateActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static PopulateActionHolder_ getInstance_(Context context) {
        return new PopulateActionHolder_(context);
    }

    /**
     * Empty, so the Context in context_ never reaches the parent.
     */
    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init(@Field final java.lang.Object field) {
        super.init(field);
    }

    @Override
    public void build(final java.lang.Runnable Done, final com.dspot.declex.api.action.runnable.OnFailedRunnable Failed) {
        super.build(Done, Failed);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public java.lang.Runnable getDone() {
        return super.getDone();
    }

    @Override
    public com.dspot.declex.api.action.runnable.OnFailedRunnable getFailed() {
        return super.getFailed();
    }

}
