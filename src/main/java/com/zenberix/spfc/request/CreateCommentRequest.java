/*
 * Sends one Comment to the server as JSON through the CommentNetwork Retrofit interface and yields
 * the Comment the server sends back.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.CommentNetwork;
import com.zenberix.spfc.object.Comment;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class CreateCommentRequest extends RetrofitSpiceRequest<Comment, CommentNetwork> {
    private Comment comment;

    public CreateCommentRequest(Comment comment) {
        super(Comment.class, CommentNetwork.class);
        this.comment = comment;
    }

    @Override
    public Comment loadDataFromNetwork() throws Exception {
        // The comment is serialised only when RoboSpice runs the request, so changes made to it
        // before then are included.
        return getService().createComment(comment.toJson(), "gremio");
    }
}
