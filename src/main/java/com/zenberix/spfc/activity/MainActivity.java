/*
 * Hosts the signed-in part of the app. onCreate makes sure Config holds a user, and otherwise goes
 * back to LoginActivity. The options menu maps to section ids. showSection replaces the
 * container's fragment and clears the back stack, while article and post details are pushed on top
 * of a section. Fragments ask for server work by calling public methods or by posting EventBus
 * events. Each request runs through the SpiceManager, saves its result with ActiveAndroid models
 * or Bulk, and posts UpdateUIEvent_ so views reload from the database. The live section logs in
 * through LoginTask, and onLoginDone joins the chat room on a worker thread that stores incoming
 * messages as LiveUserComment rows.
 */
package com.zenberix.spfc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusShare;
import com.dspot.declex.event.UpdateUIEvent_;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.db.Bulk;
import com.zenberix.spfc.event.HideVideo;
import com.zenberix.spfc.event.RequestAction;
import com.zenberix.spfc.event.RequestNews;
import com.zenberix.spfc.event.RequestPosts;
import com.zenberix.spfc.event.ShowInterstitialEvent;
import com.zenberix.spfc.event.share.AndroidShare;
import com.zenberix.spfc.event.share.FacebookShare;
import com.zenberix.spfc.event.share.GoogleShare;
import com.zenberix.spfc.fragment.ArticleExpandedFragment;
import com.zenberix.spfc.fragment.ArticleFragment;
import com.zenberix.spfc.fragment.CreatePostFragment;
import com.zenberix.spfc.fragment.LiveMatchCommentsFragment;
import com.zenberix.spfc.fragment.MatchesFragment_;
import com.zenberix.spfc.fragment.OptionsFragment;
import com.zenberix.spfc.fragment.PostExpandedFragment;
import com.zenberix.spfc.fragment.PostFragment;
import com.zenberix.spfc.fragment.TableFragment;
import com.zenberix.spfc.gcm.RegisterGCM;
import com.zenberix.spfc.network.SpiceService;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Favorites;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.LiveUserComment;
import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.NewsBundle;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.object.PostBundle;
import com.zenberix.spfc.request.CreateFavoriteRequest;
import com.zenberix.spfc.request.CreateLikeRequest;
import com.zenberix.spfc.request.DeleteCommentRequest;
import com.zenberix.spfc.request.DeleteFavoriteRequest;
import com.zenberix.spfc.request.DeleteLikeRequest;
import com.zenberix.spfc.request.DeletePostRequest;
import com.zenberix.spfc.request.GetFavoritesRequest;
import com.zenberix.spfc.request.GetMiniNewsRequest;
import com.zenberix.spfc.request.GetMiniPostsRequest;
import com.zenberix.spfc.request.ShowNewsRequest;
import com.zenberix.spfc.request.ShowPostRequest;
import com.zenberix.spfc.util.LoginTask;
import com.zenberix.spfc.wrapper.GoogleAnalyticsHelper;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

import java.io.Serializable;
import java.util.Random;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Main screen: one section at a time in R.id.container, picked from the options menu. It runs
 * the server actions the fragments ask for and the live match chat.
 */
public class MainActivity extends AppCompatActivity implements LoginTask.ILoginListener {

    /**
     * Section ids are also the menu item ids and indexes into SECTIONS, so they must stay 0 to 7
     * in the same order as the labels.
     */
    public static final int SECTION_NEWS = 0;
    public static final int SECTION_FAVORITES = 1;
    public static final int SECTION_POSTS = 2;
    public static final int SECTION_MY_POSTS = 3;
    public static final int SECTION_MATCHES = 4;
    public static final int SECTION_TABLE = 5;
    public static final int SECTION_LIVE = 6;
    public static final int SECTION_OPTIONS = 7;
    /**
     * Indexed by section id: SECTIONS[4] is "Matches", the label of SECTION_MATCHES.
     */
    private static final String[] SECTIONS = {"News", "Favourites", "Posts", "My posts", "Matches",
            "Table", "Live match", "Options"};

