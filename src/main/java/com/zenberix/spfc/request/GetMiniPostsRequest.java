/*
 * Requests a batch of posts from PostNetwork, passing along the smallest remote id currently
 * stored in the local Post table.
 */
package com.zenberix.spfc.request;

import com.activeandroid.query.Select;
import com.zenberix.spfc.network.PostNetwork;
import com.zenberix.spfc.object.Post;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetMiniPostsRequest extends RetrofitSpiceRequest<Post.List, PostNetwork> {

    public GetMiniPostsRequest() {
        super(Post.List.class, PostNetwork.class);
    }

    @Override
    public Post.List loadDataFromNetwork() throws Exception {
        // ASC order picks the lowest remote_id, so stored ids 5, 9 and 30 send 5. An empty table
        // yields null, and 0 is sent.
        Post mLastPost = new Select()
                .from(Post.class)
                .orderBy("remote_id ASC")
                .executeSingle();
        return getService().getMiniPosts(mLastPost == null ? 0 : mLastPost.getRemoteId());
    }
}
