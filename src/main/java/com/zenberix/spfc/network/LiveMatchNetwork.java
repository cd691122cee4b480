/*
 * Fetches the current live match bundle, using a fixed branch query value.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.LiveMatchBundle;

import retrofit.http.GET;

public interface LiveMatchNetwork {

    @GET("/client/live-match?branch=gremio")
    LiveMatchBundle getLiveMatch();
}