    /**
     * shownLink fills %s with shownType ("news" or "post") and %d with shownId.
     */
    private static final String SHARE_URL = "http://app.newsportal.example/al/%s/gremio/%d";

    private SpiceManager spiceManager = new SpiceManager(SpiceService.class);
    private InterstitialAd interstitial;
    private Random random = new Random();
    /**
     * Set by the chat thread in onLoginDone and read by onEventBackgroundThread on an EventBus
     * thread; it stays null until onLoginDone has run.
     */
    private MultiUserChat chatRoom;

    /** Oldest local id below which a page was last asked, so a loading row asks once per page. */
    private Long newsPage, postsPage;

    /** The article ("news") or post shown, for sharing. */
    private String shownType;
    /**
     * Set by showExpanded each time a detail is shown, and read by the share handlers through
     * shownTitle and shownLink.
     */
    private Long shownId;

    /**
     * Asks the fragment in the container before back goes on; false consumes the press.
     */
    public interface BackPressedListener {
        /**
         * Called by onBackPressed on the fragment shown in R.id.container.
         */
        boolean canGoBack();
    }

    /** Chat text to send to the room: the sender's User JSON, "|", the text. */
    public static class XMPPSendMessage {
        /**
         * Sent unchanged as the message body by onEventBackgroundThread.
         */
        private String data;

        public XMPPSendMessage(String data) {
            this.data = data;
        }
    }

    /** Posted after each chat login and room join, whether it worked or not. */
    public static class XMPPConnectionEvent {}

    /** Posted after a chat message has been stored. */
    public static class XMPPNewMessage {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new GoogleAnalyticsHelper(this);
        // A guest exists only in memory: reload the stored user only when none is set.
        if (Config.currentUser == null) {
            Config.load(this);
        }
        // Still null after loading means there is no stored user, so the screen is handed back to
        // login.
        if (Config.currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Returning before registering on EventBus makes the isRegistered check in onDestroy
            // skip the chat teardown for this instance.
            return;
        }
        // Needed for the onEventMainThread and onEventBackgroundThread handlers below.
        EventBus.getDefault().register(this);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
        // Loading the next ad when one closes keeps isLoaded true for the next
        // ShowInterstitialEvent.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());

        // Push registration runs only for a logged-in user, not for a guest.
        if (Config.userLogged) {
            new RegisterGCM(this).execute();
        }

