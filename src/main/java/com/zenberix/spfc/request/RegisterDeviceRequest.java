/*
 * Registers the device with Google Cloud Messaging, then sends the registration id, the user id
 * and a fixed literal to DeviceNetwork and returns the server's reply. If every attempt fails or
 * the thread is interrupted, the literal "failure" is returned, which
 * RegisterDeviceRequestListener reports as a failed registration.
 */
package com.zenberix.spfc.request;

import android.content.Context;

import com.zenberix.spfc.network.DeviceNetwork;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class RegisterDeviceRequest extends RetrofitSpiceRequest<String, DeviceNetwork> {
    private Context context;
    private long userId;

    public RegisterDeviceRequest(long userId, Context context) {
        super(String.class, DeviceNetwork.class);
        this.userId = userId;
        this.context = context;
    }

    @Override
    public String loadDataFromNetwork() throws Exception {
        // Grows only after Thread.sleep returns normally, so the pause also follows the tenth
        // failed attempt.
        float attempts = 0;
        // retry registration up to ten times, one second apart
        while(attempts < 10) {
            try {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                String registrationId = gcm
                        .register("YOUR_GCM_SENDER_ID");
                // A null, empty or whitespace-only id counts as a failed attempt and falls through
                // to the pause.
                if(registrationId != null && !registrationId.trim().equals("")) {
                    return getService().registerDevice(registrationId, userId, "gremio");
                }
            }
            catch(Exception e) {
                // An exception from either GCM registration or the server call is logged, and the
                // loop tries again.
                e.printStackTrace();
            }

            try {
                Thread.sleep(1000);
                attempts++;
            } catch (InterruptedException e) {
                // An interrupt ends the loop at once, and the method returns "failure".
                break;
            }
        }
        return "failure";
    }
}
