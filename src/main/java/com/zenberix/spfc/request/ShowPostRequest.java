/*
 * Loads one post by id from PostNetwork, wrapped in a PostBundle.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.PostNetwork;
import com.zenberix.spfc.object.PostBundle;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class ShowPostRequest extends RetrofitSpiceRequest<PostBundle, PostNetwork> {
    private Long id;

    public ShowPostRequest(Long id) {
        super(PostBundle.class, PostNetwork.class);
        this.id = id;
    }

    @Override
    public PostBundle loadDataFromNetwork() throws Exception {
        // The Long id is forwarded unchanged to showPost; a null id is not checked here.
        return getService().showPost(id);
    }
}
