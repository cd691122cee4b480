// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import android.content.Context;

/** Runs the given Runnable on a new thread. */
public class BackgroundThreadActionHolder {

    Context context;

    private Runnable run;

    void init() {
    }

    void build(Runnable run) {
        this.run = run;
    }

    void execute() {
        if (run != null) {
            new Thread(run).start();
        }
    }
}
