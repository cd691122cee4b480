/*
 * Lists games newest first, marks the nearest upcoming game and scrolls to it on resume. The games
 * field is loaded ordered by date DESC, shown through GamesAdapter and refreshed on UpdateUIEvent.
 * getNextGame sets nextGame and nextIndex after the views exist, and the adapter picks one of
 * three row layouts by comparing each game with nextGame.
 */
package com.zenberix.spfc.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.model.Game;
import com.dspot.declex.api.eventbus.UpdateOnEvent;
import com.dspot.declex.api.eventbus.UseEventBus;
import com.dspot.declex.api.model.Model;
import com.dspot.declex.api.viewsinjection.AdapterClass;
import com.dspot.declex.api.viewsinjection.Populate;
import com.dspot.declex.event.UpdateUIEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_matches)
@UseEventBus
public class MatchesFragment extends BaseFragment {

    @ViewById(R.id.games)
    ListView gamesList;

    /**
     * Because of the DESC order, index 0 is the latest game, so games later than nextGame sit
     * above it in the list.
     */
    @AdapterClass(value = GamesAdapter.class)
    @Populate
    @UpdateOnEvent(UpdateUIEvent.class)
    @Model(orderBy = "date DESC")
    List<Game> games;

    Game nextGame;
    /**
     * Meaningful only while nextGame is non-null; getNextGame does not reset it when no game is
     * upcoming.
     */
    int nextIndex;

    /**
     * Picks the game nearest to now that starts now or later; nextIndex is its position in games.
     * For example, with games at now+3h and now+1h, the now+1h game wins. If no game is upcoming,
     * nextGame is null. It runs again on every reload of games.
     */
    @SuppressLint("SimpleDateFormat")
    @AfterViews
    void getNextGame() {
        Date now = new Date();
        long dif;
        // Starting at Long.MAX_VALUE means the first upcoming game always becomes the current
        // pick.
        long minDif = Long.MAX_VALUE;
        nextGame = null;

        int index = -1;
        for (Game game : games) {
            index ++;
            try {
                // A date not in this exact pattern throws, is logged, and that game is skipped.
                // index still counts the game because it was incremented first.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date gameDate = format.parse(game.getDateRaw());

                if (gameDate.after(now) || gameDate.equals(now)) {
                    dif = gameDate.getTime() - now.getTime();
                    // The strict less-than keeps the first game in list order when two gaps are
                    // equal.
                    if(dif < minDif) {
                        minDif = dif;
                        nextGame = game;
                        nextIndex = index;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scrolls the list to the next game's row, using the position found in getNextGame.
        if(nextGame != null) gamesList.setSelection(nextIndex);
    }

    public abstract class GamesAdapter extends BaseAdapter {
        public View inflate(int position, View convertView, LayoutInflater inflater) {
            Game game = games.get(position);
            // Identity comparison works because nextGame is picked again from games on each reload.
            if(game == nextGame) {
                // A recycled row is reused only when its id matches the root id of the wanted
                // layout; otherwise a fresh row is inflated.
                if(convertView == null || convertView.getId() != R.id.match_item_next)
                    convertView = inflater.inflate(R.layout.match_item_next, null);
            } else {
                // Dates are compared as raw text, which orders correctly for the yyyy-MM-dd
                // HH:mm:ss form. Games sorting after nextGame use the future layout. Earlier
                // games, and every row when nextGame is null, use the past layout.
                if(nextGame != null && game.getDateRaw().compareTo(nextGame.getDateRaw()) > 0) {
                    if(convertView == null || convertView.getId() != R.id.match_item_future)
                        convertView = inflater.inflate(R.layout.match_item_future_games, null);
                } else {
                    if (convertView == null || convertView.getId() != R.id.match_item_past)
                        convertView = inflater.inflate(R.layout.match_item_past_games, null);
                }
            }

            return convertView;
        }

    }
}
