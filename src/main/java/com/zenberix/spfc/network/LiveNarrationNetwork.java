/*
 * Fetches the list of narrations for the match whose id fills the path segment.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.LiveNarration;

import retrofit.http.GET;
import retrofit.http.Path;

public interface LiveNarrationNetwork {

	@GET("/client/mini/{id}/narrations?branch=gremio")
	LiveNarration.List getNarrations(@Path("id") Integer matchId);

}
