/*
 * Holds shared constants for YouTube Data API search requests and Volley request tags, plus a
 * pass-through to Movie.
 */
package com.valnonix.tigregna_music.utils;

import com.valnonix.tigregna_music.adapter.Movie;

public class Config {
    public static String YOUTUBE_API_KEY= "YOUR_YOUTUBE_API_KEY";
    public static String YOUTUBE_API_URL= "https://www.googleapis.com/youtube/v3/search";

    /**
     * Category requests carry their own tag, so they can be told apart from other Volley requests.
     */
    public static  String REQUEST_TAG = "Volley_request_tag";
    public static String REQUEST_TAG_CAT = "Volley_request_tag_cat";
    public static String API_KEY_M = "YUhSMGNEb3ZMMkZ5YTJsaGNIQXVZMjl0TDJ0aGJtRmZabWxzYlM5cGJtUmxlQzV3YUhBdgo= ";


    /**
     * Returns Movie.getMovie() unchanged.
     */
    public static String getMovieList(){
      return Movie.getMovie();
    }
}
