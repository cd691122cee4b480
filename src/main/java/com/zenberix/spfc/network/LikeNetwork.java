/*
 * Creates a like from the form fields like and branch, and deletes one by the Long id in the path;
 * each call returns a Like.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.Like;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public interface LikeNetwork {

	@FormUrlEncoded
	@POST("/like")
	Like createLike(@Field("like") String like, @Field("branch") String branch);

	@DELETE("/like/{id}")
	Like deleteLike(@Path("id") Long likeId);
}
