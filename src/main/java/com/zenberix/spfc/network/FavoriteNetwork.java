/*
 * Lists, creates and deletes favorites: the list uses a fixed branch query value, creation posts
 * the favorite and branch form fields, and deletion puts the Integer id into the path.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.Favorites;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface FavoriteNetwork {

	@GET("/favorite?branch=gremio")
	Favorites.List getFavorites();

	@FormUrlEncoded
	@POST("/favorite")
	Favorites createFavorite(@Field("favorite") String favorite, @Field("branch") String branch);

	@DELETE("/favorite/{id}")
	Favorites deleteFavorite(@Path("id") Integer favoriteId);
}
