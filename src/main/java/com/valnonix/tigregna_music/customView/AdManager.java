package com.valnonix.tigregna_music.customView;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service, which is not rebuilt here: the self ad is the plain placeholder
 * banner in the given view, hidden until loadSelfAD() shows it.
 */
public class AdManager {
    private View adView;

    public AdManager(Context context, View adView) {
        this.adView = adView;
        // Hidden from the start, so the banner appears only once loadSelfAD() runs.
        adView.setVisibility(View.GONE);
    }

    public void loadSelfAD() {
        adView.setVisibility(View.VISIBLE);
    }
}
