// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.api.action.runnable.dialog;

import android.content.DialogInterface;

/** A multi-choice click callback: onClick stores the dialog, position and checked state, then calls run(). */
public abstract class DialogMultiChoiceClickRunnable implements Runnable, DialogInterface.OnMultiChoiceClickListener {

    public DialogInterface dialog;
    public int position;
    public boolean checked;

    @Override
    public void onClick(DialogInterface dialog, int position, boolean checked) {
        this.dialog = dialog;
        this.position = position;
        this.checked = checked;
        run();
    }
}
