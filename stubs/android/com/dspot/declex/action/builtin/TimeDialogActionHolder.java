// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import android.app.Dialog;

/** Base of Action.$TimeDialog; only the dialog, title and message setters are used in this project. */
public class TimeDialogActionHolder {

    private Dialog dialog;
    private String title;
    private String message;

    public TimeDialogActionHolder dialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public TimeDialogActionHolder title(String title) {
        this.title = title;
        return this;
    }

    public TimeDialogActionHolder message(String message) {
        this.message = message;
        return this;
    }

    /** Type of Action.$TimeDialog's TimeSet callback; nothing in this project invokes it. */
    public static abstract class TimeSetRunnable implements Runnable {
    }
}
