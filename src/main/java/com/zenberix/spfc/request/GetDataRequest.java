/*
 * Fetches a combined Data update from DataNetwork, telling the server how far the local
 * ActiveAndroid tables already reach. It reads the newest stored News, Post, Match and Game_ rows
 * by remote id, then sends those ids in a single call.
 */
package com.zenberix.spfc.request;

import com.activeandroid.query.Select;
import com.zenberix.spfc.model.Game_;
import com.zenberix.spfc.network.DataNetwork;
import com.zenberix.spfc.object.Data;
import com.zenberix.spfc.object.Match;
import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.Post;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetDataRequest extends RetrofitSpiceRequest<Data, DataNetwork> {

    public GetDataRequest() {
        super(Data.class, DataNetwork.class);
    }

    @Override
    public Data loadDataFromNetwork() throws Exception {
        // DESC order with executeSingle yields the row with the highest remote_id, or null when
        // the table is empty.
        News mLastNews =  new Select()
                .from(News.class)
                .orderBy("remote_id DESC")
                .executeSingle();

        Post mLastPost =  new Select()
                .from(Post.class)
                .orderBy("remote_id DESC")
                .executeSingle();

        Match mLastMatch =  new Select()
                .from(Match.class)
                .orderBy("remote_id DESC")
                .executeSingle();

        Game_ mLastGame =  new Select()
                .from(Game_.class)
                .orderBy("remote_id DESC")
                .executeSingle();

        // An empty table sends 0. Argument order is news, post, game, match, unlike the query
        // order above; e.g. latest post 40 and game 7 with empty News and Match send (0, 40, 7,
        // 0).
        return getService().getMiniData(
                mLastNews == null ? 0 : mLastNews.getRemoteId(),
                mLastPost == null ? 0 : mLastPost.getRemoteId(),
                mLastGame == null ? 0 : mLastGame.getRemoteId(),
                mLastMatch == null ? 0 : mLastMatch.getRemoteId());
    }
}
