// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable;
import com.dspot.declex.api.action.runnable.dialog.DialogMultiChoiceClickRunnable;

import java.util.List;

/**
 * Shows the given dialog, or builds an AlertDialog from the given title, message, buttons and
 * items. Button texts and item lists are either given directly or as resource ids.
 */
public class AlertDialogActionHolder {

    Context context;

    private Dialog dialog;
    private String title;
    private String message;
    private Object positiveButton;  // String or Integer (string resource)
    private Object negativeButton;  // String or Integer (string resource)
    private Object items;           // CharSequence[] or Integer (array resource)
    private Object multiChoice;     // CharSequence[] or Integer (array resource)
    private DialogClickRunnable positivePressed;
    private DialogClickRunnable negativePressed;
    private DialogClickRunnable itemSelected;
    private DialogMultiChoiceClickRunnable multiChoiceSelected;
    private Runnable canceled;
    private Runnable dismissed;

    void init() {
    }

    void build(DialogClickRunnable positivePressed, DialogClickRunnable negativePressed,
            DialogClickRunnable itemSelected, DialogMultiChoiceClickRunnable multiChoiceSelected,
            Runnable canceled, Runnable dismissed) {
        this.positivePressed = positivePressed;
        this.negativePressed = negativePressed;
        this.itemSelected = itemSelected;
        this.multiChoiceSelected = multiChoiceSelected;
        this.canceled = canceled;
        this.dismissed = dismissed;
    }

    void execute() {
        Dialog d = dialog;
        if (d == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            if (positiveButton != null) {
                builder.setPositiveButton(text(positiveButton), positivePressed);
            }
            if (negativeButton != null) {
                builder.setNegativeButton(text(negativeButton), negativePressed);
            }
            if (items != null) {
                builder.setItems(array(items), itemSelected);
            }
            if (multiChoice != null) {
                builder.setMultiChoiceItems(array(multiChoice), null, multiChoiceSelected);
            }
            d = builder.create();
        }
        d.setOnCancelListener(x -> runIfSet(canceled));
        d.setOnDismissListener(x -> runIfSet(dismissed));
        d.show();
    }

    public AlertDialogActionHolder dialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public AlertDialogActionHolder title(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogActionHolder message(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogActionHolder positiveButton(String title) {
        positiveButton = title;
        return this;
    }

    public AlertDialogActionHolder positiveButton(int title) {
        positiveButton = title;
        return this;
    }

    public AlertDialogActionHolder negativeButton(String title) {
        negativeButton = title;
        return this;
    }

    public AlertDialogActionHolder negativeButton(int title) {
        negativeButton = title;
        return this;
    }

    public AlertDialogActionHolder items(String[] items) {
        this.items = items;
        return this;
    }

    public AlertDialogActionHolder items(List<?> items) {
        this.items = toArray(items);
        return this;
    }

    public AlertDialogActionHolder items(int items) {
        this.items = items;
        return this;
    }

    public AlertDialogActionHolder multiChoice(String[] items) {
        multiChoice = items;
        return this;
    }

    public AlertDialogActionHolder multiChoice(List<String> items) {
        multiChoice = toArray(items);
        return this;
    }

    public AlertDialogActionHolder multiChoice(int items) {
        multiChoice = items;
        return this;
    }

    private static CharSequence[] toArray(List<?> list) {
        CharSequence[] array = new CharSequence[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = String.valueOf(list.get(i));
        }
        return array;
    }

    private CharSequence text(Object value) {
        return value instanceof Integer ? context.getText((Integer) value) : (CharSequence) value;
    }

    private CharSequence[] array(Object value) {
        return value instanceof Integer ? context.getResources().getTextArray((Integer) value) : (CharSequence[]) value;
    }

    private static void runIfSet(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
