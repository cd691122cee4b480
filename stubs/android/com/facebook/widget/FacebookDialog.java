// Stand-in for the Facebook SDK 3 written for this project: hands a share to the Facebook app as a plain ACTION_SEND intent.
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;

public class FacebookDialog {

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private final Activity activity;
    private final Intent intent;

    private FacebookDialog(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    /** Starts the share intent. */
    public void present() {
        activity.startActivity(intent);
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String link;
        private String name;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public ShareDialogBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /** ACTION_SEND, text/plain, to the Facebook package; EXTRA_TEXT the link, EXTRA_SUBJECT the name. */
        public FacebookDialog build() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(FACEBOOK_PACKAGE);
            intent.setType("text/plain");
            if (link != null) {
                intent.putExtra(Intent.EXTRA_TEXT, link);
            }
            if (name != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, name);
            }
            return new FacebookDialog(activity, intent);
        }
    }
}
