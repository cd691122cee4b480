/*
 * Deletes a like by its id through LikeNetwork and returns the Like the service yields.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.LikeNetwork;
import com.zenberix.spfc.object.Like;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class DeleteLikeRequest extends RetrofitSpiceRequest<Like, LikeNetwork> {
    private Long id;

    public DeleteLikeRequest(Long id) {
        super(Like.class, LikeNetwork.class);
        this.id = id;
    }

    @Override
    public Like loadDataFromNetwork() throws Exception {
        // The id is passed straight through to the Retrofit call without any check.
        return getService().deleteLike(id);
    }
}
