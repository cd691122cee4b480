/*
 * Fetches the current live match as a LiveMatchBundle from LiveMatchNetwork; the request takes no
 * input.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.LiveMatchNetwork;
import com.zenberix.spfc.object.LiveMatchBundle;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetLiveMatchRequest extends RetrofitSpiceRequest<LiveMatchBundle, LiveMatchNetwork> {

    public GetLiveMatchRequest() {
        super(LiveMatchBundle.class, LiveMatchNetwork.class);
    }

    @Override
    public LiveMatchBundle loadDataFromNetwork() throws Exception {
        // Runs on RoboSpice's worker thread, so the blocking Retrofit call does not hold up the UI
        // thread.
        return getService().getLiveMatch();
    }
}
