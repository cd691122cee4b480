/*
 * Robolectric tests of entering the app. They cover a guest or mock user entry, a second start
 * that asks only for newer data, a stored logged-in user skipping the login screen, the error
 * shown with the backend down, and Bulk.insertUsers keeping the current user's row. Each test
 * resets the app and starts a backend in setUp. tearDown closes the activities, stops the backend
 * and turns off the static Config.useMockUser so it does not carry into later tests.
 */
package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.db.Bulk;
import com.zenberix.spfc.fragment.LoadDataFragment;
import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.object.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
        backend.stop();
        Config.useMockUser = false;
    }

    @Test
    public void guestLoadsTheDataAndSeesTheNews() {
        final MainActivity main = TestSupport.enterAsGuest();
        final ListView list = (ListView) main.findViewById(R.id.list_article);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        // The first load stores ten news items. The list may hold extra rows, hence the at-least
        // check.
        assertEquals(10, new Select().from(News.class).execute().size());
        assertTrue(list.getAdapter().getCount() >= 10);
    }

    @Test
    public void mockUserIsCreatedOnTheServerBeforeTheLoad() {
        // Set before entering, so the load first creates the mock user on the server.
        Config.useMockUser = true;
        MainActivity main = TestSupport.enterAsGuest();
        boolean onServer = false;
        // Searches every user the backend holds for the mock user's validated id.
        for (JsonElement u : backend.list("users")) {
            onServer |= "1234567890".equals(u.getAsJsonObject().get("validatedId").getAsString());
        }
        assertTrue(onServer);
        assertTrue(Config.userLogged);
        assertEquals("1234567890", Config.currentUser.getValidatedId());
        assertTrue(Config.userRemoteId > 0);
        assertEquals(10, new Select().from(News.class).execute().size());
        assertFalse(main.isFinishing());
    }

    @Test
    public void secondStartAsksOnlyForWhatIsNewer() {
        TestSupport.enterAsGuest();
        TestSupport.closeAll();
        // a row the server would send again if the request did not carry last_news
        News seen = new Select().from(News.class).where("remote_id = ?", 15).executeSingle();
        // This row was stored by the first start. Its title is changed locally so the second start
        // shows whether it overwrites the row.
        seen.setTitle("kept");
        seen.save();
        // more than a page of each is published between the two starts
        long id = 0;
        // After both loops, id is the server id of the last news added, titled Late winner 11.
        for (int i = 0; i < 12; i++) {
            JsonObject news = new JsonObject();
            news.addProperty("title", "Late winner " + i);
            id = backend.add("newses", news).get("id").getAsLong();
        }
        for (int i = 0; i < 11; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("title", "Post " + i);
            post.addProperty("user_id", 2);
            backend.add("posts", post);
        }

        TestSupport.enterAsGuest();
        // 22 is the 10 news stored before plus the 12 new ones. 14 posts is the 3 stored before
        // plus the 11 new ones.
        assertEquals(22, new Select().from(News.class).execute().size());
        assertEquals(14, new Select().from(Post.class).execute().size());
        assertEquals("Late winner 11", newsTitle(id));
        // The edited row kept its title, so the old news was not sent again.
        assertEquals("kept", newsTitle(15));
    }

    @Test
    public void storedLoggedInUserSkipsTheLoginScreen() {
        // The user row and the login state are saved through Config.save, then userLogged is reset
        // in memory. Only the saved state can therefore skip the login.
        User me = new User("seed-fb-1001", "img", "Ana Torcedora", "ana@example.org", "female");
        me.setRemoteId(2L);
        me.save();
        Config.userId = "seed-fb-1001";
        Config.userRemoteId = 2L;
        Config.userLogged = true;
        Config.save(RuntimeEnvironment.getApplication());
        Config.userLogged = false;

        LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        // A stored login goes straight to LoadDataFragment instead of showing the login buttons.
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoadDataFragment);
        TestSupport.launch(MainActivity.class, TestSupport.nextStarted(login));
        // currentUser is restored from the stored user row.
        assertEquals("Ana Torcedora", Config.currentUser.getUsername());
        assertEquals(10, new Select().from(News.class).execute().size());
    }

    @Test
    public void loadWithTheBackendDownTellsTheUser() throws InterruptedException {
        // The backend is stopped before the guest button is pressed, so the load request fails.
        backend.stop();
        final LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        login.findViewById(R.id.btnAnonimously).performClick();
        final String error = login.getString(R.string.connection_error);
        // RoboSpice retries three times, 2.5 s apart, before it reports the failure
        long deadline = System.currentTimeMillis() + 40000;
        // The 40 s deadline is far above the 7.5 s of three retries 2.5 s apart. Each pass idles
        // the main looper so the toast can be posted.
        while (!error.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // After the failure nothing is started and the login screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void usersListNeverOverwritesTheCurrentUser() {
        // Remote id 300 is marked as the current user before the bulk insert.
        Config.userRemoteId = 300L;
        User me = new User("me", "img", "Me", "me@example.org", "male");
        me.setRemoteId(300L);
        me.save();
        User changed = new User("me", "img", "Changed", "me@example.org", "male");
        changed.setRemoteId(300L);
        User other = new User("other", "img", "Other", "o@example.org", "female");
        other.setRemoteId(301L);

        // changed carries the current user's remote id with a new name. The insert must skip it
        // but still store other.
        Bulk.insertUsers(Arrays.asList(changed, other), false);
        assertEquals("Me", new Select().from(User.class).where("remote_id = ?", 300).<User>executeSingle().getUsername());
        assertEquals("Other", new Select().from(User.class).where("remote_id = ?", 301).<User>executeSingle().getUsername());
    }

    private static String newsTitle(long id) {
        return new Select().from(News.class).where("remote_id = ?", id).<News>executeSingle().getTitle();
    }
}
