/*
 * Robolectric tests of the live match page. They cover the stored match and narration list as it
 * follows UpdateUIEvent_ syncs, and the chat, which joins an XMPP multi-user room. A chat server
 * is started once for the class on a free port, and setUp points the app at it through two system
 * properties. tearDown closes the activities, disconnects and clears the static Config.connection
 * the app shares, then stops the backend. Each test calls awaitChat so the chat's outcome is
 * handled before the test ends.
 */
package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.dspot.declex.event.UpdateUIEvent_;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.adapter.LiveUserCommentAdapter;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.object.LiveMatch;
import com.zenberix.spfc.object.LiveNarration;
import com.zenberix.spfc.object.LiveUserComment;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;
import standin.ChatServer;

/** The live match page and its live chat, against the backend and chat stand-ins. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiveMatchTest {

    private static ChatServer chat;
    private static int chatPort;
    private BackendServer backend;

    @BeforeClass
    public static void startChat() throws Exception {
        chat = new ChatServer();
        chatPort = chat.start(0);
        chat.trustClient();
    }

    @AfterClass
    public static void stopChat() {
        chat.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
        // Set after resetApp in each test, so the app connects to the local chat server.
        System.setProperty("avalanche.chatHost", "127.0.0.1");
        System.setProperty("avalanche.chatPort", String.valueOf(chatPort));
    }

    @After
    public void tearDown() {
        TestSupport.closeAll();
        // The app keeps its chat connection in a static field. It is disconnected and cleared here
        // so the next test cannot reuse it.
        if (Config.connection != null) {
            Config.connection.disconnect();
            Config.connection = null;
        }
        backend.stop();
    }

    @Test
    public void liveMatchShowsTheStoredMatchAndFollowsSyncs() {
        MainActivity main = openLive(TestSupport.enterAsGuest());
        final ListView narrations = (ListView) main.findViewById(R.id.lstViewNarrations);
        assertEquals("Home Club", text(main, R.id.match_last_item_sp_name));
        assertEquals("Harbour United", text(main, R.id.match_last_item_vs_name));
        assertEquals("1", text(main, R.id.match_last_item_sp_goals));
        assertEquals("0", text(main, R.id.match_last_item_vs_goals));
        // One extra row sits at position 0 ahead of the three stored narrations. The newest
        // narration comes first, at position 1.
        assertEquals(1 + 3, narrations.getAdapter().getCount());
        assertEquals("GOAL! Header from the corner, 1-0.", rowText(narrations, 1, R.id.narration_text));

        // Gson parses leniently here, so single quotes are accepted. liveMatchId 3 ties this
        // narration to the match on screen.
        save(LiveNarration.class, "{'id':5,'liveMatchId':3,'text':'Corner for the home side.'}");
        // Saving alone does not refresh the page; this event makes it read the tables again.
        UpdateUIEvent_.post();
        TestSupport.idleUntil(() -> narrations.getAdapter().getCount() == 1 + 4);
        assertEquals("Corner for the home side.", rowText(narrations, 1, R.id.narration_text));

        // A newer live match replaces the shown one
        save(LiveMatch.class, "{'id':6,'home':'Home Club','visitor':'Rivers FC','homeGoals':2,'visitorGoals':1}");
        save(LiveNarration.class, "{'id':7,'liveMatchId':6,'text':'Second half under way.'}");
        UpdateUIEvent_.post();
        // Only the new match's single narration remains, so the list shows narrations of the
        // newest match alone.
        TestSupport.idleUntil(() -> narrations.getAdapter().getCount() == 1 + 1);
        assertEquals("Rivers FC", text(main, R.id.match_last_item_vs_name));
        assertEquals("2", text(main, R.id.match_last_item_sp_goals));
        assertEquals("Second half under way.", rowText(narrations, 1, R.id.narration_text));
        // with no live match stored, its narrations go too
        new Delete().from(LiveMatch.class).execute();
        UpdateUIEvent_.post();
        // Only the extra row at position 0 is left.
        TestSupport.idleUntil(() -> narrations.getAdapter().getCount() == 1);
        // Called although this test never opens the chat, so the room join's event is handled
        // before the test ends.
        awaitChat(main);
    }

    @Test
    public void chatConnectsThenCarriesMessagesBothWays() throws Exception {
        MainActivity main = TestSupport.enterWithFacebook(TestSupport.FAN);
        // hold the chat login back to see the page while it connects
        final List<Runnable> login = new ArrayList<>();
        // With this executor, the AsyncTask's runnable is only collected, not run, so the chat
        // stays in its connecting state.
        ShadowPausedAsyncTask.overrideExecutor(login::add);
        openLive(main);
        // Reset right after opening the page, so only the login task is held and later tasks run
        // normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        main.findViewById(R.id.btnChat).performClick();
        // The chat button moves the pager to its second page, index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.liveMatchPager)).getCurrentItem());
        final ListView comments = (ListView) main.findViewById(R.id.lstViewLiveComments);
        assertEquals(View.VISIBLE, main.findViewById(R.id.commentsProgressBar).getVisibility());
        assertEquals(View.GONE, comments.getVisibility());

        // Running the held login on its own thread releases it; awaitChat then waits for the
        // outcome.
        new Thread(login.get(0)).start();
        awaitChat(main);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.commentsProgressBar).getVisibility());
        TextView input = (TextView) main.findViewById(R.id.post_expanded_comment_content);
        // A blank message is sent first. Only one row appears later, which shows it was not
        // posted.
        input.setText("  ");
        main.findViewById(R.id.btnSendComment).performClick();
        // The text contains '|', the separator between the author JSON and the text. It must still
        // come back whole.
        input.setText("Goal | 2|0 now");
        main.findViewById(R.id.btnSendComment).performClick();
        // The input is cleared as soon as the message is sent.
        assertEquals("", input.getText().toString());
        TestSupport.idleUntil(() -> comments.getAdapter().getCount() == 1);
        assertEquals("Ana Fan", rowText(comments, 0, R.id.comment_item_user));
        assertEquals("Goal | 2|0 now", rowText(comments, 0, R.id.txtChatText));

        // A second client joins the same room anonymously as rival. Its message must appear as the
        // second row.
        XMPPTCPConnection other = client();
        try {
            other.connect();
            other.loginAnonymously();
            MultiUserChat room = MultiUserChatManager.getInstanceFor(other).getMultiUserChat(Config.room);
            room.join("rival");
            room.sendMessage("Come on!");
            TestSupport.idleUntil(() -> comments.getAdapter().getCount() == 2);
        } finally {
            // Disconnected in finally, so a failed wait does not leave the extra client connected.
            other.disconnect();
        }
        // A message without the author JSON part is shown under Anonymous.
        assertEquals("Anonymous", rowText(comments, 1, R.id.comment_item_user));
        assertEquals("Come on!", rowText(comments, 1, R.id.txtChatText));

        // a text whose author part does not read as a user, bound to a reused row
        LiveUserCommentAdapter adapter = new LiveUserCommentAdapter(Arrays.asList(
                new LiveUserComment(Config.currentUser.toJson() + "|Hello"), new LiveUserComment("{oops|Bye")));
        // The row is first bound to a valid author, then reused for a text whose author part is
        // not valid JSON. It must drop the first name and show the whole text.
        View row = adapter.getView(0, null, comments);
        adapter.getView(1, row, comments);
        assertEquals("Anonymous", ((TextView) row.findViewById(R.id.comment_item_user)).getText().toString());
        assertEquals("{oops|Bye", ((TextView) row.findViewById(R.id.txtChatText)).getText().toString());
    }

    @Test
    public void guestBacksOutOfTheChatAndIsAskedToLogIn() {
        MainActivity main = openLive(TestSupport.enterAsGuest());
        ViewPager pager = (ViewPager) main.findViewById(R.id.liveMatchPager);
        main.findViewById(R.id.btnChat).performClick();
        // Back on the chat page returns to page 0 instead of finishing the activity.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.btnChat).performClick();
        // A guest still sees the chat once it has joined, but gets a log-in button in place of the
        // send button.
        awaitChat(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lstViewLiveComments).getVisibility());
        View logIn = main.findViewById(R.id.btnLoginToChat);
        assertEquals(View.VISIBLE, logIn.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnSendComment).getVisibility());
        // The log-in button starts LoginActivity.
        logIn.performClick();
        assertEquals(LoginActivity.class.getName(),
                TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void failedChatLoginKeepsTheSharedConnection() throws Exception {
        MainActivity main = TestSupport.enterWithFacebook(TestSupport.FAN);
        // Connected beforehand and set as the app's shared connection, so the test can check that
        // a failed login leaves it in place.
        XMPPTCPConnection shared = client();
        shared.connect();
        Config.connection = shared;
        // the app's new connection connects, then its login fails (the stream is already logged in)
        final XMPPConnection[] made = new XMPPConnection[1];
        // made[0] keeps the connection the app creates, so its state can be checked after the page
        // gives up.
        ConnectionCreationListener failLogin = connection -> {
            made[0] = connection;
            connection.addConnectionListener(new AbstractConnectionListener() {
                @Override
                public void connected(XMPPConnection c) {
                    try {
                        ((XMPPTCPConnection) c).loginAnonymously();
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            });
        };
        // Removed in finally, because the registry's listeners are global and this one would
        // otherwise act on connections in later tests.
        XMPPConnectionRegistry.addConnectionCreationListener(failLogin);
        try {
            awaitChat(openLive(main));
        } finally {
            XMPPConnectionRegistry.removeConnectionCreationListener(failLogin);
        }
        // After the failure the page shows not connected. Config.connection still holds the
        // earlier connection, which stays connected, while the app's new connection is
        // disconnected.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtViewNotConnected).getVisibility());
        assertSame(shared, Config.connection);
        assertTrue(shared.isConnected());
        assertFalse(made[0].isConnected());
    }

    private static MainActivity openLive(MainActivity main) {
        // Switches to the live section and waits until its chat list view exists.
        main.showSection(MainActivity.SECTION_LIVE);
        TestSupport.idleUntil(() -> main.findViewById(R.id.lstViewLiveComments) != null);
        return main;
    }

    /**
     * Waits until the chat page shows the login's outcome: the chat, or "not connected". A test
     * must not end before that: the join's event comes through the main looper, and one dropped
     * at the end of a test leaves EventBus's main-thread poster stuck for the tests after.
     */
    private static void awaitChat(MainActivity main) {
        final View chat = main.findViewById(R.id.lstViewLiveComments);
        final View notConnected = main.findViewById(R.id.txtViewNotConnected);
        TestSupport.idleUntil(() -> chat.getVisibility() == View.VISIBLE
                || notConnected.getVisibility() == View.VISIBLE);
    }

    /** A second chat client, as another fan's app. */
    private static XMPPTCPConnection client() {
        // Uses the app's service name and the local chat port, so it reaches the same room the app
        // joins.
        return new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setServiceName(Config.SERVICE).setHost("127.0.0.1").setPort(chatPort).build());
    }

    private static void save(Class<? extends com.activeandroid.Model> type, String json) {
        // Gson fills the model's fields from the JSON, and save writes the row.
        new Gson().fromJson(json, type).save();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // A fresh row is built with no view to reuse, so the text read comes only from that
        // position's data.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
