// Stand-in for Google Play services (Google+) written for this project: the type of Plus.AccountApi.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {

    /** The connected account's email, or null until the client is connected. */
    String getAccountName(GoogleApiClient client);
}
