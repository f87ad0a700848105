/*
 * Builds MainActivity through its whole lifecycle and waits for the pull-to-refresh indicator to
 * hide. It then prints the action bar title, the drawer's category names, the video titles and
 * whether the network error panel shows. Last, it renders the decor view into a PNG.
 */
package com.valnonix.tigregna_music;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonix.tigregna_music.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part: starts MainActivity as Android would against the YouTube search stand-in
 * (stubs/youtube, port from -Dport), prints what the screen shows and writes the window to
 * target/screen.png. The README's start command runs it; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Must be set before the activity is built, because the first search goes out while
        // setup() runs; without -Dport the port is 8090.
        Config.YOUTUBE_API_URL = "http://127.0.0.1:" + System.getProperty("port", "8090") + "/youtube/v3/search";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SwipeRefreshLayout swipeRefreshLayout = activity.findViewById(R.id.swipeRefreshLayout);
        // Polls for up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each
        // round so callbacks posted to it run. There is no assertion, so if loading never ends it
        // just prints whatever is on screen.
        for (int i = 0; i < 1000 && swipeRefreshLayout.isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Action bar: " + activity.getActionBar().getTitle());
        print("Drawer", activity.findViewById(R.id.recycleViewCategory), R.id.textViewName);
        print("Videos", activity.findViewById(R.id.recycleView), R.id.textViewTitle);
        if (activity.findViewById(R.id.linearLayoutNetworkError).getVisibility() == View.VISIBLE) {
            System.out.println("Network error panel shown");
        }

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // A relative path: the target folder must exist under the working directory or the stream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(String heading, ViewGroup list, int textId) {
        System.out.println(heading + ":");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child row must hold a TextView with textId, or findViewById returns null and
            // this throws.
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(textId)).getText());
        }
    }
}
