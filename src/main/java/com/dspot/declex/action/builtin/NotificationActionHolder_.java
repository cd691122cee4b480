/*
 * Creates notification action holders and wires in two values from the Context. init_ looks up the
 * system NotificationManager into the inherited manager field and copies the Context into context.
 * Both steps run in the constructor and again in rebind, while init, build and execute forward to
 * the parent.
 */
package com.dspot.declex.action.builtin;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationActionHolder_
    extends NotificationActionHolder
{

    private Context context_;

    private NotificationActionHolder_(Context context) {
        context_ = context;
        init_();
    }

    public static NotificationActionHolder_ getInstance_(Context context) {
        return new NotificationActionHolder_(context);
    }

    private void init_() {
        // Reads from context_, so a null Context fails here, at construction or rebind, rather
        // than later at execute.
        manager = ((NotificationManager) context_.getSystemService("notification"));
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void init(final int notificationId) {
        super.init(notificationId);
    }

    @Override
    public void build(final java.lang.Runnable Shown) {
        super.build(Shown);
    }

    @Override
    public void execute() {
        super.execute();
    }

}
