/*
 * Robolectric tests of features outside the main reading flow: deep links resolved through the
 * manifest to DeepLinkActivity and passed on to MainActivity, sharing an article, interstitial ads
 * driven by ShowInterstitialEvent, analytics hits, and crash reporting through ACRA. Each test
 * resets the app and starts a fresh backend server in setUp, and tearDown closes the activities
 * before stopping that server. A separate server for the whole class receives crash reports. Its
 * URI is put into a system property before any test's Application starts. The helpers openLink and
 * assertOpens chain the two activities the way the system would.
 */
package com.zenberix.spfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.JsonObject;
import com.zenberix.avalanche.DeepLinkActivity;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.event.ShowInterstitialEvent;
import com.zenberix.spfc.fragment.ArticleExpandedFragment;
import com.zenberix.spfc.fragment.ArticleFragment;
import com.zenberix.spfc.fragment.PostExpandedFragment;
import com.zenberix.spfc.object.News;

import org.acra.ACRA;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import de.greenrobot.event.EventBus;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    /** Receives crash reports; started before any Application of this class is created. */
    private static BackendServer crashBackend;
    /**
     * A new one is started in setUp and stopped in tearDown, so data one test adds never reaches
     * the next.
     */
    private BackendServer backend;

    @BeforeClass
    public static void startCrashBackend() throws Exception {
        // Loaded from the same seed.json resource. start(0) takes any free port and returns the
        // base address, to which /crash is appended.
        crashBackend = new BackendServer(new InputStreamReader(
                ExtrasTest.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8));
        System.setProperty("avalanche.crashUri", crashBackend.start(0) + "/crash");
    }

    @AfterClass
    public static void stopCrashBackend() {
        // Cleared before the server stops, so a later test class does not read the URI of a server
        // that is gone.
        System.clearProperty("avalanche.crashUri");
        crashBackend.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Activities are closed before the backend stops, so none outlives the server it talks to.
        TestSupport.closeAll();
        backend.stop();
    }

    // each link form, resolved through the manifest, opens its item; a missing item is fetched first.
    @Test
    public void deepLinksOpenTheirNewsOrPost() {
        // The guest entry loads a page of news that does not include item 2, as the assertion
        // checks. The first link must therefore fetch it before it can open.
        TestSupport.enterAsGuest();
        assertNull(new Select().from(News.class).where("remote_id = ?", 2L).executeSingle());
        assertOpens("gremioavalanche://news/2", ArticleExpandedFragment.class, "KEY_ARTICLE_ID", 2);
        // Opening the link stored the news it fetched.
        assertNotNull(new Select().from(News.class).where("remote_id = ?", 2L).executeSingle());
        assertOpens("http://app.newsportal.example/al/post/gremio/3", PostExpandedFragment.class, "KEY_POST_ID", 3);
        // The deep_link_id value is URL-encoded: %3D decodes to '=', giving news=14.
        assertOpens("vnd.google.deeplink://link/?deep_link_id=news%3D14", ArticleExpandedFragment.class,
                "KEY_ARTICLE_ID", 14);
    }

    // a link without an id starts nothing; one of an unknown type leaves the news list shown.
    @Test
    public void badDeepLinksOpenNothing() {
        TestSupport.enterAsGuest();
        // An empty id, a non-numeric id, and a 20-digit id too large for a long. Each must finish
        // the link activity without starting anything.
        for (String link : new String[]{"gremioavalanche://news/", "http://app.newsportal.example/al/news/gremio/x",
                "vnd.google.deeplink://link/?deep_link_id=news%3D99999999999999999999"}) {
            Activity deepLink = openLink(link);
            assertTrue(deepLink.isFinishing());
            assertNull(link, shadowOf(deepLink).getNextStartedActivity());
        }
        // An unknown item type still reaches MainActivity, which stays on the article list. A null
        // key tells assertOpens to check only the fragment type.
        assertOpens("gremioavalanche://video/15", ArticleFragment.class, null, 0);
    }

    // the three share buttons of an opened article hand its link on.
    @Test
    public void sharingAnArticleSendsItsLink() {
        MainActivity main = openFirstArticle(TestSupport.enterAsGuest());
        String link = "http://app.newsportal.example/al/news/gremio/15";
        // The expected share text is the stored title, a space, then the link.
        String title = new Select().from(News.class).where("remote_id = ?", 15L).<News>executeSingle().getTitle();

        main.findViewById(R.id.btnAndroidShare).performClick();
        Intent chooser = TestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(title + " " + link, send.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.btnFacebookShare).performClick();
        Intent facebook = TestSupport.nextStarted(main);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(link, facebook.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.btnGoogleShare).performClick();
        Intent google = TestSupport.nextStarted(main);
        assertEquals("com.google.android.apps.plus", google.getPackage());
        // Only the end is compared, so any text the app puts before the link is accepted.
        assertTrue(google.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));

        // The shared link must work as a link back into the app: opened, it starts an activity
        // whose deeplink.id extra is 15.
        assertEquals(15, TestSupport.nextStarted(openLink(link)).getLongExtra("deeplink.id", 0));
    }

    // the event's percentage is the chance of an interstitial, also when the app's poster reads it.
    @Test
    public void interstitialShowsWithTheEventsChance() {
        // A server setting named interstitial_post with value 100 is added before entering the
        // app. This way the app's own poster, postPost, also uses a 100 percent chance.
        JsonObject setting = new JsonObject();
        setting.addProperty("name", "interstitial_post");
        setting.addProperty("value", "100");
        backend.add("settings", setting);
        TestSupport.enterAsGuest();
        // Counts are compared against this baseline rather than zero, so ads shown during entry do
        // not matter.
        int shown = InterstitialAd.shownCount();
        EventBus.getDefault().post(new ShowInterstitialEvent(0));
        TestSupport.idleUntil(() -> true);
        // An event with a 0 percent chance shows nothing.
        assertEquals(shown, InterstitialAd.shownCount());
        EventBus.getDefault().post(new ShowInterstitialEvent(100));
        // No idling comes before this check, so a 100 percent event must show its ad
        // synchronously.
        assertEquals(shown + 1, InterstitialAd.shownCount());
        TestSupport.idleUntil(() -> true);
        ShowInterstitialEvent.postPost();
        assertEquals(shown + 2, InterstitialAd.shownCount());
    }

    // starting an activity and sending a comment record analytics hits.
    @Test
    public void startAndCommentRecordAnalyticsHits() throws Exception {
        // Hits are cleared first, so only those recorded by this test are searched.
        EasyTracker.clearHits();
        MainActivity main = openFirstArticle(TestSupport.enterWithFacebook(TestSupport.FAN));
        assertTrue(hasHit("appview", MainActivity.class.getName()));
        final ListView comments = (ListView) main.findViewById(R.id.list_article);
        // Scrolling to the last row makes the comment input, which sits at the bottom of the list,
        // exist as a view.
        comments.setSelection(comments.getCount() - 1);
        TestSupport.idleUntil(() -> main.findViewById(R.id.article_expanded_comment_content) != null);
        ((EditText) main.findViewById(R.id.article_expanded_comment_content)).setText("Great read");
        main.findViewById(R.id.btnSendComment).performClick();
        // Waits for an event hit carrying the gac_comments text, then requires the
        // gaa_create_comment hit as well.
        TestSupport.idleUntil(() -> hasHit("event", main.getString(R.string.gac_comments)));
        assertTrue(hasHit("event", main.getString(R.string.gaa_create_comment)));
    }

    // ACRA runs with the configured form URI; a handled crash shows the crash toast and reaches the backend.
    @Test
    public void handledCrashIsReportedToTheFormUri() {
        // ACRA must have been configured with the URI that startCrashBackend set.
        assertEquals(System.getProperty("avalanche.crashUri"), ACRA.getConfig().formUri());
        ACRA.getErrorReporter().handleException(new RuntimeException("x"));
        final String toast = RuntimeEnvironment.getApplication().getString(R.string.crash_toast_text);
        // Both must hold: the crash server has stored at least one crash, and the latest toast
        // shows the crash text.
        TestSupport.idleUntil(() -> crashBackend.list("crashes").size() > 0
                && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns true when a recorded hit has type &t equal to type and any of its parameters equal
     * to value. value is matched against all parameters, not against one key.
     */
    private static boolean hasHit(String type, String value) {
        for (Map<String, String> hit : EasyTracker.getHits()) {
            if (type.equals(hit.get("&t")) && hit.containsValue(value)) {
                return true;
            }
        }
        return false;
    }

    /** Opens a link as the system does: the activity the manifest resolves it to. */
    private static Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Links of this scheme are resolved under a different action, so the intent's action is
        // replaced to match.
        if (link.startsWith("vnd.google")) {
            intent.setAction("com.google.android.apps.plus.VIEW_DEEP_LINK");
        }
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails when the manifest no longer routes this link to DeepLinkActivity.
        assertEquals(DeepLinkActivity.class.getName(), resolved.activityInfo.name);
        return TestSupport.launch(DeepLinkActivity.class, intent);
    }

    private static void assertOpens(String link, final Class<?> type, final String key, final long id) {
        // The intent DeepLinkActivity starts is used to launch MainActivity. The wait then lasts
        // until the container's fragment has the given type and, when key is given, an argument
        // equal to id.
        final MainActivity main = TestSupport.launch(MainActivity.class, TestSupport.nextStarted(openLink(link)));
        TestSupport.idleUntil(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return type.isInstance(shown) && (key == null || shown.getArguments().getLong(key) == id);
        });
    }

    private static MainActivity openFirstArticle(final MainActivity main) {
        final ListView list = (ListView) main.findViewById(R.id.list_article);
        // Waits for the list to fill, clicks position 0, then waits for the expanded article's
        // share button.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(null, 0, 0);
        TestSupport.idleUntil(() -> main.findViewById(R.id.btnAndroidShare) != null);
        return main;
    }
}
