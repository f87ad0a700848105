package android.support.v4.view;

import android.view.View;

/** Stand-in for the support library's ViewCompat: only the member the app calls. */
public class ViewCompat {
    public static void setNestedScrollingEnabled(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }
}
