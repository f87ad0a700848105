/*
 * Robolectric tests that run MainActivity against an in-process HTTP server answering the YouTube
 * search path. Each test sets the reply's status and body, starts the activity and pumps the main
 * looper until loading ends. It then checks rows, recorded queries, cached JSON, toasts,
 * visibilities and started intents. page builds minimal search JSON.
 */
package com.valnonix.tigregna_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valnonix.tigregna_music.utils.AppPreference;
import com.valnonix.tigregna_music.utils.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    /**
     * Decoded query strings in arrival order; copy-on-write because the server thread appends
     * while the test thread reads.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the server's handler thread reads these while tests change them between
     * requests; body must be set before start(), since a null body makes the handler throw before
     * replying.
     */
    private volatile int status = 200;
    private volatile String body;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/v3/search", exchange -> {
            // Decoded so that assertions can look for plain text, spaces and non-Latin words
            // included.
            queries.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Config.YOUTUBE_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/search";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** A page of count videos named from first on, with nextPageToken when token is not null. */
    static String page(String token, int first, int count) {
        StringBuilder items = new StringBuilder();
        for (int i = first; i < first + count; i++) {
            items.append(i > first ? "," : "").append("{\"id\":{\"videoId\":\"v").append(i)
                    .append("\"},\"snippet\":{\"title\":\"Video ").append(i).append("\",\"description\":\"About ").append(i).append("\"}}");
        }
        // Example: page("P2", 0, 1) gives
        // {"nextPageToken":"P2","items":[{"id":{"videoId":"v0"},"snippet":{"title":"Video
        // 0","description":"About 0"}}]}.
        return "{" + (token == null ? "" : "\"nextPageToken\":\"" + token + "\",") + "\"items\":[" + items + "]}";
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper so posted
        // responses are handled; the assert fails the test if the condition never came true.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The retry test shows that the indicator also hides after a failed load, so this returns
        // after success or failure.
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private ViewGroup videos() {
        return activity.findViewById(R.id.recycleView);
    }

    private String title(int row) {
        // The RecyclerView here adds one child per item in order, so a row index equals its list
        // position.
        return ((TextView) videos().getChildAt(row).findViewById(R.id.textViewTitle)).getText().toString();
    }

    @Test
    public void startFillsTheListFromTheFirstPageAndCachesIt() throws Exception {
        body = page("P2", 0, 10);
        start();
        assertEquals(10, videos().getChildCount());
        assertEquals("Video 0", title(0));
        // The trailing & shows the text is the whole q value, with further parameters after it.
        assertTrue(queries.get(0).contains("q=New ethiopian Tigrigna music &"));
        // The raw response body is cached unchanged under JSON_VIDEO.
        assertEquals(body, AppPreference.getStringPreference(activity, AppPreference.JSON_VIDEO, null));
        // The drawer holds 23 category rows, one child each.
        assertEquals(23, ((ViewGroup) activity.findViewById(R.id.recycleViewCategory)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutNetworkError).getVisibility());
    }

    @Test
    public void offlineStartShowsTheCachedVideosWithoutTheErrorPanel() throws Exception {
        // Seeds the cache before the activity exists, so the failed request (status 500) has a
        // page to fall back on.
        AppPreference.setStringPreference(RuntimeEnvironment.getApplication(), AppPreference.JSON_VIDEO, page(null, 5, 1));
        status = 500;
        body = "{}";
        start();
        assertEquals(1, queries.size());
        assertEquals("Video 5", title(0));
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutNetworkError).getVisibility());
    }

    @Test
    public void retryRepeatsTheFailedRequest() throws Exception {
        status = 500;
        body = "{}";
        start();
        View error = activity.findViewById(R.id.linearLayoutNetworkError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, videos().getChildCount());

        status = 200;
        body = page(null, 0, 2);
        activity.findViewById(R.id.ButtonNetworkRetry).performClick();
        waitFor(() -> videos().getChildCount() == 2);
        // The retry sends exactly the same query as the failed request.
        assertEquals(queries.get(0), queries.get(1));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void scrollingToTheBottomAppendsTheNextPageUntilNoMoreVideo() throws Exception {
        body = page("P2", 0, 10);
        start();
        body = page("P3", 10, 1);
        scrollToBottom();
        waitFor(() -> videos().getChildCount() == 11);
        // The next page is requested with the previous reply's token appended last.
        assertTrue(queries.get(1).endsWith("&pageToken=P2"));
        assertEquals("Video 10", title(10));

        // An empty items array with no token: a request is still made, the toast appears and no
        // rows are added.
        body = "{\"items\":[]}";
        scrollToBottom();
        waitFor(() -> queries.size() == 3 && "No more Video".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(queries.get(2).endsWith("&pageToken=P3"));
        assertEquals(11, videos().getChildCount());
    }

    private void scrollToBottom() {
        // Idling first lets pending work finish so the content has its full height before
        // scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        // 100000 px is past any content height; ScrollView clamps it to the bottom and
        // NestedScrollView forwards the change to the app's listener.
        activity.findViewById(R.id.nestedScrollView).scrollTo(0, 100000);
    }

    @Test
    public void pullingDownReloadsTheDefaultQuery() throws Exception {
        body = page(null, 0, 1);
        start();
        body = page(null, 7, 1);
        View swipeRefreshLayout = activity.findViewById(R.id.swipeRefreshLayout);
        // Down at y 10 and up at y 400 is a 390 px drag, past SwipeRefreshLayout's 64 dp
        // threshold, with the content at its top, so onRefresh runs.
        swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 400, 0));
        waitFor(() -> "Video 7".equals(title(0)));
        assertEquals(queries.get(0), queries.get(1));
    }

    @Test
    public void aCategoryLoadsItsSearchTextClosesTheDrawerAndShowsTheSelfAd() throws Exception {
        body = page(null, 0, 1);
        start();
        View drawer = activity.findViewById(R.id.navigationDrawer);
        View ads = activity.findViewById(R.id.linearLayoutAds);
        assertEquals(View.GONE, ads.getVisibility());
        // The home item goes through onOptionsItemSelected, which toggles the drawer open.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.VISIBLE, drawer.getVisibility());

        body = page(null, 3, 1);
        ((ViewGroup) activity.findViewById(R.id.recycleViewCategory)).getChildAt(3).performClick();
        // Clicking the fourth category (index 3) shows its name as a toast; the next request
        // carries its search text.
        assertEquals("ትግርኛ ዜና", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Video 3".equals(title(0)));
        assertTrue(queries.get(1).contains("q=tigiregna News ትግርኛ ዜና&"));
        // The category click also closes the drawer and makes the self ad banner visible.
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(View.VISIBLE, ads.getVisibility());
    }

    @Test
    public void drawerRowsRateShareAndAbout() throws Exception {
        body = page(null, 0, 1);
        start();
        Intent rate = clickDrawerRow(R.id.linearLayoutNavRate);
        assertEquals("market://details?id=com.valnonix.tigregna_music", rate.getDataString());

        Intent share = clickDrawerRow(R.id.linearLayoutNavShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Tigregna Music") && text.endsWith("https://play.google.com/store/apps/details?id=com.valnonix.tigregna_music"));

        assertEquals(About.class.getName(), clickDrawerRow(R.id.linearLayoutAbout).getComponent().getClassName());
    }

    private Intent clickDrawerRow(int id) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        activity.findViewById(id).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.navigationDrawer).getVisibility());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aVideoOpensItsWatchAddress() throws Exception {
        body = page(null, 4, 1);
        start();
        videos().getChildAt(0).performClick();
        assertEquals("https://www.youtube.com/watch?v=v4", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutOpensEachProfileAndTheUpArrowFinishes() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("https://m.facebook.com/examplepage", open(about, R.id.linearLayoutFacebook));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(about.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/100000000000000", open(about, R.id.linearLayoutFacebook));
        assertEquals("https://www.instagram.com/example.profile", open(about, R.id.linearLayoutInstagram));
        assertEquals("https://t.me/joinchat/ExampleInviteCode", open(about, R.id.linearLayoutTelegram));

        assertTrue((about.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    private static String open(About about, int id) {
        // Each call consumes one started intent; a click that starts nothing gives null and throws
        // here.
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity().getDataString();
    }
}
