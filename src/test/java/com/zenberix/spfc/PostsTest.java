/*
 * Robolectric tests of the posts section: a fan signed in through Facebook, or a guest, lists
 * posts, opens one with its comments, creates, votes on and deletes posts and comments. Each test
 * checks both the rows shown and the backend's "posts" and "comments" lists. openPosts, or the
 * guest test, must run first because it sets the main field that list, position and openPost read.
 * A fresh list() lookup is made wherever the shown list may have been replaced, since the posts
 * list and an opened post use the same view id. The dialog helpers read the latest AlertDialog, so
 * they follow the press that opened it.
 */
package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.fragment.ArticleFragment;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.Post;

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

import standin.BackendServer;

/** Posts, their comments, likes and favourites: a signed-in fan in the Posts section. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /**
     * Per-test server, seeded with add and read with list.
     */
    private BackendServer backend;
    /**
     * Set by openPosts or by the guest test; null until then.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Runs work still queued on the main looper while the activities are open, before they are
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.closeAll();
        backend.stop();
    }

    @Test
    public void browsesPostsAndLoadsOlderOnes() throws Exception {
        // Ten posts by user 3; i % 9 + 1 gives days 1 to 9, with i = 9 wrapping to day 1, so every
        // date string keeps a single-digit day.
        for (int i = 0; i < 10; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("user_id", 3);
            post.addProperty("title", "Newer " + i);
            post.addProperty("last_comment", "2026-12-0" + (i % 9 + 1) + " 10:00:00");
            backend.add("posts", post);
        }
        final ListView posts = openPosts();
        // The ten new posts fill the first page, plus the loading row.
        assertEquals(11, posts.getAdapter().getCount());
        // Scrolling to the end binds the loading row, which asks for the older page.
        TestSupport.idleUntil(() -> {
            // Selection is set again on each poll, so the loading row is bound even when the list
            // changed since the last poll.
            posts.setSelection(posts.getAdapter().getCount() - 1);
            return posts.getAdapter().getCount() == 14;
        });
        // An older seeded post is listed only after the older page loaded; position fails if it is
        // absent.
        position("Who plays left back?");
    }

    @Test
    public void opensAPostWithItsComments() throws Exception {
        // a comment whose author is no longer on the server, so no user row comes with it
        JsonObject orphan = new JsonObject();
        // User 99 and post 4, the post opened next, which has one seeded comment, so it now shows
        // two.
        orphan.addProperty("user_id", 99);
        orphan.addProperty("objectId", 4);
        orphan.addProperty("type", "1");
        orphan.addProperty("content", "First!");
        backend.add("comments", orphan);
        openPosts();
        // Waits for header, the two comments and the footer.
        ListView post = openPost("Great win!", 2);
        View header = row(post, 0);
        assertEquals("Great win!", text(header, R.id.post_title));
        assertEquals("Ana Torcedora", text(header, R.id.post_exp_item_user));
        // A comment with no matching user row is shown as anonymous.
        assertEquals("Anonymous", text(row(post, 1), R.id.comment_item_user));
        // Row 2 is the seeded comment, shown with its author's name.
        View comment = row(post, 2);
        assertEquals("Bruno Lima", text(comment, R.id.comment_item_user));
        assertTrue(text(comment, R.id.comment_text).contains("Agreed, what a game."));
    }

    @Test
    public void createsAPostThatShowsInMyPostsAndDeletesIt() throws Exception {
        openPosts();
        // A signed-in fan is offered the create button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnCreatePost).getVisibility());
        click(main.findViewById(R.id.btnCreatePost));
        TestSupport.idleUntil(() -> main.findViewById(R.id.btnSendPost) != null);
        View send = main.findViewById(R.id.btnSendPost);
        // Each send with a field still empty is refused with a toast naming the missing field,
        // title before text.
        click(send);
        assertEquals("Title missing", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.create_post_title)).setText("Bus to the final");
        click(send);
        assertEquals("Text missing", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.create_post_text)).setText("Who comes?\nWe leave at 6.");
        click(send);
        // After creation the shown list holds the new post and one more row.
        TestSupport.idleUntil(() -> list() != null && list().getAdapter().getCount() == 2);
        assertEquals("Post created", ShadowToast.getTextOfLatestToast());
        assertEquals("Bus to the final", ((Post) list().getAdapter().getItem(0)).getTitle());
        JsonObject sent = serverPost("Bus to the final");
        assertEquals("Who comes?<br />We leave at 6.", sent.get("content").getAsString());
        // The post is sent with the signed-in user's remote id.
        assertEquals((long) Config.currentUser.getRemoteId(), sent.get("user_id").getAsLong());

        longPress(list(), 0);
        // The fan's own post also offers Delete Post, listed last.
        assertEquals(Arrays.asList("Like", "Dislike", "Delete Post"), choices());
        choose("Delete Post");
        TestSupport.idleUntil(() -> list().getAdapter().getCount() == 1);
        // serverPost returns null once the post is gone from the server.
        assertEquals(null, serverPost("Bus to the final"));
    }

    @Test
    public void aPostCreatedAfterTheFanMovedOnLeavesThemWhereTheyWent() throws Exception {
        openPosts();
        click(main.findViewById(R.id.btnCreatePost));
        TestSupport.idleUntil(() -> main.findViewById(R.id.btnSendPost) != null);
        ((EditText) main.findViewById(R.id.create_post_title)).setText("Bus to the final");
        ((EditText) main.findViewById(R.id.create_post_text)).setText("Who comes?");
        // The fan leaves for the news section before the create request has been handled.
        main.findViewById(R.id.btnSendPost).performClick();
        main.showSection(MainActivity.SECTION_NEWS);
        // Waits until the post is saved locally, then runs what is left on the looper.
        TestSupport.idleUntil(() -> new Select().from(Post.class).where("title = ?", "Bus to the final").executeSingle() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing the creation must not take the fan back from the news list.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ArticleFragment);
        assertFalse(Config.showSpecialPage);
    }

    @Test
    public void guestIsOfferedNoNewPost() {
        main = TestSupport.enterAsGuest();
        main.showSection(MainActivity.SECTION_POSTS);
        TestSupport.idleUntil(() -> list() != null && list().getAdapter().getCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A guest gets no create button at all.
        assertEquals(View.GONE, main.findViewById(R.id.btnCreatePost).getVisibility());
    }

    @Test
    public void likesDislikesAndUndoesOnAPost() throws Exception {
        ListView posts = openPosts();
        int trip = position("Away trip");
        // a like that an earlier account left on this device
        Like earlier = new Like(99L, ((Post) posts.getAdapter().getItem(trip)).getRemoteId(), "1", "1");
        earlier.setRemoteId(900L);
        earlier.save();
        longPress(posts, trip);
        // Both votes are still offered, so the other account's like does not count as the fan's.
        assertEquals(Arrays.asList("Like", "Dislike"), choices());
        choose("Like");
        // Row views may be rebound, so the row is fetched again on each poll.
        TestSupport.idleUntil(() -> "1".equals(text(row(posts, trip), R.id.txt_likes_counter)));
        assertEquals(1, serverPost("Away trip").get("likes").getAsInt());
        longPress(posts, trip);
        assertEquals(Arrays.asList("Undo Like"), choices());
        choose("Undo Like");
        TestSupport.idleUntil(() -> "0".equals(text(row(posts, trip), R.id.txt_likes_counter)));
        assertEquals(0, serverPost("Away trip").get("likes").getAsInt());

        // The same from the opened post: its header, then the bar above it.
        ListView post = openPost("Away trip", 0);
        View header = row(post, 0);
        // In the opened post the header's likes area opens the vote dialog.
        click(header.findViewById(R.id.likes_layout));
        choose("Dislike");
        TestSupport.idleUntil(() -> "100%".equals(text(header, R.id.txt_dislikes_percent)));
        // The bar above the list shows the same share as the header.
        assertEquals("100%", ((TextView) main.findViewById(R.id.txt_dislikes_percent)).getText().toString());
        assertEquals(1, serverPost("Away trip").get("dislikes").getAsInt());
        // Tapping the bar's likes percentage opens the dialog too, which now offers the undo.
        click(main.findViewById(R.id.txt_likes_percent));
        assertEquals(Arrays.asList("Undo Dislike"), choices());
        choose("Undo Dislike");
        TestSupport.idleUntil(() -> "0%".equals(text(header, R.id.txt_dislikes_percent)));
        assertEquals(0, serverPost("Away trip").get("dislikes").getAsInt());
    }

    @Test
    public void likesDislikesAndUndoesOnAComment() throws Exception {
        openPosts();
        ListView post = openPost("Great win!", 1);
        // Row 1 is the post's one comment, id 3 on the server.
        longPress(post, 1);
        assertEquals(Arrays.asList("Like", "Dislike"), choices());
        choose("Like");
        TestSupport.idleUntil(() -> "1".equals(text(row(post, 1), R.id.comment_item_likes_counter)));
        assertEquals(1, serverComment(3).get("likes").getAsInt());
        // The row's own counters open the same choices.
        click(row(post, 1).findViewById(R.id.likes_layout));
        assertEquals(Arrays.asList("Undo Like"), choices());
        choose("Undo Like");
        // Waits for both the server count and the row, as the row is redrawn separately from the
        // request.
        TestSupport.idleUntil(() -> serverComment(3).get("likes").getAsInt() == 0
                && "0".equals(text(row(post, 1), R.id.comment_item_likes_counter)));
        click(row(post, 1).findViewById(R.id.likes_layout));
        choose("Dislike");
        TestSupport.idleUntil(() -> "1".equals(text(row(post, 1), R.id.comment_item_dislikes_counter)));
        assertEquals(1, serverComment(3).get("dislikes").getAsInt());
    }

    @Test
    public void writesACommentAndDeletesIt() throws Exception {
        openPosts();
        // This post has no comments, so it opens with only header and footer.
        ListView post = openPost("Who plays left back?", 0);
        // The last row is the comment form.
        View footer = row(post, post.getAdapter().getCount() - 1);
        click(footer.findViewById(R.id.btnSendComment));
        assertEquals("Write a comment first", ShadowToast.getTextOfLatestToast());
        ((EditText) footer.findViewById(R.id.post_expanded_comment_content)).setText("Silva\nfor sure");
        click(footer.findViewById(R.id.btnSendComment));
        // Header, the new comment and the footer.
        TestSupport.idleUntil(() -> post.getAdapter().getCount() == 3);
        assertEquals("Comment sent", ShadowToast.getTextOfLatestToast());
        assertTrue(text(row(post, 1), R.id.comment_text).contains("Silva"));
        // The last server comment is the one just sent; its newline is sent as an HTML break.
        JsonObject sent = backend.list("comments").get(backend.list("comments").size() - 1).getAsJsonObject();
        assertEquals("Silva<br />for sure", sent.get("content").getAsString());
        // objectId is the opened post's id, 2.
        assertEquals(2, sent.get("objectId").getAsLong());

        longPress(post, 1);
        // The fan's own comment offers Delete Comment before the vote choices.
        assertEquals(Arrays.asList("Delete Comment", "Like", "Dislike"), choices());
        choose("Delete Comment");
        TestSupport.idleUntil(() -> post.getAdapter().getCount() == 2);
        // serverComment returns null once the comment is gone from the server.
        assertEquals(null, serverComment(sent.get("id").getAsLong()));
    }

    @Test
    public void commentsCountVotesFromNoneAndCompareFieldByField() throws Exception {
        openPosts();
        // a comment as the four-argument constructor makes it, without counts
        Comment fresh = new Comment(3L, 4L, "Hi", "1");
        fresh.setRemoteId(90L);
        fresh.save();
        // A like for comment 90 must leave its count at 1, starting from none.
        Comment.addLikesInComment(new Like(2L, 90L, "1", "2"));
        assertEquals(1, (int) new Select().from(Comment.class).where("remote_id = ?", 90L).executeSingle().getLikes());

        // Comments with equal fields are equal; a different content makes them unequal.
        assertEquals(new Comment(3L, 4L, "Hi", "1"), new Comment(3L, 4L, "Hi", "1"));
        assertNotEquals(new Comment(3L, 4L, "Hi", "1"), new Comment(3L, 4L, "Bye", "1"));
    }

    /** Signs in as the fan and opens the Posts section once the synced posts show. */
    private ListView openPosts() throws Exception {
        // Sets main, which the list helpers read, then opens the Posts section.
        main = TestSupport.enterWithFacebook(TestSupport.FAN);
        main.showSection(MainActivity.SECTION_POSTS);
        // More than one row means at least one post beside the loading row.
        TestSupport.idleUntil(() -> list() != null && list().getAdapter().getCount() > 1);
        return list();
    }

    /** Taps a post in the list and waits for it to show with its comments. */
    private ListView openPost(String title, int comments) {
        final ListView posts = list();
        // Only a listed post can be opened; position fails otherwise.
        int p = position(title);
        posts.performItemClick(null, p, p);
        // The opened post's list has the same id as the posts list, so the wait needs a different
        // ListView with the post's comments plus header and footer.
        TestSupport.idleUntil(() -> list() != null && list() != posts
                && list().getAdapter().getCount() == comments + 2);
        return list();
    }

    private ListView list() {
        // Looks up by id each time, so it returns whichever list, posts or an opened post, is
        // shown now.
        return (ListView) main.findViewById(R.id.list_post);
    }

    private int position(String title) {
        ListAdapter adapter = list().getAdapter();
        // The last row is the loading row, not a Post, so the loop stops before it.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            if (title.equals(((Post) adapter.getItem(i)).getTitle())) return i;
        }
        throw new AssertionError(title + " not listed");
    }

    /** Taps and lets the main looper run: ButterKnife takes no further click until it has. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the row and returns the row as shown. */
    private static View row(ListView list, int position) {
        TestSupport.idleUntil(() -> {
            // Outside touch mode the list passes over an unselectable header to the next row; set from the
            // list's bottom, that row is pulled up under the header, which so comes on screen.
            list.setSelectionFromTop(position, position < list.getHeaderViewsCount() ? list.getHeight() : 0);
            // The row counts as shown once it lies between the first and last visible positions.
            return position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition();
        });
        // Child views are indexed from the first visible position, not the adapter's.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    private static List<String> choices() {
        // The items are the dialog's row texts as strings.
        ListAdapter adapter = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add((String) adapter.getItem(i));
        return out;
    }

    private static void choose(String choice) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The row is picked by its index among the current choices.
        shadowOf(dialog).clickOnItem(choices().indexOf(choice));
    }

    private static String text(View parent, int id) {
        // The view must be a TextView inside parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private JsonObject serverPost(String title) {
        for (JsonElement e : backend.list("posts")) {
            // The first server post with the title, or null when none matches.
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject serverComment(long id) {
        for (JsonElement e : backend.list("comments")) {
            // The server comment with the id, or null when none matches.
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }
}
