/*
 * Fetches a news list keyed by the first_news query value, and one article by id as a NewsBundle;
 * both URLs carry fixed query values.
 */
package com.zenberix.spfc.network;

import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.NewsBundle;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface NewsNetwork {

	@GET("/client/mini/news?branch=gremio")
	News.List getMiniNews(@Query("first_news") long firstNews);

	@GET("/client/news/{id}?version=1.1&branch=gremio")
	NewsBundle showNews(@Path("id") Long newsId);
}
