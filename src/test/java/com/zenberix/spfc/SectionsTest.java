package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.dspot.declex.event.UpdateUIEvent_;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.fragment.ArticleFragment;
import com.zenberix.spfc.fragment.LiveMatchCommentsFragment;
import com.zenberix.spfc.fragment.MatchesFragment_;
import com.zenberix.spfc.fragment.OptionsFragment;
import com.zenberix.spfc.fragment.PostFragment;
import com.zenberix.spfc.fragment.TableFragment;
import com.zenberix.spfc.model.Game;
import com.zenberix.spfc.model.Game_;
import com.zenberix.spfc.object.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import standin.BackendServer;

/** Moving between the sections of the main screen: matches, table and options. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
        backend.stop();
        System.clearProperty("avalanche.chatHost");
        System.clearProperty("avalanche.chatPort");
    }

    @Test
    public void eachMenuItemShowsItsSectionAndDropsTheOpenedArticle() throws Exception {
        // The live section signs in to the chat: give it a closed local port, so it fails at once.
        try (ServerSocket closed = new ServerSocket(0)) {
            // The try block closes the socket at once, so the chosen port is free and nothing
            // listens there when the chat tries it.
            System.setProperty("avalanche.chatPort", String.valueOf(closed.getLocalPort()));
        }
        System.setProperty("avalanche.chatHost", "127.0.0.1");
        main = TestSupport.enterWithFacebook(TestSupport.FAN);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The expected fragment for each of the eight menu items in order. The first four come in
        // pairs that share a fragment and differ only in Config.showSpecialPage.
        Class<?>[] shown = {ArticleFragment.class, ArticleFragment.class, PostFragment.class,
                PostFragment.class, MatchesFragment_.class, TableFragment.class,
                LiveMatchCommentsFragment.class, OptionsFragment.class};
        assertEquals(shown.length, menu.size());
        for (int i = 0; i < shown.length; i++) {
            main.onOptionsItemSelected(menu.getItem(i));
            idle();
            assertEquals(shown[i], container().getClass());
            // For items 0 to 3 an odd index must leave showSpecialPage true and an even one false.
            if (i < 4) {
                assertEquals(i % 2 == 1, Config.showSpecialPage);
            }
            if (i == 6) { // the chat login ends at the closed port before the next section
                // The wait ends once the not-connected view shows, so the failed chat login is
                // over before the next item is chosen.
                TestSupport.idleUntil(() -> main.findViewById(R.id.txtViewNotConnected).getVisibility() == View.VISIBLE);
            }
        }

        News news = new Select().from(News.class).executeSingle();
        main.showArticleExpandedFragment(news.getRemoteId());
        idle();
        // Opening an article shows view_items and adds one back-stack entry.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_items).getVisibility());
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onOptionsItemSelected(menu.findItem(MainActivity.SECTION_TABLE));
        idle();
        assertTrue(container() instanceof TableFragment);
        assertEquals(View.GONE, main.findViewById(R.id.view_items).getVisibility());
        // Choosing the table from an open article hides view_items and empties the back stack.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void matchesListTheGamesNewestFirstAroundTheNextOneAndReloadOnSync() {
        main = TestSupport.enterAsGuest();
        // The seed's games lie at fixed dates: a past game, one in an hour and a far one make every
        // run see past, next and later games.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Game_ past = game("2001-05-06 16:00:00", "Old Rivals");
        Game_ next = game(format.format(new Date(System.currentTimeMillis() + 3600000L)), "Next Rivals");
        game("2098-01-01 16:00:00", "Far Rivals");
        // Eight games after adding three means the seed holds five.
        assertEquals(8, new Select().from(Game_.class).execute().size());

        main.showSection(MainActivity.SECTION_MATCHES);
        idle();
        ListView list = (ListView) main.findViewById(R.id.games);
        ListAdapter adapter = list.getAdapter();
        assertEquals(8, adapter.getCount());
        for (int i = 1; i < adapter.getCount(); i++) {
            // The raw dates use the zero-padded "yyyy-MM-dd HH:mm:ss" form, so comparing the
            // strings orders them by time, and each row must be strictly later than the one below
            // it.
            assertTrue(((Game) adapter.getItem(i - 1)).getDateRaw().compareTo(((Game) adapter.getItem(i)).getDateRaw()) > 0);
        }
        // The 2001 game is the oldest and sits in the last row, index 7.
        assertEquals(past.getDateRaw(), ((Game) adapter.getItem(7)).getDateRaw());
        int nextIndex = checkRows(list, next.getDateRaw());
        assertEquals("Next Rivals", ((TextView) adapter.getView(nextIndex, null, list).findViewById(R.id.home)).getText().toString());
        // The list is expected to scroll its selection to the next game's row.
        assertEquals(nextIndex, list.getSelectedItemPosition());
        // a list query takes the same "@db(...)" markers as a single one
        assertEquals(next.getDateRaw(), Game_.getModelList_(main, "@db(home) LIKE '%Rivals'", "@db(date) DESC", "",
                new ArrayList<>()).get(1).getDateRaw());

        // A sync that publishes a sooner game makes it the next one.
        game("2099-01-01 16:00:00", "Late Rivals");
        // A game 30 minutes ahead comes before the one an hour ahead, so it becomes the next game.
        Game_ sooner = game(format.format(new Date(System.currentTimeMillis() + 1800000L)), "Sooner Rivals");
        UpdateUIEvent_.post();
        idle();
        // Ten rows after the two new games, topped by the 2099 game, show that the list was
        // reloaded on the event.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("2099-01-01 16:00:00", ((Game) list.getAdapter().getItem(0)).getDateRaw());
        checkRows(list, sooner.getDateRaw());
    }

    /** Each row's layout: later games above the next one, older ones below. Returns the next game's row. */
    private static int checkRows(ListView list, String nextDate) {
        ListAdapter adapter = list.getAdapter();
        int nextIndex = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The scan keeps the last matching row and returns -1 when none matches, in which case
            // every row is expected to use the past layout.
            if (((Game) adapter.getItem(i)).getDateRaw().equals(nextDate)) nextIndex = i;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // For next at index 3, rows 0 to 2 expect match_item_future, row 3 expects
            // match_item_next, and rows 4 onward expect match_item_past.
            int row = i < nextIndex ? R.id.match_item_future : i == nextIndex ? R.id.match_item_next : R.id.match_item_past;
            assertEquals("row " + i, row, adapter.getView(i, null, list).getId());
        }
        return nextIndex;
    }

    @Test
    public void tableShowsTheChampionshipAndFollowsASettingsSync() {
        main = TestSupport.enterAsGuest();
        main.showSection(MainActivity.SECTION_TABLE);
        idle();
        TextView name = (TextView) main.findViewById(R.id.txtChampionship);
        assertEquals("National League 2026", name.getText().toString());

        // The championship name is changed directly in the Settings table, and the posted event
        // must make the shown text follow.
        SQLiteUtils.execSql("UPDATE Settings SET value = ? WHERE name = ?",
                new Object[]{"State Cup 2027", "championship_name"});
        UpdateUIEvent_.post();
        idle();
        assertEquals("State Cup 2027", name.getText().toString());
    }

    @Test
    public void optionsAreSavedAndComeBackAfterARestart() {
        // Known starting values are set before the options screen opens, so the clicks below lead
        // to a fixed result.
        defaults();
        main = TestSupport.enterAsGuest();
        main.showSection(MainActivity.SECTION_OPTIONS);
        idle();
        for (int id : new int[]{R.id.opt_comment_check, R.id.opt_notif_start, R.id.opt_notif_goals,
                R.id.opt_general, R.id.important_notifications, R.id.btnReceive,
                R.id.opt_type, R.id.btn_vibration, R.id.btnType}) {
            // Each click is followed by an idle so its effect is done before the next click. The
            // asserts below check the final state: Com unchecked, "Important", "Vibration" and
            // notification_type hidden.
            main.findViewById(id).performClick();
            idle();
        }
        assertFalse(((CheckBox) main.findViewById(R.id.opt_comment_check)).isChecked());
        assertEquals("Important", text(R.id.selectedNotificationReceive));
        assertEquals("Vibration", text(R.id.selectedNotificationsType));
        assertEquals(View.GONE, main.findViewById(R.id.notification_type).getVisibility());

        // Each pass first resets the in-memory values to the defaults, so the asserts hold only if
        // loadNotifsPreferences, or Config.load, reads the saved choices back.
        for (int restart = 0; restart < 2; restart++) {
            defaults();
            if (restart == 0) {
                Config.loadNotifsPreferences(main);
            } else {
                Config.load(main);
            }
            assertFalse(Config.Notifs.Com || Config.Notifs.Str || Config.Notifs.Gol);
            assertFalse(Config.Notifs.All || Config.Notifs.Not);
            assertTrue(Config.Notifs.Imp);
            assertEquals(Config.NOTIF_VIBRATE, Config.notificationSoundOption);
        }
    }

    /**
     * These are the values the options test starts from and resets to before each reload; Not is
     * set here as well.
     */
    private static void defaults() {
        Config.Notifs.All = true;
        Config.Notifs.Not = false;
        Config.Notifs.Imp = false;
        Config.Notifs.Com = true;
        Config.Notifs.Str = true;
        Config.Notifs.Gol = true;
        Config.notificationSoundOption = Config.NOTIF_BOTH;
    }

    private static Game_ game(String date, String home) {
        Game_ game = new Game_();
        game.setDate(date);
        game.setHome(home);
        game.setVisitor("Home Club");
        // The saved game is returned so the tests can compare its raw date string with the list
        // rows.
        game.save();
        return game;
    }

    private Fragment container() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
