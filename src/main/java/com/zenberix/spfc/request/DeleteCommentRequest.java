/*
 * Asks the CommentNetwork service to delete the comment with the given id and returns the Comment
 * object the service yields.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.CommentNetwork;
import com.zenberix.spfc.object.Comment;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class DeleteCommentRequest extends RetrofitSpiceRequest<Comment, CommentNetwork> {
    private Long id;

    public DeleteCommentRequest(Long id) {
        super(Comment.class, CommentNetwork.class);
        this.id = id;
    }

    @Override
    public Comment loadDataFromNetwork() throws Exception {
        // The id is forwarded as given; this class does no check on it.
        return getService().deleteComment(id);
    }
}
