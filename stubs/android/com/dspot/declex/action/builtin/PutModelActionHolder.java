// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import com.dspot.declex.api.action.runnable.OnFailedRunnable;

/**
 * Collects the arguments of a $PutModel call. The put itself is done by the generated caller,
 * which reads them back through the getters, so execute() has nothing left to do.
 */
public class PutModelActionHolder {

    private Object field;
    private String query = "";
    private String orderBy = "";
    private String fields = "";
    private boolean recollect = true;
    private boolean keepCallingThread;
    private Runnable afterPut;
    private OnFailedRunnable failed;

    void init(Object field) {
        this.field = field;
    }

    void build(Runnable afterPut, OnFailedRunnable failed) {
        this.afterPut = afterPut;
        this.failed = failed;
    }

    void execute() {
    }

    String getQuery() {
        return query;
    }

    String getOrderBy() {
        return orderBy;
    }

    String getFields() {
        return fields;
    }

    Runnable getAfterPut() {
        return afterPut;
    }

    OnFailedRunnable getFailed() {
        return failed;
    }

    public PutModelActionHolder noRecollect() {
        recollect = false;
        return this;
    }

    public PutModelActionHolder query(String query) {
        this.query = query;
        return this;
    }

    public PutModelActionHolder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public PutModelActionHolder keepCallingThread() {
        keepCallingThread = true;
        return this;
    }

    public PutModelActionHolder fields(String fields) {
        this.fields = fields;
        return this;
    }
}
