package com.zenberix.spfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.fragment.ArticleExpandedFragment;
import com.zenberix.spfc.fragment.LiveMatchCommentsFragment;
import com.zenberix.spfc.gcm.GcmIntentService;
import com.zenberix.spfc.model.Game_;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.LiveMatch;
import com.zenberix.spfc.object.LiveNarration;
import com.zenberix.spfc.object.Match;
import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.object.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

import standin.BackendServer;

/** Device registration and pushes, delivered the way GCM does to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The fan's server id: above 127, where Long identity no longer holds. */
    private static final long FAN_ID = 300;

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // resetApp clears the static session fields. The flags set after it give every test the
        // same starting options: All, Com, Gol and Str on, Imp off, and the NOTIF_NONE sound
        // option.
        TestSupport.resetApp();
        Config.Notifs.All = true;
        Config.Notifs.Imp = false;
        Config.Notifs.Com = Config.Notifs.Gol = Config.Notifs.Str = true;
        Config.notificationSoundOption = Config.NOTIF_NONE;
        app = RuntimeEnvironment.getApplication();
        // The example seed with the fan already known to the server under FAN_ID.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                TestSupport.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The extra user has the same validatedId, "fb-77", that TestSupport.FAN signs in with.
        // The registration test therefore expects FAN_ID as the device's user_id.
        JsonObject fan = new JsonObject();
        fan.addProperty("id", FAN_ID);
        fan.addProperty("validatedId", "fb-77");
        seed.getAsJsonArray("users").add(fan);
        backend = new BackendServer(new StringReader(seed.toString()));
        String url = backend.start(0);
        System.setProperty("avalanche.serverUrl", url);
        System.setProperty("avalanche.deviceUrl", url);
        // The live match section logs in to the chat: let it fail at once on a closed local port.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Port 0 makes the system pick a free port. Closing the socket right away keeps that port
        // number known but leaves nothing listening on it.
        closed.close();
        System.setProperty("avalanche.chatHost", "127.0.0.1");
        System.setProperty("avalanche.chatPort", Integer.toString(closed.getLocalPort()));
    }

    @After
    public void tearDown() {
        // Only the chat properties are cleared here; the two URL properties are set again by
        // whichever setUp runs next.
        System.clearProperty("avalanche.chatHost");
        System.clearProperty("avalanche.chatPort");
        TestSupport.closeAll();
        backend.stop();
    }

    @Test
    public void signedInStartRegistersTheDevice() throws Exception {
        TestSupport.enterWithFacebook(TestSupport.FAN);
        // The device row is read only after "register_id" appears in the preferences, so the
        // backend list is read once registration has finished.
        TestSupport.idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("register_id"));
        JsonArray devices = backend.list("devices");
        assertEquals(1, devices.size());
        JsonObject device = devices.get(0).getAsJsonObject();
        assertTrue(device.get("registration_id").getAsString().startsWith("standin-"));
        assertEquals(FAN_ID, device.get("user_id").getAsLong());
        // The id the backend gave the device row must be the one kept locally. A missing
        // preference reads as the default 0, which fails unless the backend id is also 0.
        assertEquals(device.get("id").getAsInt(),
                PreferenceManager.getDefaultSharedPreferences(app).getInt("register_id", 0));
    }

    @Test
    public void pushesSaveOrDeleteTheStoredDataAndTheNewsListRefreshes() throws Exception {
        MainActivity main = TestSupport.enterWithFacebook(TestSupport.FAN);
        final ListView list = (ListView) main.findViewById(R.id.list_article);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The count is taken once the list has more than one row, so the news push at the end can
        // be checked as exactly one more row.
        final int shown = list.getAdapter().getCount();

        // In each row the pushed object is the first seeded item of that kind with its id set to
        // 900. The fourth column says whether that push stores a row under remote id 900. The
        // fifth says whether a second push, whose notification id is 1 but whose object keeps id
        // 900, removes that row. Likes have no seeded kind, so their object holds only the id.
        Object[][] table = {
                // action, kind in the seed, stored class, saved on a push, deleted by id 1
                {"SYNC_NEWS", "newses", News.class, true, true},
                {"SYNC_POSTS", "posts", Post.class, true, true},
                {"SYNC_MATCHES", "matches", Match.class, true, true},
                {"SYNC_GAMES", "games", Game_.class, true, true},
                {"SYNC_SETTINGS", "settings", Settings.class, true, false},
                {"SYNC_NARRATION", "narrations", LiveNarration.class, true, false},
                {"SYNC_LIVE_MATCH", "liveMatch", LiveMatch.class, true, false},
                {"SYNC_COMMENTS", "comments", Comment.class, false, true},
                {"SYNC_LIKES", null, Like.class, false, true},
        };
        for (Object[] row : table) {
            String action = (String) row[0];
            // This is an unchecked raw cast. Every class in the table is an ActiveAndroid model,
            // which stored() needs.
            Class<? extends com.activeandroid.Model> type = (Class) row[2];
            JsonObject object = item((String) row[1], 900);
            deliver(notice(action, 900, 0, 0, "", object));
            // The expected value is the Boolean from the table, and the action name is the failure
            // message, so a failing row names its push.
            assertEquals(action, row[3], stored(type) != null);
            if ((Boolean) row[4]) {
                // Comments and likes are not saved by a push, so the row is saved directly from
                // the same JSON through Gson to give the delete push something to remove.
                if (stored(type) == null) {
                    new Gson().fromJson(object, type).save();
                }
                deliver(notice(action, 1, 0, 0, "", object));
                assertNull(action, stored(type));
            }
        }
        // A news push with a new id (901) must lengthen the shown list by exactly one, which shows
        // the list refreshed from the push.
        deliver(notice("SYNC_NEWS", 901, 0, 0, "", item("newses", 901)));
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == shown + 1);
    }

    @Test
    public void notificationsFollowTheOptionsAndOpenTheItem() throws Exception {
        TestSupport.enterWithFacebook(TestSupport.FAN);
        // With All off and Imp on, news is expected to notify only when importance is 1: push 905
        // (importance 0) raises nothing, and push 906 (importance 1) does.
        Config.Notifs.All = false;
        Config.Notifs.Imp = true;
        Config.Notifs.Str = false;
        Config.notificationSoundOption = Config.NOTIF_VIBRATE;
        Config.save(app);
        assertNull(pushed("SYNC_NEWS", "newses", 905, 0, 0, "news"));
        Notification news = pushed("SYNC_NEWS", "newses", 906, 0, 1, "news");
        // NOTIF_VIBRATE is expected to give this exact pattern and to leave the DEFAULT_SOUND bit
        // unset.
        assertArrayEquals(new long[] {500, 1500, 300, 1200}, news.vibrate);
        assertEquals(0, news.defaults & Notification.DEFAULT_SOUND);

        // Both comment pushes carry object 907. One addressed to FAN_ID + 1 raises nothing, and
        // one addressed to the signed-in FAN_ID raises a notification. pushed() cancels everything
        // first, so the two results don't mix.
        assertNull(pushed("SYNC_COMMENTS", "comments", 907, FAN_ID + 1, 0, "post"));
        assertNotNull(pushed("SYNC_COMMENTS", "comments", 907, FAN_ID, 0, "post"));
        // With Str off, a live-match push of type "start" raises nothing, while the "goal" push
        // below does.
        assertNull(pushed("SYNC_LIVE_MATCH", "liveMatch", 908, 0, 0, "start"));
        Config.notificationSoundOption = Config.NOTIF_SOUND;
        Config.save(app);
        Notification goal = pushed("SYNC_LIVE_MATCH", "liveMatch", 909, 0, 0, "goal");
        assertNull(goal.vibrate);
        // After the switch to NOTIF_SOUND the goal notification has no vibrate pattern and does
        // have the DEFAULT_SOUND bit.
        assertEquals(Notification.DEFAULT_SOUND, goal.defaults & Notification.DEFAULT_SOUND);
        // Each notification raised keeps its own item: the later ones leave the news one working.
        Fragment shown = tap(news).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ArticleExpandedFragment);
        // The opened article's argument is the news object's id, 906, not the id of a later
        // notification.
        assertEquals(906, shown.getArguments().getLong(Config.KEY_ARTICLE_ID));
        assertTrue(tap(goal).getSupportFragmentManager().findFragmentById(R.id.container) instanceof LiveMatchCommentsFragment);
        // its chat login (a task on the serial executor) ends at the closed port before the test does
        FutureTask<Void> loginEnded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(loginEnded);
        loginEnded.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the notification: its PendingIntent starts the activity it holds. */
    private MainActivity tap(Notification notification) throws Exception {
        // Earlier starts are cleared so that getNextStartedActivity returns the activity started
        // by this PendingIntent.
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        // launch builds and sets up a new MainActivity from that intent and records it so closeAll
        // destroys it.
        return TestSupport.launch(MainActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void guestGetsNothingAndTheWakeLockIsReleased() throws Exception {
        // A guest gets no notification even for an importance-1 news push, and nothing is stored
        // under 905. deliver still checks that the wake lock was released.
        TestSupport.enterAsGuest();
        assertNull(pushed("SYNC_NEWS", "newses", 905, 0, 1, "news"));
        assertNull(new Select().from(News.class).where("remote_id = ?", 905).executeSingle());
    }

    /** The system notification a push raised, null when none. */
    private Notification pushed(String action, String kind, long id, long receiverId, int importance, String type)
            throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notifications are cancelled so that the count reflects only this push.
        manager.cancelAll();
        deliver(notice(action, id, receiverId, importance, type, item(kind, id)));
        return shadowOf(manager).size() == 0 ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    /** A copy of the first stored item of that kind under another id. */
    private JsonObject item(String kind, long id) {
        // With a null kind the object holds only the id. Otherwise it is the first item the
        // backend lists for that kind, with addProperty replacing its "id".
        JsonObject object = kind == null ? new JsonObject() : backend.list(kind).get(0).getAsJsonObject();
        object.addProperty("id", id);
        return object;
    }

    private static com.activeandroid.Model stored(Class<? extends com.activeandroid.Model> type) {
        // Every table round uses remote id 900. executeSingle gives null when no row matches,
        // which the table's save and delete checks rely on.
        return new Select().from(type).where("remote_id = ?", 900).executeSingle();
    }

    /**
     * The notice has an action, a notification block (id, receiverId, importance, type and a
     * message such as "SYNC_NEWS 900") and the object. It goes out as the "Notice" extra of the
     * broadcast.
     */
    private static String notice(String action, long id, long receiverId, int importance, String type, JsonObject object) {
        JsonObject notification = new JsonObject();
        notification.addProperty("id", id);
        notification.addProperty("receiverId", receiverId);
        notification.addProperty("importance", importance);
        notification.addProperty("type", type);
        notification.addProperty("message", action + " " + id);
        JsonObject notice = new JsonObject();
        notice.addProperty("action", action);
        notice.add("notification", notification);
        notice.add("object", object);
        return notice.toString();
    }

    /**
     * Sends the push broadcast to the app's receiver, then runs the service it started on a worker
     * thread, as IntentService does; the receiver's wake lock must be released afterwards.
     */
    private void deliver(String notice) throws Exception {
        // Earlier services are cleared so that getNextStartedService below returns the one this
        // broadcast's receiver started.
        shadowOf(app).clearStartedServices();
        // Robolectric registers manifest receivers by their actions alone, so no category here.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("Notice", notice).putExtra("message_type", "gcm"));
        // Idling the main looper is what runs the receiver for the broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The service is built from the exact intent the receiver sent. onHandleIntent is
        // protected, so it is reached through reflection.
        final GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class, started).create().get();
        final Method handle = GcmIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // A one-element array lets the worker lambda hand an exception back to the test thread.
        final Exception[] failure = new Exception[1];
        Thread worker = new Thread(() -> {
            try {
                // Reflection wraps anything onHandleIntent throws in an InvocationTargetException,
                // which is caught here and rethrown below.
                handle.invoke(service, started);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        worker.start();
        // The main looper keeps running while the worker is alive, so work the service posts to
        // the main thread is done during the handling. The 10 ms join keeps the loop turning.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        // One last idle runs what was posted just as the worker ended, before any failure is
        // rethrown.
        shadowOf(Looper.getMainLooper()).idle();
        if (failure[0] != null) throw failure[0];
        // The latest wake lock created is expected to be the receiver's, and it must no longer be
        // held once the service has finished.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
