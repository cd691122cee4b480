// Stand-in for a DecleX framework type, written for this project (the framework jar is not available).
package com.dspot.declex.action.builtin;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/** Builds a NotificationCompat notification from the setters and posts it under the given id. */
public class NotificationActionHolder {

    NotificationManager manager;
    Context context;

    private int notificationId;
    private NotificationCompat.Builder builder;
    private boolean cancelPrevious;
    private Runnable shown;

    void init(int notificationId) {
        this.notificationId = notificationId;
    }

    void build(Runnable shown) {
        this.shown = shown;
    }

    void execute() {
        if (cancelPrevious) {
            manager.cancel(notificationId);
        }
        manager.notify(notificationId, builder().build());
        if (shown != null) {
            shown.run();
        }
    }

    private NotificationCompat.Builder builder() {
        if (builder == null) {
            builder = new NotificationCompat.Builder(context);
        }
        return builder;
    }

    public NotificationActionHolder fullScreenIntent(PendingIntent intent, boolean highPriority) {
        builder().setFullScreenIntent(intent, highPriority);
        return this;
    }

    public NotificationActionHolder contentIntent(PendingIntent intent) {
        builder().setContentIntent(intent);
        return this;
    }

    public NotificationActionHolder deleteIntent(PendingIntent intent) {
        builder().setDeleteIntent(intent);
        return this;
    }

    public NotificationActionHolder contentText(String contentText) {
        builder().setContentText(contentText);
        return this;
    }

    public NotificationActionHolder contentInfo(String contentInfo) {
        builder().setContentInfo(contentInfo);
        return this;
    }

    public NotificationActionHolder contentTitle(String contentTitle) {
        builder().setContentTitle(contentTitle);
        return this;
    }

    public NotificationActionHolder subText(String subText) {
        builder().setSubText(subText);
        return this;
    }

    public NotificationActionHolder ticker(String ticker) {
        builder().setTicker(ticker);
        return this;
    }

    public NotificationActionHolder smallIcon(int icon) {
        builder().setSmallIcon(icon);
        return this;
    }

    public NotificationActionHolder smallIcon(int icon, int level) {
        builder().setSmallIcon(icon, level);
        return this;
    }

    public NotificationActionHolder largeIcon(Bitmap b) {
        builder().setLargeIcon(b);
        return this;
    }

    /** Takes the path of an image file; a path that does not decode leaves the large icon unset. */
    public NotificationActionHolder largeIcon(String view) {
        Bitmap bitmap = BitmapFactory.decodeFile(view);
        if (bitmap != null) {
            builder().setLargeIcon(bitmap);
        }
        return this;
    }

    public NotificationActionHolder sound(Uri sound) {
        builder().setSound(sound);
        return this;
    }

    public NotificationActionHolder vibrate(long[] pattern) {
        builder().setVibrate(pattern);
        return this;
    }

    public NotificationActionHolder lights(int argb, int onMs, int offMs) {
        builder().setLights(argb, onMs, offMs);
        return this;
    }

    public NotificationActionHolder defaults(int defaults) {
        builder().setDefaults(defaults);
        return this;
    }

    public NotificationActionHolder ongoing(boolean ongoing) {
        builder().setOngoing(ongoing);
        return this;
    }

    public NotificationActionHolder autoCancel(boolean autoCancel) {
        builder().setAutoCancel(autoCancel);
        return this;
    }

    public NotificationActionHolder usesChronometer(boolean usesChronometer) {
        builder().setUsesChronometer(usesChronometer);
        return this;
    }

    /** When true, execute() cancels any notification with the same id before posting. */
    public NotificationActionHolder cancelPrevious(boolean cancelPrevious) {
        this.cancelPrevious = cancelPrevious;
        return this;
    }

    public NotificationActionHolder onlyAlertOnce(boolean onlyAlertOnce) {
        builder().setOnlyAlertOnce(onlyAlertOnce);
        return this;
    }

    public NotificationActionHolder content(RemoteViews content) {
        builder().setContent(content);
        return this;
    }

    public NotificationActionHolder style(NotificationCompat.Style style) {
        builder().setStyle(style);
        return this;
    }

    public NotificationActionHolder when(long when) {
        builder().setWhen(when);
        return this;
    }

    public NotificationActionHolder number(int number) {
        builder().setNumber(number);
        return this;
    }

    public NotificationActionHolder priority(int priority) {
        builder().setPriority(priority);
        return this;
    }

    public NotificationActionHolder progress(int max, int progress, boolean indeterminate) {
        builder().setProgress(max, progress, indeterminate);
        return this;
    }
}