        // On recreation the fragment manager restores the fragments, and the intent has already
        // been handled.
        if (savedInstanceState == null) {
            showSection(SECTION_NEWS);
            // Runs after showSection, so a detail opened from the intent sits on top of News and
            // back returns to News.
            openFromIntent(getIntent());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        spiceManager.start(this);
        GoogleAnalyticsHelper.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        spiceManager.shouldStop();
        GoogleAnalyticsHelper.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Shutting down the shared connection only makes sense for an instance that set itself up
        // fully.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            final org.jivesoftware.smack.tcp.XMPPTCPConnection connection = Config.connection;
            // Config.connection is cleared at once, and the disconnect runs on a thread of its own
            // because the main thread must not do network I/O.
            Config.connection = null;
            if (connection != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connection.disconnect();
                    }
                }).start();
            }
        }
        super.onDestroy();
    }

    public SpiceManager getSpiceManager() {
        return spiceManager;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id i equals the section id, which onOptionsItemSelected passes straight to
        // showSection.
        for (int i = 0; i < SECTIONS.length; i++) {
            menu.add(Menu.NONE, i, i, SECTIONS[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showSection(item.getItemId());
        return true;
    }

    /**
     * Shows a section in place of whatever is shown, with an empty back stack.
     */
    public void showSection(int section) {
        // An id outside 0 to 7 matches no case, and nothing changes.
        switch (section) {
            case SECTION_NEWS:
            case SECTION_FAVORITES:
                // News and Favourites share ArticleFragment, and this flag tells it which list to
                // show. Favourites also fetches the user's favourites, which refresh the list
                // through UpdateUIEvent_.
                Config.showSpecialPage = section == SECTION_FAVORITES;
                if (Config.showSpecialPage) {
                    loadFavorites();
                }
                show(new ArticleFragment());
                break;
            case SECTION_POSTS:
            case SECTION_MY_POSTS:
                showPostsFragment(section == SECTION_MY_POSTS);
                break;
            case SECTION_MATCHES:
                show(MatchesFragment_.builder().build());
                break;
            case SECTION_TABLE:
                show(new TableFragment());
                break;
            case SECTION_LIVE:
                // Logs in only when Config has no ready connection. The fragment is shown at once
                // and waits for XMPPConnectionEvent, which onLoginDone and onLoginError both post.
                if (!Config.connectionIsReadyToBeUsed()) {
                    LoginTask loginTask = new LoginTask(this);
                    loginTask.setLoginListener(this);
                    loginTask.execute((String) null, null);
                }
                show(new LiveMatchCommentsFragment(false));
                break;
            case SECTION_OPTIONS:
                show(new OptionsFragment());
                break;
        }
    }

    private void show(Fragment fragment) {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back stack entry, so
        // back from a section leaves the activity instead of reopening a detail from the previous
        // section.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    private void showOnTop(Fragment fragment) {
        // Adding to the back stack lets back return to the section underneath.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }

    public void showArticleExpandedFragment(Long id) {
        // The detail shows at once from whatever is stored, and the fetch below refreshes it
        // through UpdateUIEvent_.
        showExpanded(new ArticleExpandedFragment(), Config.KEY_ARTICLE_ID, "news", id);
        // The synced data holds no comments: they come with the news.
        loadNews(id, false);
    }

    public void showPostExpandedFragment(Long id) {
        showExpanded(new PostExpandedFragment(), Config.KEY_POST_ID, "post", id);
        // The synced data holds no comments: they come with the post.
        loadPost(id, false);
    }

    /** Shows an article ("news") or a post on top of the section. */
    private void showExpanded(Fragment fragment, String key, String type, Long id) {
        Bundle args = new Bundle();
        args.putLong(key, id);
        fragment.setArguments(args);
        // Recorded so the share events share whatever detail is shown now.
        shownType = type;
        shownId = id;
        showOnTop(fragment);
    }

    public void showCreatePostFragment() {
        showOnTop(new CreatePostFragment());
    }

    /**
     * true shows only the user's own posts.
     */
    public void showPostsFragment(boolean onlyMine) {
        // PostFragment reads this flag to pick all posts or only the user's own.
        Config.showSpecialPage = onlyMine;
        show(new PostFragment());
    }

    /**
     * Opens the item a deep link ("deeplink.type", "deeplink.id") or a push notification ("type",
     * "id") names.
     */
    private void openFromIntent(Intent intent) {
        String type = intent.getStringExtra("deeplink.type");
        // Zero means no id, and the news and post checks below skip it.
        long id = intent.getLongExtra("deeplink.id", 0);
        if (type == null) {
            type = intent.getStringExtra("type");
            // Push ids arrive as a Serializable. Anything other than a Long, such as a missing
            // extra or a String, reads as 0.
            Serializable notificationId = intent.getSerializableExtra("id");
            id = notificationId instanceof Long ? (Long) notificationId : 0;
        }
        // Goal and start pushes open the live section and need no id.
        if ("goal".equals(type) || "start".equals(type)) {
            showSection(SECTION_LIVE);
        } else if ("news".equals(type) && id != 0) {
            loadNews(id, true);
        } else if ("post".equals(type) && id != 0) {
            loadPost(id, true);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible video takes the press first: HideVideo is posted and nothing else happens.
        if (findViewById(R.id.video_layout).getVisibility() == View.VISIBLE) {
            HideVideo.post();
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Fragments that don't implement BackPressedListener always let back go on.
        if (fragment instanceof BackPressedListener && !((BackPressedListener) fragment).canGoBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Fetches a news item with its comments and their authors and stores them; open shows it.
     * A stored item opens at once.
     */
    private void loadNews(final Long id, final boolean open) {
        // A stored item with open set goes through showArticleExpandedFragment, which calls back
        // here with open false, so the item is still refreshed without looping. Otherwise the item
        // is fetched first and, if open, shown only once stored.
        if (open && new Select().from(News.class).where("remote_id = ?", id).executeSingle() != null) {
            showArticleExpandedFragment(id);
            return;
        }
        spiceManager.execute(new ShowNewsRequest(id), new Listener<NewsBundle>() {
            @Override
            public void onRequestSuccess(NewsBundle bundle) {
                // The news is saved before its users and comments, and UpdateUIEvent_ is posted
                // last so views read the complete set.
                bundle.getNews().save();
                Bulk.insertUsers(bundle.getUsers(), false);
                Bulk.insertComments(bundle.getComments(), false);
                if (open) {
                    // Calls showExpanded rather than showArticleExpandedFragment, which would
                    // start a second fetch of the same news.
                    showExpanded(new ArticleExpandedFragment(), Config.KEY_ARTICLE_ID, "news", id);
                }
                UpdateUIEvent_.post();
            }
        });
    }

    private void loadPost(final Long id, final boolean open) {
        // Same flow as loadNews, for posts.
        if (open && new Select().from(Post.class).where("remote_id = ?", id).executeSingle() != null) {
            showPostExpandedFragment(id);
            return;
        }
        spiceManager.execute(new ShowPostRequest(id), new Listener<PostBundle>() {
            @Override
            public void onRequestSuccess(PostBundle bundle) {
                bundle.getPost().save();
                Bulk.insertUsers(bundle.getUsers(), false);
                Bulk.insertComments(bundle.getComments(), false);
                if (open) {
                    showExpanded(new PostExpandedFragment(), Config.KEY_POST_ID, "post", id);
                }
                UpdateUIEvent_.post();
            }
        });
    }

    /**
     * May be called off the main thread.
     */
    public void updatePostExpandedFragment(Long id) {
        loadPost(id, false);
    }

    private void loadFavorites() {
        spiceManager.execute(new GetFavoritesRequest(), new Listener<Favorites.List>() {
            @Override
            public void onRequestSuccess(Favorites.List favorites) {
                for (Favorites favorite : favorites) {
                    // Only favourites of the current user are saved. Config.currentUser is
                    // non-null here because onCreate would otherwise have returned.
                    if (Config.currentUser.getRemoteId().equals(favorite.getUserId())) {
                        favorite.save();
                    }
                }
                UpdateUIEvent_.post();
            }
        });
    }

    public void createLike(Like like) {
        spiceManager.execute(new CreateLikeRequest(like), new Listener<Like>() {
            @Override
            public void onRequestSuccess(Like like) {
                // The Like returned by the server is saved, then added to the counts of the
                // article, post or comment it targets.
                like.save();
                countLike(like, true);
                UpdateUIEvent_.post();
            }
        });
    }

    public void deleteLike(final Long id) {
        spiceManager.execute(new DeleteLikeRequest(id), new Listener<Like>() {
            @Override
            public void onRequestSuccess(Like deleted) {
                // The response body is not used. The local row is found by remote id instead, and
                // a like that isn't stored locally is neither uncounted nor deleted.
                Like like = new Select().from(Like.class).where("remote_id = ?", id).executeSingle();
                if (like != null) {
                    countLike(like, false);
                    // Uncounted before deletion, while the row still names its target.
                    like.delete();
                }
                UpdateUIEvent_.post();
            }
        });
    }

    /**
     * Adds or takes back the vote of a like on its article, post or comment.
     */
    private void countLike(Like like, boolean add) {
        // Any type other than ARTICLE or POST is counted as a like on a comment.
        if (Config.ARTICLE.equals(like.getType())) {
            if (add) News.addLikesInNews(like); else News.deleteLikesInNews(like);
        } else if (Config.POST.equals(like.getType())) {
            if (add) Post.addLikesInPost(like); else Post.deleteLikesInPost(like);
        } else {
            if (add) Comment.addLikesInComment(like); else Comment.deleteLikesInComment(like);
        }
    }

    public void deleteComment(final Long id) {
        spiceManager.execute(new DeleteCommentRequest(id), new Listener<Comment>() {
            @Override
            public void onRequestSuccess(Comment comment) {
                // Only the local row with this remote id is removed, and the response body is
                // ignored.
                new Delete().from(Comment.class).where("remote_id = ?", id).execute();
                UpdateUIEvent_.post();
            }
        });
    }

    public void deletePost(final Long id) {
        spiceManager.execute(new DeletePostRequest(id), new Listener<Post>() {
            @Override
            public void onRequestSuccess(Post post) {
                new Delete().from(Post.class).where("remote_id = ?", id).execute();
                UpdateUIEvent_.post();
            }
        });
    }

    public void onEventMainThread(RequestAction request) {
        Object object = request.getObject();
        // The payload's type depends on the action: a Long id for UPDATE_ARTICLES, DELETE_LIKE,
        // DELETE_FAVORITE and DELETE_COMMENT, a Like for CREATE_LIKE, and a Favorites for
        // CREATE_FAVORITE. Any other type throws ClassCastException at the cast.
        switch (request.getAction()) {
            case UPDATE_ARTICLES:
                loadNews((Long) object, false);
                break;
            case CREATE_LIKE:
                createLike((Like) object);
                break;
            case DELETE_LIKE:
                deleteLike((Long) object);
                break;
            case CREATE_FAVORITE:
                spiceManager.execute(new CreateFavoriteRequest((Favorites) object), new Listener<Favorites>() {
                    @Override
                    public void onRequestSuccess(Favorites favorite) {
                        favorite.save();
                        UpdateUIEvent_.post();
                    }
                });
                break;
            case DELETE_FAVORITE:
                final Long favoriteId = (Long) object;
                // The request is built from the id as an int, while the local delete matches the
                // full Long.
                spiceManager.execute(new DeleteFavoriteRequest(favoriteId.intValue()), new Listener<Favorites>() {
                    @Override
                    public void onRequestSuccess(Favorites favorite) {
                        new Delete().from(Favorites.class).where("remote_id = ?", favoriteId).execute();
                        UpdateUIEvent_.post();
                    }
                });
                break;
            case DELETE_COMMENT:
                deleteComment((Long) object);
                break;
        }
    }

    public void onEventMainThread(RequestNews event) {
        // The lowest stored remote_id marks the page, or 0 when nothing is stored. Example: with
        // the oldest news at 120 and newsPage at 120, a repeated RequestNews returns at once. Once
        // older news arrives and the oldest becomes 95, the next one sends a request.
        News oldest = new Select().from(News.class).orderBy("remote_id ASC").executeSingle();
        Long page = oldest == null ? 0L : oldest.getRemoteId();
        // page is never null, so equals works while newsPage is still null and the first call
        // always goes on.
        if (page.equals(newsPage)) {
            return;
        }
        newsPage = page;
        spiceManager.execute(new GetMiniNewsRequest(), new Listener<News.List>() {
            @Override
            public void onRequestSuccess(News.List newses) {
                Bulk.insertNewses(newses, false);
                UpdateUIEvent_.post();
            }
        });
    }

    public void onEventMainThread(RequestPosts event) {
        // Same one-request-per-page gate as for news, tracked in postsPage.
        Post oldest = new Select().from(Post.class).orderBy("remote_id ASC").executeSingle();
        Long page = oldest == null ? 0L : oldest.getRemoteId();
        if (page.equals(postsPage)) {
            return;
        }
        postsPage = page;
        spiceManager.execute(new GetMiniPostsRequest(), new Listener<Post.List>() {
            @Override
            public void onRequestSuccess(Post.List posts) {
                Bulk.insertPosts(posts, false);
                UpdateUIEvent_.post();
            }
        });
    }

    public void onEventMainThread(ShowInterstitialEvent event) {
        // nextInt(100) gives 0 to 99, so a percentage of 30 shows the ad for 30 of the 100 values.
        // 0 never shows it, and 100 or more always does when an ad is loaded.
        if (interstitial.isLoaded() && random.nextInt(100) < event.percentage) {
            interstitial.show();
        }
    }

    public void onEventMainThread(AndroidShare event) {
        String title = shownTitle();
        if (title != null) {
            // Nothing is shared when shownTitle is null, that is when the shown item isn't stored.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, title + " " + shownLink());
            startActivity(Intent.createChooser(send, title));
        }
    }

    public void onEventMainThread(FacebookShare event) {
        String title = shownTitle();
        if (title != null) {
            // The same title and link go to the Facebook share dialog.
            new FacebookDialog.ShareDialogBuilder(this).setLink(shownLink()).setName(title).build().present();
        }
    }

    public void onEventMainThread(GoogleShare event) {
        String title = shownTitle();
        if (title != null) {
            startActivity(new PlusShare.Builder(this).setType("text/plain").setText(title)
                    .setContentUrl(Uri.parse(shownLink())).getIntent());
        }
    }

    /** Title of the article or post shown, null when none is stored. */
    private String shownTitle() {
        // Any type other than "news", including null before any detail was shown, is looked up as
        // a post.
        if ("news".equals(shownType)) {
            News news = new Select().from(News.class).where("remote_id = ?", shownId).executeSingle();
            return news == null ? null : news.getTitle();
        }
        Post post = new Select().from(Post.class).where("remote_id = ?", shownId).executeSingle();
        return post == null ? null : post.getTitle();
    }

    /** A link DeepLinkActivity opens again. */
    private String shownLink() {
        return String.format(SHARE_URL, shownType, shownId);
    }

    @Override
    public void onLoginDone() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on its own thread because joining waits for network replies. The room
                    // named by Config.room is taken from the manager of the shared connection.
                    chatRoom = MultiUserChatManager.getInstanceFor(Config.connection).getMultiUserChat(Config.room);
                    chatRoom.addMessageListener(new MessageListener() {
                        @Override
                        public void processMessage(Message message) {
                            // Messages without a body are ignored.
                            if (message.getBody() != null) {
                                new LiveUserComment(message.getBody()).save();
                                // The listener runs on a Smack thread. The row is saved first so
                                // subscribers that read the database on XMPPNewMessage see it.
                                EventBus.getDefault().post(new XMPPNewMessage());
                            }
                        }
                    });
                    DiscussionHistory history = new DiscussionHistory();
                    // With zero history stanzas, the room sends no earlier messages on join, so
                    // only new ones are stored.
                    history.setMaxStanzas(0);
                    // The nickname is the first 8 characters of a random UUID, for example
                    // "3f2a9c1b"; there is no password, and the connection's reply timeout bounds
                    // the wait.
                    chatRoom.join(UUID.randomUUID().toString().substring(0, 8), null, history,
                            Config.connection.getPacketReplyTimeout());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after success and after an exception alike, so the live screen stops
                // waiting either way.
                EventBus.getDefault().post(new XMPPConnectionEvent());
            }
        }).start();
    }

    @Override
    public void onLoginError() {
        EventBus.getDefault().post(new XMPPConnectionEvent());
    }

    public void onEventBackgroundThread(XMPPSendMessage message) {
        try {
            // Runs on an EventBus background thread because sending is network I/O. Messages are
            // dropped while no room has been joined.
            if (chatRoom != null && chatRoom.isJoined()) {
                chatRoom.sendMessage(message.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request listener whose failure tells the user that the server could not be reached.
     */
    private abstract class Listener<T> implements RequestListener<T> {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Every failed request shows the same toast; the per-request work lives only in each
            // onRequestSuccess.
            Toast.makeText(MainActivity.this, R.string.connection_error, Toast.LENGTH_LONG).show();
        }
    }
}
