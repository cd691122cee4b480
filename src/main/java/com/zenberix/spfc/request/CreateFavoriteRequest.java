/*
 * Posts a Favorites object as JSON through the FavoriteNetwork Retrofit interface and returns the
 * Favorites the server sends back.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.FavoriteNetwork;
import com.zenberix.spfc.object.Favorites;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class CreateFavoriteRequest extends RetrofitSpiceRequest<Favorites, FavoriteNetwork> {
    private Favorites favorites;

    public CreateFavoriteRequest(Favorites favorites) {
        super(Favorites.class, FavoriteNetwork.class);
        this.favorites = favorites;
    }

    @Override
    public Favorites loadDataFromNetwork() throws Exception {
        // The second argument is the same fixed literal that the other create requests pass
        // alongside their JSON bodies.
        return getService().createFavorite(favorites.toJson(), "gremio");
    }
}
