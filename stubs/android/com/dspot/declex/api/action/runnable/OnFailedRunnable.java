// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.api.action.runnable;

/** A failure callback: onFailed(e) stores the error in {@link #e}, then calls run(). */
public abstract class OnFailedRunnable implements Runnable {

    /** The error that caused the failure; set before run() is called. */
    public Throwable e;

    public void onFailed(Throwable e) {
        this.e = e;
        run();
    }
}
