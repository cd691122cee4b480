/*
 * Deletes a favorite by id through FavoriteNetwork and returns the Favorites object from the
 * reply.
 */
package com.zenberix.spfc.request;

import com.zenberix.spfc.network.FavoriteNetwork;
import com.zenberix.spfc.object.Favorites;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class DeleteFavoriteRequest extends RetrofitSpiceRequest<Favorites, FavoriteNetwork> {
    /**
     * Unlike the other delete requests, which take a Long, this id is an Integer, matching
     * deleteFavorite's parameter.
     */
    private Integer id;

    public DeleteFavoriteRequest(Integer id) {
        super(Favorites.class, FavoriteNetwork.class);
        this.id = id;
    }

    @Override
    public Favorites loadDataFromNetwork() throws Exception {
        return getService().deleteFavorite(id);
    }
}
