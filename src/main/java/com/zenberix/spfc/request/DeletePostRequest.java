/*
 * Deletes a post by id through PostNetwork and returns the Post the service gives back.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.PostNetwork;
import com.zenberix.spfc.object.Post;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class DeletePostRequest extends RetrofitSpiceRequest<Post, PostNetwork> {
    private Long id;

    public DeletePostRequest(Long id) {
        super(Post.class, PostNetwork.class);
        this.id = id;
    }

    @Override
    public Post loadDataFromNetwork() throws Exception {
        // The id is passed straight through to the Retrofit call without any check.
        return getService().deletePost(id);
    }
}
