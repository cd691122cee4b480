/*
 * Creates a comment by posting the form fields comment and branch, and deletes one by the Long id
 * placed in the path; both calls return the server's reply mapped to Comment.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.Comment;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CommentNetwork {

	@FormUrlEncoded
	@POST("/comment")
	Comment createComment(@Field("comment") String comment, @Field("branch") String branch);

	@DELETE("/comment/{id}")
	Comment deleteComment(@Path("id") Long commentId);
}
