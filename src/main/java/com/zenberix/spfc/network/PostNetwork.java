/*
 * Declares the post endpoints: a list keyed by first_post, one post with its bundle by id,
 * creation from a JSON string plus a branch, and deletion by id.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.object.PostBundle;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface PostNetwork {

    @GET("/client/mini/posts?branch=gremio")
    Post.List getMiniPosts(@Query("first_post") long firstPost);

    @GET("/client/posts/{id}?branch=gremio")
    PostBundle showPost(@Path("id") Long postId);

    /**
     * The post JSON is sent under the form field "post".
     */
    @FormUrlEncoded
    @POST("/client/posts/create")
    Post createPost(@Field("post") String postJson, @Field("branch") String branch);

    /**
     * Unlike creation, deletion sends no branch; the id in the path alone selects the post.
     */
    @DELETE("/client/posts/delete/{id}")
    Post deletePost(@Path("id") Long postId);

}
