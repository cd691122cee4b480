// Stand-in for Google Play services (Google+) written for this project: the type of Plus.PeopleApi.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {

    /** The connected account as a Person, or null until the client is connected. */
    Person getCurrentPerson(GoogleApiClient client);
}
