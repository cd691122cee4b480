/*
 * Loads the full list of favorites from FavoriteNetwork as a Favorites.List, taking no parameters.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.FavoriteNetwork;
import com.zenberix.spfc.object.Favorites;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetFavoritesRequest extends RetrofitSpiceRequest<Favorites.List, FavoriteNetwork> {

    public GetFavoritesRequest() {
        super(Favorites.List.class, FavoriteNetwork.class);
    }

    @Override
    public Favorites.List loadDataFromNetwork() throws Exception {
        // Favorites.List is the result class given to the constructor, so it must match what
        // getFavorites returns.
        return getService().getFavorites();
    }
}
