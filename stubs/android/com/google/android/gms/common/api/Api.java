// Stand-in for Google Play services written for this project: names an API (such as Plus.API) for GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    /** Stand-in constructor, used by the stand-in APIs. */
    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
