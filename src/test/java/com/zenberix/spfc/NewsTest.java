/*
 * Robolectric tests that drive MainActivity's news section as a fan signed in through Facebook, or
 * as a guest. They tap list rows, long-press the article header or comments, pick rows in the
 * dialog that opens, and then wait until the local ActiveAndroid tables, the shown views and the
 * backend's "newses", "comments" and "favorites" lists agree. setUp gives each test a reset app
 * and a newly started backend, and tearDown closes both. The dialog helpers read the latest
 * AlertDialog, so choices and choose must come right after the press or click that opened it.
 */
package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.event.RequestUIEvent;
import com.zenberix.spfc.fragment.ArticleExpandedFragment;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Favorites;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import standin.BackendServer;

/** News list, articles, their comments, likes and favourites. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Per-test server; tests seed it with add before entering the app and read its lists
     * afterwards to see what the app sent.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The app is reset before the backend starts, so the fan's first sync in enter runs
        // against this test's server alone.
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Activities are closed before the backend stops.
        TestSupport.closeAll();
        backend.stop();
    }

    /** Also: the older page is shown only if UpdateUIEvent_ reaches ArticleFragment (EventBus 2). */
    @Test
    public void browsingToTheLoadingRowLoadsOlderNews() throws Exception {
        MainActivity main = enter();
        final ListView list = (ListView) main.findViewById(R.id.list_article);
        assertEquals(11, list.getAdapter().getCount()); // news 15..6 and the loading row
        // Index 10 is the loading row after the ten news rows; selecting it binds that row, which
        // asks for the older page. The list then grows to 15 rows, the 14 news saved locally plus
        // the loading row.
        list.setSelection(10);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 15);
        assertEquals(14, new Select().from(News.class).execute().size());
    }

    /** Also: the newest article has no image. */
    @Test
    public void opensAnArticleAndStepsToPreviousAndNext() throws Exception {
        // A news item with a title and content but no image field becomes the newest item, id 16.
        JsonObject bare = new JsonObject();
        bare.addProperty("title", "Without a picture");
        bare.addProperty("content", "<p>Text</p>");
        backend.add("newses", bare);
        final MainActivity main = enter();
        // Row 0 is the newest item; open returns only once article 16 is the resumed fragment in
        // the container.
        View head = head(open(main, 0, 16L));
        assertEquals("Without a picture", text(head, R.id.article_title));
        // With no image on the article, the header hides its image view entirely instead of
        // leaving an empty space.
        assertEquals(View.GONE, head.findViewById(R.id.article_image).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_items).getVisibility());
        // Back while a video plays full screen closes the video, not the article.
        shadowOf((WebView) head.findViewById(R.id.article_text)).getWebChromeClient()
                .onShowCustomView(new View(main), () -> { });
        // Back is pressed while the chrome client holds a custom view, so it should only hide
        // video_layout.
        main.onBackPressed();
        TestSupport.idleUntil(() -> main.findViewById(R.id.video_layout).getVisibility() == View.GONE);
        // The article must still be id 16 after the video closes.
        shown(main, 16L);
        // The newest article has no next article, so its next button is invisible but still takes
        // up its place.
        assertEquals(View.INVISIBLE, head.findViewById(R.id.nextArticle).getVisibility());
        // Previous steps to the older article, id 15.
        head.findViewById(R.id.previousArticle).performClick();
        head = head(shown(main, 15L));
        assertEquals("Fan day at the training ground", text(head, R.id.article_title));
        // Next on article 15 returns to the newest, 16.
        head.findViewById(R.id.nextArticle).performClick();
        shown(main, 16L);
    }

    /** Also: the header's dialog on an article without comments. */
    @Test
    public void likesDislikesAndUndoesOnAnArticle() throws Exception {
        final MainActivity main = enter();
        // Row 1 of the news list is article 14; row 0 of the article's own list is its header.
        ListView list = list(open(main, 1, 14L));
        longPress(list, 0);
        // On an article the fan has not voted on, the header offers the favourite first and then
        // both votes.
        assertEquals(Arrays.asList("Add to Favorites", "Like", "Dislike"), choices());
        choose("Like");
        // One like and no dislikes gives 1 of 1 votes, shown as 100%.
        waitForText(main, R.id.txt_likes_percent, "100%");
        assertEquals(1, news(14L).getLikes().intValue());
        // Tapping the likes percentage opens the same dialog, which now offers to undo the like
        // instead of both votes.
        main.findViewById(R.id.txt_likes_percent).performClick();
        assertEquals(Arrays.asList("Add to Favorites", "Undo Like"), choices());
        choose("Undo Like");
        waitForText(main, R.id.txt_likes_percent, "0%");
        // Undoing deletes the local Like row, not only the count.
        assertEquals(0, new Select().from(Like.class).execute().size());
        longPress(list, 0);
        choose("Dislike");
        waitForText(main, R.id.txt_dislikes_percent, "100%");
        // The dislike has to reach the server record with id 14.
        assertEquals(1, served("newses", 14).get("dislikes").getAsInt());
    }

    /** A comment arrives by push (UPDATE_ARTICLES); also, the last comment gets its dialog. */
    @Test
    public void likesDislikesAndUndoesOnAComment() throws Exception {
        MainActivity main = enter();
        // No item was added in this test, so row 0 is article 15, which opens with one seeded
        // comment.
        final ListView list = list(open(main, 0, 15L));
        // The seed comment comes with the opened article; a pushed one brings the next.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        // The comment is stored on the server first, so the refresh started by the posted event
        // can fetch it.
        JsonObject pushed = new JsonObject();
        pushed.addProperty("user_id", 3);
        pushed.addProperty("objectId", 15);
        pushed.addProperty("content", "Again!");
        pushed.addProperty("type", "0");
        backend.add("comments", pushed);
        // Posting a RequestUIEvent that carries a Comment for article 15 plays the role of the
        // push; the list then holds header, two comments and footer.
        EventBus.getDefault().post(new RequestUIEvent(new Comment(3L, 15L, "Again!", "0")));
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 4);
        // The comment counter counts comments only, so 4 rows give "2".
        assertEquals("2", text(main, R.id.txtComments));
        // Row 2 is the pushed comment, the last one before the footer.
        longPress(list, 2);
        assertEquals(Arrays.asList("Like", "Dislike"), choices());
        choose("Dislike");
        // Votes are checked on the local comment with remote id 2: a dislike gives (0, 1), its
        // undo gives (0, 0), and then a like gives (1, 0).
        waitForCommentVotes(0, 1);
        longPress(list, 2);
        assertEquals(Arrays.asList("Undo Dislike"), choices());
        choose("Undo Dislike");
        waitForCommentVotes(0, 0);
        longPress(list, 2);
        choose("Like");
        waitForCommentVotes(1, 0);
    }

    @Test
    public void addsAndRemovesAFavourite() throws Exception {
        final MainActivity main = enter();
        // Row 2 is article 13; the favourite is added from its header.
        longPress(list(open(main, 2, 13L)), 0);
        choose("Add to Favorites");
        waitForRows(Favorites.class, 1);
        // The favourites section shows the one favourite plus one more row, so 2 rows in all.
        main.showSection(MainActivity.SECTION_FAVORITES);
        waitForList(main, 2);
        assertEquals(13L, backend.list("favorites").get(0).getAsJsonObject().get("object_id").getAsLong());
        // In the favourites list, row 0 is article 13 again.
        longPress(list(open(main, 0, 13L)), 0);
        assertEquals("Remove from Favorites", choices().get(0));
        choose("Remove from Favorites");
        waitForRows(Favorites.class, 0);
        // Back returns to favourites, which is now down to its one non-article row.
        main.onBackPressed();
        waitForList(main, 1);
        assertEquals(0, backend.list("favorites").size());
    }

    @Test
    public void writesAComment() throws Exception {
        MainActivity main = enter();
        // Row 3 is article 12, which has no comments, so header and footer are its only rows.
        ListView list = list(open(main, 3, 12L));
        // Text of only spaces counts as empty and is refused with a toast.
        writeComment(list, "  ");
        assertEquals("Write a comment first", ShadowToast.getTextOfLatestToast());
        writeComment(list, "Up the club\nalways");
        waitForRows(Comment.class, 1);
        TestSupport.idleUntil(() -> "Comment sent".equals(ShadowToast.getTextOfLatestToast()));
        // Header, the new comment and the footer.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("1", text(main, R.id.txtComments));
        // The server list holds two seeded comments before this one, so index 2 is the new
        // comment; its newline is sent as an HTML break.
        assertEquals("Up the club<br />always", backend.list("comments").get(2).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void deletesOwnComment() throws Exception {
        MainActivity main = enter();
        ListView list = list(open(main, 3, 12L));
        writeComment(list, "Mine");
        waitForRows(Comment.class, 1);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        // Row 1 is the fan's own comment, so Delete Comment comes before the vote choices.
        longPress(list, 1);
        assertEquals(Arrays.asList("Delete Comment", "Like", "Dislike"), choices());
        choose("Delete Comment");
        waitForRows(Comment.class, 0);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("0", text(main, R.id.txtComments));
        // After the delete only the two seeded comments stay on the server.
        assertEquals(2, backend.list("comments").size());
    }

    @Test
    public void guestLogsInToComment() {
        // A guest gets the same first page of 11 rows, and row 0 is article 15.
        MainActivity main = TestSupport.enterAsGuest();
        waitForList(main, 11);
        ListView list = list(open(main, 0, 15L));
        View footer = footer(list);
        // A guest's footer hides the comment form and shows a login button.
        assertEquals(View.GONE, footer.findViewById(R.id.create_comment_layout).getVisibility());
        footer.findViewById(R.id.btnLoginToComment).performClick();
        assertFalse(Config.userLogged);
        // The login button finishes MainActivity and starts LoginActivity, still without a user
        // signed in.
        assertTrue(main.isFinishing());
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = TestSupport.launch(LoginActivity.class, intent);
        assertFalse(Config.userLogged);
        assertTrue(login.findViewById(R.id.btnFacebook).isShown());
    }

    // ----- as the user does it -----

    private static MainActivity enter() throws Exception {
        // Signs in as the test fan and returns once the first page of news, ten items plus the
        // loading row, is shown.
        MainActivity main = TestSupport.enterWithFacebook(TestSupport.FAN);
        waitForList(main, 11);
        return main;
    }

    private static ListView waitForList(final MainActivity main, final int rows) {
        TestSupport.idleUntil(() -> {
            ListView list = (ListView) main.findViewById(R.id.list_article);
            // The opened article's view also holds a list with the id R.id.list_article, so the
            // check waits until no ArticleExpandedFragment is in the container and the id can only
            // match the news list.
            return list != null && !(shownFragment(main) instanceof ArticleExpandedFragment)
                    && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return (ListView) main.findViewById(R.id.list_article);
    }

    /** Taps the news row at position and waits for the article id to be shown. */
    private static ArticleExpandedFragment open(MainActivity main, int position, Long id) {
        // The click passes a null view and uses the position as the id.
        ListView list = (ListView) main.findViewById(R.id.list_article);
        list.performItemClick(null, position, position);
        return shown(main, id);
    }

    private static ArticleExpandedFragment shown(final MainActivity main, final Long id) {
        // The fragment must be resumed and carry the expected article id in its arguments; the id
        // is boxed as a Long so that equals compares it with the boxed long from the Bundle.
        TestSupport.idleUntil(() -> shownFragment(main) instanceof ArticleExpandedFragment
                && shownFragment(main).isResumed()
                && id.equals(shownFragment(main).getArguments().getLong(Config.KEY_ARTICLE_ID)));
        return (ArticleExpandedFragment) shownFragment(main);
    }

    private static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ListView list(ArticleExpandedFragment article) {
        return (ListView) article.getView().findViewById(R.id.list_article);
    }

    private static View head(ArticleExpandedFragment article) {
        // Asks the adapter for row 0 with no view to reuse.
        ListView list = list(article);
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Scrolls to the comment form at the end: ButterKnife ignores further clicks until a click's
     * view, attached to the window, has run its posted re-enable.
     */
    private static View footer(final ListView list) {
        // The last adapter row is the comment form.
        final View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        list.setSelection(list.getAdapter().getCount() - 1);
        TestSupport.idleUntil(() -> footer.isAttachedToWindow());
        return footer;
    }

    private static void writeComment(ListView list, String text) {
        View footer = footer(list);
        ((EditText) footer.findViewById(R.id.article_expanded_comment_content)).setText(text);
        footer.findViewById(R.id.btnSendComment).performClick();
        // Runs the looper after the click so the work it posts is done before the next click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly with a null view and the position as the id, with no touch
        // events involved.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** The rows of the dialog just opened. */
    private static List<String> choices() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails with a message when no dialog is showing rather than with a null pointer.
        assertTrue("no dialog opened", dialog != null && dialog.isShowing());
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static void choose(String row) {
        int index = choices().indexOf(row);
        // Fails naming the missing row instead of clicking index -1.
        if (index < 0) {
            fail(row + " not offered");
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static String text(Object in, int id) {
        // Accepts a View or a MainActivity; any other object fails the cast.
        View view = in instanceof View ? ((View) in).findViewById(id) : ((MainActivity) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void waitForText(final MainActivity main, final int id, final String expected) {
        TestSupport.idleUntil(() -> expected.equals(text(main, id)));
    }

    private static void waitForRows(final Class<? extends com.activeandroid.Model> type, final int rows) {
        // Counts every row of the model's table, whatever it belongs to.
        TestSupport.idleUntil(() -> new Select().from(type).execute().size() == rows);
    }

    private static void waitForCommentVotes(final int likes, final int dislikes) {
        TestSupport.idleUntil(() -> {
            // The comment is looked up by remote id 2, the second comment on article 15.
            Comment c = new Select().from(Comment.class).where("remote_id = ?", 2L).executeSingle();
            return c.getLikes() == likes && c.getDislikes() == dislikes;
        });
    }

    /**
     * Finds a server record of the given kind by id, or fails the test naming both.
     */
    private JsonObject served(String kind, long id) {
        for (com.google.gson.JsonElement e : backend.list(kind)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(kind + " " + id + " not on the server");
    }

    private static News news(Long id) {
        // The local News row with the given remote id.
        return new Select().from(News.class).where("remote_id = ?", id).executeSingle();
    }
}
