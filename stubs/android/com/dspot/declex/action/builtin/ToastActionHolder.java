// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import android.widget.Toast;

/** Base of Action.$Toast; only the length setters are used in this project. */
public class ToastActionHolder {

    int duration = Toast.LENGTH_SHORT;

    public ToastActionHolder shortLength() {
        duration = Toast.LENGTH_SHORT;
        return this;
    }

    public ToastActionHolder longLength() {
        duration = Toast.LENGTH_LONG;
        return this;
    }
}
