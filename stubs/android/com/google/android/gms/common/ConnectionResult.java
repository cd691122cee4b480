// Stand-in for Google Play services written for this project: the result of a failed GoogleApiClient connection, never with a resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;

    /** Stand-in constructor, used by the stand-in GoogleApiClient. */
    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    /** Always false: the stand-in has no sign-in screen to offer. */
    public boolean hasResolution() {
        return false;
    }

    /** Does nothing, as without a resolution there is nothing to start. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + ", resolution=null}";
    }
}
