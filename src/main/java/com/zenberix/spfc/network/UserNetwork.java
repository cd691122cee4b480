/*
 * Creates a user by posting the user string and a branch as form fields, and returns the created
 * User.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.User;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface UserNetwork {

	@FormUrlEncoded
	@POST("/client/users/create")
	User createUser(@Field("user") String user, @Field("branch") String branch);
}
