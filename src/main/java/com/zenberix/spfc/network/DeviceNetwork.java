/*
 * Registers a device by posting its id, a user id and a branch as form fields, and returns the
 * reply as a String.
 */
package com.zenberix.spfc.network;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface DeviceNetwork {

	@FormUrlEncoded
	@POST("/dev")
	String registerDevice(@Field("id") String deviceId,
						  @Field("user_id") long userId,
						  @Field("branch") String branch);
}
