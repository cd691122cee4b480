package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.adapter.ArticleExpandedAdapter;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.BackendServer;

/** Signing in with Facebook or Google+ through the login screen, and the refused sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The account's image ends in sz=50, and the backend user is expected to store it with sz=200.
     */
    private static final String GOOGLE_FAN = "{\"id\":\"g-5\",\"name\":\"Rui Fan\",\"email\":\"rui@example.org\","
            + "\"gender\":\"male\",\"image\":\"http://127.0.0.1/rui.png?sz=50\"}";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        Session.setActiveSession(null);
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
        Session.setActiveSession(null);
        backend.stop();
    }

    @Test
    public void facebookSignInCreatesTheUserAndOpensMainLoggedIn() throws Exception {
        MainActivity main = TestSupport.enterWithFacebook(TestSupport.FAN);
        JsonObject remote = remoteUser("fb-77");
        assertEquals("ana@example.org", remote.get("email").getAsString());
        assertEquals("Ana Fan", remote.get("username").getAsString());
        // The Facebook image is expected to be the graph picture URL built from the id "fb-77",
        // not the account's own image field.
        assertEquals("https://graph.facebook.com/fb-77/picture?width=200&height=200", remote.get("image").getAsString());
        assertSavedSession(main, "fb-77", remote.get("id").getAsLong());
        assertCommentBoxShown(main);
    }

    @Test
    public void googleSignInCreatesTheUserAndOpensMainLoggedIn() throws Exception {
        TestSupport.holdAccount(GOOGLE_FAN);
        LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        login.findViewById(R.id.btnGoogle).performClick();
        MainActivity main = TestSupport.launch(MainActivity.class, TestSupport.nextStarted(login));
        JsonObject remote = remoteUser("g-5");
        assertEquals("rui@example.org", remote.get("email").getAsString());
        assertEquals("male", remote.get("gender").getAsString());
        assertEquals("http://127.0.0.1/rui.png?sz=200", remote.get("image").getAsString());
        assertSavedSession(main, "g-5", remote.get("id").getAsLong());
        assertCommentBoxShown(main);
    }

    /** Without an account both sign-ins fail, nothing opens, and the buttons work again afterwards. */
    @Test
    public void refusedSignInLeavesTheLoginScreenUsable() throws Exception {
        // The user count is taken before any click so the refused sign-ins can be shown to add no
        // user.
        int users = backend.list("users").size();
        LoginActivity login = TestSupport.launch(LoginActivity.class, null);
        login.findViewById(R.id.btnFacebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
        login.findViewById(R.id.btnGoogle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peekNextStartedActivity only looks, so a null here means neither button opened anything.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals(users, backend.list("users").size());
        assertFalse(Config.userLogged);

        // Google checks both sign-in flags, so this click goes through only if both were cleared.
        TestSupport.holdAccount(GOOGLE_FAN);
        login.findViewById(R.id.btnGoogle).performClick();
        // The test waits until the Google click starts an activity; only then are the flags and
        // the one new backend user checked.
        TestSupport.nextStarted(login);
        assertTrue(Config.userLogged);
        assertEquals("g-5", Config.userId);
        assertEquals(users + 1, backend.list("users").size());
    }

    private JsonObject remoteUser(String validatedId) {
        for (JsonElement e : backend.list("users")) {
            JsonObject u = e.getAsJsonObject();
            // Users without a validatedId are skipped, and the first match is returned.
            if (u.has("validatedId") && validatedId.equals(u.get("validatedId").getAsString())) {
                return u;
            }
        }
        throw new AssertionError("no user " + validatedId + " on the backend");
    }

    /** The user is stored locally and the session in the preferences comes back with Config.load. */
    private static void assertSavedSession(MainActivity main, String id, long remoteId) {
        assertNotNull(new Select().from(User.class).where("validatedId = ?", id).executeSingle());
        // The in-memory session is wiped before Config.load, so the asserts pass only if the
        // values come back from the preferences.
        Config.userLogged = false;
        Config.userId = null;
        Config.userRemoteId = 0L;
        Config.currentUser = null;
        Config.load(main);
        assertTrue(Config.userLogged);
        assertEquals(id, Config.userId);
        assertEquals(remoteId, (long) Config.userRemoteId);
        assertEquals(remoteId, (long) Config.currentUser.getRemoteId());
    }

    /** An article's comment box is offered instead of the log-in button. */
    private static void assertCommentBoxShown(final MainActivity main) {
        main.showArticleExpandedFragment(new Select().from(News.class).<News>executeSingle().getRemoteId());
        // The wait lasts until the article list's adapter is a HeaderViewListAdapter wrapping an
        // ArticleExpandedAdapter, that is, until the expanded article has loaded.
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter a = ((ListView) main.findViewById(R.id.list_article)).getAdapter();
                return a instanceof HeaderViewListAdapter
                        && ((HeaderViewListAdapter) a).getWrappedAdapter() instanceof ArticleExpandedAdapter;
            }
        });
        ListAdapter list = ((ListView) main.findViewById(R.id.list_article)).getAdapter();
        // The last row of the wrapped list holds the comment box and the log-in button whose
        // visibility is checked.
        View footer = list.getView(list.getCount() - 1, null, null);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.create_comment_layout).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.btnLoginToComment).getVisibility());
    }
}
