/*
 * Sends a Post as JSON through PostNetwork and returns the Post the server answers with.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.PostNetwork;
import com.zenberix.spfc.object.Post;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class CreatePostRequest extends RetrofitSpiceRequest<Post, PostNetwork> {
    private Post post;

    public CreatePostRequest(Post post) {
        super(Post.class, PostNetwork.class);
        this.post = post;
    }

    @Override
    public Post loadDataFromNetwork() throws Exception {
        // The fixed second argument matches the one used by the comment, like, favorite and user
        // create requests.
        return getService().createPost(post.toJson(), "gremio");
    }
}
