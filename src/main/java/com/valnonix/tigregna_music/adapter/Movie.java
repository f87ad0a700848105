package com.valnonix.tigregna_music.adapter;

import com.valnonix.tigregna_music.utils.Config;

public class Movie {
    /**
     * Hands back the stored value unchanged.
     */
    public static String getMovie() {
        return Config.API_KEY_M;
    }
}
