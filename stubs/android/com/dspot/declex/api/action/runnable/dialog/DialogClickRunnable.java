// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.api.action.runnable.dialog;

import android.content.DialogInterface;

/** A dialog click callback: onClick stores the dialog and the clicked position, then calls run(). */
public abstract class DialogClickRunnable implements Runnable, DialogInterface.OnClickListener {

    public DialogInterface dialog;
    public int position;

    @Override
    public void onClick(DialogInterface dialog, int position) {
        this.dialog = dialog;
        this.position = position;
        run();
    }
}
