// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import com.dspot.declex.api.action.runnable.OnFailedRunnable;

/**
 * Collects the arguments of a $LoadModel call. The load itself is done by the generated caller,
 * which reads them back through the getters, so execute() has nothing left to do.
 */
public class LoadModelActionHolder {

    private Object field;
    private String query = "";
    private String orderBy = "";
    private String fields = "";
    private boolean populate = true;
    private boolean keepCallingThread;
    private Runnable afterLoad;
    private OnFailedRunnable failed;

    void init(Object field) {
        this.field = field;
    }

    void build(Runnable afterLoad, OnFailedRunnable failed) {
        this.afterLoad = afterLoad;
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

    Runnable getAfterLoad() {
        return afterLoad;
    }

    OnFailedRunnable getFailed() {
        return failed;
    }

    public LoadModelActionHolder noPopulate() {
        populate = false;
        return this;
    }

    public LoadModelActionHolder query(String query) {
        this.query = query;
        return this;
    }

    public LoadModelActionHolder orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public LoadModelActionHolder keepCallingThread() {
        keepCallingThread = true;
        return this;
    }

    public LoadModelActionHolder fields(String fields) {
        this.fields = fields;
        return this;
    }
}
