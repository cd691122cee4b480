/*
 * Creates load-model action holders through getInstance_ and keeps the Context only in context_.
 * init receives the @Field-annotated model object, and build takes the after-load and failure
 * callbacks. The query, order-by, fields and callback getters, like execute, return or run the
 * parent's results unchanged, so any values they hold come from LoadModelActionHolder.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;

import com.dspot.declex.api.action.annotation.Field;

public final class LoadModelActionHolder_
    extends LoadModelActionHolder
{

    private Context context_;

    private LoadModelActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static LoadModelActionHolder_ getInstance_(Context context) {
        return new LoadModelActionHolder_(context);
    }

    /**
     * Empty, so rebind only updates context_ and changes nothing the parent class can see.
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
    public void build(final java.lang.Runnable AfterLoad, final com.dspot.declex.api.action.runnable.OnFailedRunnable Failed) {
        super.build(AfterLoad, Failed);
    }

    @Override
    public java.lang.String getQuery() {
        return super.getQuery();
    }

    @Override
    public java.lang.String getOrderBy() {
        return super.getOrderBy();
    }

    @Override
    public java.lang.String getFields() {
        return super.getFields();
    }

    @Override
    public java.lang.Runnable getAfterLoad() {
        return super.getAfterLoad();
    }

    @Override
    public com.dspot.declex.api.action.runnable.OnFailedRunnable getFailed() {
        return super.getFailed();
    }

    @Override
    public void execute() {
        super.execute();
    }

}
