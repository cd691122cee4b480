/*
 * Requests a batch of News from NewsNetwork, passing along the smallest remote id currently stored
 * in the local News table.
 */
package com.zenberix.spfc.request;

import com.activeandroid.query.Select;
import com.zenberix.spfc.network.NewsNetwork;
import com.zenberix.spfc.object.News;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetMiniNewsRequest extends RetrofitSpiceRequest<News.List, NewsNetwork> {

    public GetMiniNewsRequest() {
        super(News.List.class, NewsNetwork.class);
    }

    @Override
    public News.List loadDataFromNetwork() throws Exception {
        // ASC order makes executeSingle return the lowest remote_id, so stored ids 12, 15 and 20
        // send 12. An empty table gives null, and 0 is sent instead.
        News mLastNews = new Select()
                .from(News.class)
                .orderBy("remote_id ASC")
                .executeSingle();
        return getService().getMiniNews(mLastNews == null ? 0 : mLastNews.getRemoteId());
    }
}
