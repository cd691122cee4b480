/*
 * Adapts RoboSpice's RequestListener for RegisterDeviceRequest to a two-method callback. A result
 * string that parses as an integer is reported as the device's database id. A request failure, or
 * a reply that does not parse, is reported as a failed registration.
 */
package com.zenberix.spfc.request;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class RegisterDeviceRequestListener implements RequestListener<String> {
    private RegisterDeviceCallbackListener callbackListener;

    public RegisterDeviceRequestListener(RegisterDeviceCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        this.callbackListener.onDeviceRegisterFailed();
    }

    @Override
    public void onRequestSuccess(String id) {
        // The "failure" string from RegisterDeviceRequest ends in onDeviceRegisterFailed, either
        // through the else branch or through parseInt throwing below.
        if (id != "failure") {
            try {
                // "42" leads to onDeviceRegistered(42). A reply like "abc" or null makes parseInt
                // throw NumberFormatException, and the failure callback runs instead.
                Integer database_id = Integer.parseInt(id);
                this.callbackListener.onDeviceRegistered(database_id);
            } catch (Exception e) {
                callbackListener.onDeviceRegisterFailed();
            }
        } else {
            callbackListener.onDeviceRegisterFailed();
        }
    }

    /**
     * Supplied by the caller to receive the outcome, with the parsed integer id on success.
     */
    public interface RegisterDeviceCallbackListener {
        public void onDeviceRegistered(int id);
        public void onDeviceRegisterFailed();
    }
}
