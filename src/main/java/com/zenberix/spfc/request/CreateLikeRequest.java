/*
 * Sends a Like as JSON to the server through LikeNetwork and returns the Like decoded from the
 * reply.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.LikeNetwork;
import com.zenberix.spfc.object.Like;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class CreateLikeRequest extends RetrofitSpiceRequest<Like, LikeNetwork> {
    private Like like;

    public CreateLikeRequest(Like like) {
        super(Like.class, LikeNetwork.class);
        this.like = like;
    }

    @Override
    public Like loadDataFromNetwork() throws Exception {
        // toJson runs on RoboSpice's worker thread at execution time, not when the request is
        // built.
        return getService().createLike(like.toJson(), "gremio");
    }
}
