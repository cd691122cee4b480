/*
 * Event that hands the GoogleApiClient used for a Google sign-in to subscribers. The static post
 * helper wraps the given client in a new event and posts it on the default EventBus. Subscribers
 * read the same client instance back through getGoogleApiClient.
 */
package com.zenberix.spfc.event.login;

import com.google.android.gms.common.api.GoogleApiClient;

import de.greenrobot.event.EventBus;

public class GoogleSDKLogged {

    private GoogleApiClient googleApiClient;

    public GoogleSDKLogged(GoogleApiClient mGoogleApiClient) {
    this.googleApiClient=mGoogleApiClient;
    }

    public GoogleApiClient getGoogleApiClient(){
        return this.googleApiClient;
    }

    public static void post(GoogleApiClient mGoogleApiClient){
       EventBus.getDefault().post(new GoogleSDKLogged(mGoogleApiClient));
    }

}
