/*
 * Creates put-model action holders through getInstance_, with rebind replacing the stored Context.
 * init takes the @Field-annotated object, and build takes the after-put and failure callbacks. The
 * query, order-by, fields and callback getters and execute all forward unchanged to
 * PutModelActionHolder, so their values and the write itself are decided there.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;

import com.dspot.declex.api.action.annotation.Field;

public final class PutModelActionHolder_
    extends PutModelActionHolder
{

    private Context context_;

    private PutModelActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static PutModelActionHolder_ getInstance_(Context context) {
        return new PutModelActionHolder_(context);
    }

    /**
     * Empty, so the Context kept in context_ is never handed to the parent, and rebind only
     * replaces that field.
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
    public void build(final java.lang.Runnable AfterPut, final com.dspot.declex.api.action.runnable.OnFailedRunnable Failed) {
        super.build(AfterPut, Failed);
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
    public java.lang.Runnable getAfterPut() {
        return super.getAfterPut();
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
