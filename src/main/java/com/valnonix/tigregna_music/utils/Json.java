/*
 * Pulls single fields out of YouTube search JSON objects without throwing; each getter checks the
 * key with has() and swallows any exception.
 */
package com.valnonix.tigregna_music.utils;

import org.json.JSONObject;

public class Json {
    public static String getVideoID(JSONObject snippet){
        try {
            if (snippet.has("videoId")){
                return snippet.getString("videoId");
            }

        }catch (Exception e){

        }
        // A missing key, or a null snippet whose NPE is caught, gives an empty string, never null.
        return "";
    }

    public static String getTitle(JSONObject snippet){
        try {
            if (snippet.has("title")){
                return snippet.getString("title");
            }

        }catch (Exception e){

        }
        return "";
    }

    public static String getDescription(JSONObject snippet){
        try {
            if (snippet.has("description")){
                return snippet.getString("description");
            }

        }catch (Exception e){

        }
        return "";
    }

    public static String getNextPageToken(JSONObject result){
        try {
            if (result.has("nextPageToken")){
                return result.getString("nextPageToken");
            }

        }catch (Exception e){

        }
        // Unlike the other getters, this one returns null, so a null result signals there is no
        // further page.
        return null;
    }
}
