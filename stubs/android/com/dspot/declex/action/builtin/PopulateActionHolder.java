// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import com.dspot.declex.api.action.runnable.OnFailedRunnable;

/**
 * Collects the arguments of a $Populate call. The populating is done by the generated caller,
 * which reads the callbacks back through the getters, so execute() has nothing left to do.
 */
public class PopulateActionHolder {

    private Object field;
    private Runnable done;
    private OnFailedRunnable failed;

    void init(Object field) {
        this.field = field;
    }

    void build(Runnable done, OnFailedRunnable failed) {
        this.done = done;
        this.failed = failed;
    }

    void execute() {
    }

    Runnable getDone() {
        return done;
    }

    OnFailedRunnable getFailed() {
        return failed;
    }
}
