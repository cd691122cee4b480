// Stand-in for Google Play services (Google+) written for this project: builds a plain ACTION_SEND intent for the Google+ app and reads deep-link ids.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    public static final String PLUS_PACKAGE = "com.google.android.apps.plus";

    private PlusShare() {
    }

    /**
     * The "deep_link_id" query parameter of the intent's data, when the data is a
     * vnd.google.deeplink URI; else null.
     */
    public static String getDeepLinkId(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !data.isHierarchical() || !"vnd.google.deeplink".equals(data.getScheme())) {
            return null;
        }
        return data.getQueryParameter("deep_link_id");
    }

    public static class Builder {
        private String type;
        private CharSequence text;
        private Uri contentUrl;

        public Builder(Activity activity) {
        }

        public Builder setType(String mimeType) {
            this.type = mimeType;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            this.contentUrl = uri;
            return this;
        }

        /** ACTION_SEND to the Google+ package; EXTRA_TEXT is the text, a space, then the URL. */
        public Intent getIntent() {
            StringBuilder body = new StringBuilder();
            if (text != null) {
                body.append(text);
            }
            if (contentUrl != null) {
                if (body.length() > 0) {
                    body.append(' ');
                }
                body.append(contentUrl.toString());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(PLUS_PACKAGE);
            intent.setType(type != null ? type : "text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            return intent;
        }
    }
}
