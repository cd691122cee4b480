// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/** Shows the given dialog, or a ProgressDialog with the given title and message. */
public class ProgressDialogActionHolder {

    Context context;

    private Dialog dialog;
    private String title;
    private String message;
    private Runnable shown;
    private Runnable canceled;
    private Runnable dismissed;

    void init() {
    }

    void build(Runnable shown, Runnable canceled, Runnable dismissed) {
        this.shown = shown;
        this.canceled = canceled;
        this.dismissed = dismissed;
    }

    void execute() {
        Dialog d = dialog;
        if (d == null) {
            ProgressDialog progress = new ProgressDialog(context);
            progress.setTitle(title);
            progress.setMessage(message);
            d = progress;
        }
        d.setOnShowListener(x -> runIfSet(shown));
        d.setOnCancelListener(x -> runIfSet(canceled));
        d.setOnDismissListener(x -> runIfSet(dismissed));
        d.show();
    }

    public ProgressDialogActionHolder dialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public ProgressDialogActionHolder title(String title) {
        this.title = title;
        return this;
    }

    public ProgressDialogActionHolder message(String message) {
        this.message = message;
        return this;
    }

    private static void runIfSet(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
