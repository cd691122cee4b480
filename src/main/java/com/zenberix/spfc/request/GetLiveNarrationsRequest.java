/*
 * Loads the narration entries for one live match, identified by the id passed in, as a
 * LiveNarration.List from LiveNarrationNetwork.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.LiveNarrationNetwork;
import com.zenberix.spfc.object.LiveNarration;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetLiveNarrationsRequest extends RetrofitSpiceRequest<LiveNarration.List, LiveNarrationNetwork> {

    private Integer id;

    public GetLiveNarrationsRequest(Integer id) {
        super(LiveNarration.List.class, LiveNarrationNetwork.class);
        this.id = id;
    }

    @Override
    public LiveNarration.List loadDataFromNetwork() throws Exception {
        // The stored id goes unchanged into getNarrations; this class does no check on it.
        return getService().getNarrations(id);
    }
}
