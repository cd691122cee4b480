/*
 * Loads one news item by id from NewsNetwork, wrapped in a NewsBundle.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.NewsNetwork;
import com.zenberix.spfc.object.NewsBundle;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class ShowNewsRequest extends RetrofitSpiceRequest<NewsBundle, NewsNetwork> {
    private Long id;

    public ShowNewsRequest(Long id) {
        super(NewsBundle.class, NewsNetwork.class);
        this.id = id;
    }

    @Override
    public NewsBundle loadDataFromNetwork() throws Exception {
        // The Long id is forwarded unchanged to showNews; a null id is not checked here.
        return getService().showNews(id);
    }
}
