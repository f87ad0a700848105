package com.valnonix.tigregna_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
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
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private volatile String body;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/v3/search", exchange -> {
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
        return "{" + (token == null ? "" : "\"nextPageToken\":\"" + token + "\",") + "\"items\":[" + items + "]}";
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private ViewGroup videos() {
        return activity.findViewById(R.id.recycleView);
    }

    private String title(int row) {
        return ((TextView) videos().getChildAt(row).findViewById(R.id.textViewTitle)).getText().toString();
    }

    @Test
    public void startFillsTheListFromTheFirstPageAndCachesIt() throws Exception {
        body = page("P2", 0, 10);
        start();
        assertEquals(10, videos().getChildCount());
        assertEquals("Video 0", title(0));
        assertTrue(queries.get(0).contains("q=New ethiopian Tigrigna music &"));
        assertEquals(body, AppPreference.getStringPreference(activity, AppPreference.JSON_VIDEO, null));
        assertEquals(23, ((ViewGroup) activity.findViewById(R.id.recycleViewCategory)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutNetworkError).getVisibility());
    }
}
