/*
 * Fetches a Data snapshot, sending four last_* ids as query parameters next to the fixed version
 * and branch values.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.Data;

import retrofit.http.GET;
import retrofit.http.Query;

public interface DataNetwork {

    @GET("/client/mini/data?version=3&branch=gremio")
    Data getMiniData(@Query("last_news") long lastNews, @Query("last_post") long lastPost, @Query("last_game") long lastGame, @Query("last_match") long lastMatch);

}
