/*
 * Loads pages of video search results from a JSON API into a recycler view, with pull-to-refresh,
 * scroll paging and a retry panel. The constructor first shows any cached first page from
 * preferences, then requests a fresh one. loadJsonYou sends every request, and parseJsonYou turns
 * each response into MyVideo rows. isLoading, isNoMoreVideo, currentUrl and nextPageToken are
 * shared between the response callbacks and loadMore. A first-page load replaces the adapter,
 * while a token page appends to it.
 */
package com.valnonix.tigregna_music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valnonix.tigregna_music.adapter.MyVideoAdapter;
import com.valnonix.tigregna_music.customView.AdManager;
import com.valnonix.tigregna_music.objects.MyVideo;
import com.valnonix.tigregna_music.utils.AppPreference;
import com.valnonix.tigregna_music.utils.Config;
import com.valnonix.tigregna_music.utils.Json;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoLoader {
    /**
     * Set only when the constructor found a cached first page; it decides whether a failed request
     * shows the network error panel.
     */
    private boolean isJsonCached = false;
    /**
     * Default search text; URLEncoder turns its spaces, including the trailing one, into '+',
     * giving q=New+ethiopian+Tigrigna+music+.
     */
    private String videoQuery = "New ethiopian Tigrigna music ";
    /**
     * Arguments of the most recent loadJsonYou call, which the retry button replays.
     */
    String retryUrl = "";
    String retryNextPageTokenV = null;
    /**
     * Base URL of the last successful response, without any pageToken; loadMore appends the next
     * token to it and does nothing while it is null.
     */
    String currentUrl = null;

    boolean isNoMoreVideo = false;
    /**
     * True when the response being parsed belongs to a later page, which tells parseJsonYou to
     * append rather than replace.
     */
    private boolean loadingUsingToken = false;
    private String nextPageToken = null;
    /**
     * Starts true so loadMore does nothing until the first request answers.
     */
    private boolean isLoading = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout linearLayoutNetworkError;
    private View view;
    private Context context;
    RecyclerView recyclerView;
    MyVideoAdapter myVideoAdapter;
    Toast toast;
    LinearLayoutManager mLayoutManager;
    AdManager adManager;
    RelativeLayout loadingFooterView;

    public VideoLoader(View view, Context context) {
        try {
            this.view = view;
            this.context = context;


            recyclerView = view.findViewById(R.id.recycleView);
            mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);


            linearLayoutNetworkError = view.findViewById(R.id.linearLayoutNetworkError);
            linearLayoutNetworkError.setVisibility(View.GONE);
            view.findViewById(R.id.ButtonNetworkRetry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linearLayoutNetworkError.setVisibility(View.GONE);
                    loadJsonYou(retryUrl, retryNextPageTokenV);
                }
            });

            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#126DDC"),
                    Color.parseColor("#F40B0B"),
                    Color.parseColor("#03A464"));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadJsonYou(getDefaultUrl(videoQuery), null);
                }
            });

            // The cached JSON is parsed while loadingUsingToken is false and no adapter exists, so
            // it builds the first adapter and also sets nextPageToken from the cached page.
            String jsonCached_ = AppPreference.getStringPreference(context, AppPreference.JSON_VIDEO, null);
            if (jsonCached_ != null) {
                parseJsonYou(jsonCached_);
                isJsonCached = true;
            }


            loadingFooterView = view.findViewById(R.id.relativeLayoutLoadingFooter);
            // INVISIBLE keeps the footer's space in the layout, so showing it later does not shift
            // the list.
            loadingFooterView.setVisibility(View.INVISIBLE);
            ProgressBar progressBarFooterLoading_ = view.findViewById(R.id.progressBarFooterLoading);
            progressBarFooterLoading_.getIndeterminateDrawable().setColorFilter(Color.parseColor("#e0e0e0"), PorterDuff.Mode.SRC_ATOP);


            // The fresh request runs even when a cache exists; on success it overwrites both the
            // cache and the adapter.
            loadJsonYou(getDefaultUrl(videoQuery), null);

            loadRecycleViewEvent();

            adManager = new AdManager(context, view.findViewById(R.id.linearLayoutAds));

        } catch (Exception e) {

        }
    }


    private String getDefaultUrl(String query) {
        try {
            // Each page asks for 10 results limited to videos in region et; the URL carries no
            // pageToken, which loadJsonYou adds when needed.
            return Config.YOUTUBE_API_URL + "?part=snippet&maxResults=10&q="+ URLEncoder.encode( query, "utf-8" ) + "&type=video&regionCode=et&key=" + Config.YOUTUBE_API_KEY;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if URLEncoder throws; this fallback sends an empty query and asks for 50
        // results.
        return Config.YOUTUBE_API_URL + "?part=snippet&maxResults=50&q=&type=video&key=" + Config.YOUTUBE_API_KEY;
    }

    private void loadJsonYou(final String url, final String nextPageTokenV) {
        try {
            retryUrl = url;
            retryNextPageTokenV = nextPageTokenV;

            AppSingleton.getInstance(context).cancelPendingRequests(Config.REQUEST_TAG);

            isLoading = true;

            String url_ = null;

            // A token means a further page: the footer spinner shows and the token is appended to
            // the URL. Without a token it is a fresh first-page load, which shows the
            // pull-to-refresh spinner and clears isNoMoreVideo.
            if (nextPageTokenV != null) {
                showFooterLoading();
                url_ = url + "&pageToken=" + nextPageTokenV;
            } else {
                showLoading();
                url_ = url;
                isNoMoreVideo = false;
            }

            JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url_, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(final JSONObject response) {
                            closeLoading();

                            // Stores the base url rather than url_, so the next token can be
                            // appended without stacking pageToken parameters.
                            currentUrl = url;

                            // Only first pages are cached, so a restart restores page one;
                            // loadingUsingToken must be set here, before parseJsonYou reads it.
                            if (nextPageTokenV == null) {
                                AppPreference.setStringPreference(context, AppPreference.JSON_VIDEO, response.toString());
                                loadingUsingToken = false;
                            } else {
                                loadingUsingToken = true;
                            }

                            parseJsonYou(response.toString());
                            isLoading = false;
                            closeFooterLoading();

                            if (linearLayoutNetworkError.getVisibility() == View.VISIBLE){
                                linearLayoutNetworkError.setVisibility(View.GONE);
                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    closeLoading();
                    isLoading = false;
                    closeFooterLoading();

                    // With a cached page on screen the failure is silent and the old list stays;
                    // otherwise the retry panel appears.
                    if (!isJsonCached) {
                        linearLayoutNetworkError.setVisibility(View.VISIBLE);
                    }


                }
            });

            AppSingleton.getInstance(context).addToRequestQueue(jsonObjectReq, Config.REQUEST_TAG);
        } catch (Exception e) {

        }
    }


    private void parseJsonYou(String jsonString) {
        if (jsonString != null) {

            try {

                JSONObject jsonObject = new JSONObject(jsonString);

                JSONArray item = jsonObject.getJSONArray("items");

                // An empty page stops paging: isNoMoreVideo blocks loadMore until the next
                // first-page load resets it, and nextPageToken keeps its old value.
                if (item.length() == 0) {
                    showToastMessage("No more Video");
                    isNoMoreVideo = true;
                    return;
                }


                List<MyVideo> list = new ArrayList<>();
                JSONObject jo;
                String you_video_id, you_video_title, you_video_desc;

                for (int i = 0; i < item.length(); i++) {
                    jo = item.getJSONObject(i);


                    you_video_id = Json.getVideoID(jo.getJSONObject("id"));
                    you_video_title = Json.getTitle(jo.getJSONObject("snippet"));
                    you_video_desc = Json.getDescription(jo.getJSONObject("snippet"));

                    MyVideo myVideo = new MyVideo("id", "cat", you_video_id, you_video_title, you_video_desc);

                    // Token pages go straight into the existing adapter; the first page, or a
                    // token page that arrives with no adapter, is collected into a new list.
                    if (loadingUsingToken && myVideoAdapter != null) {
                        myVideoAdapter.add(myVideo);
                    } else {
                        list.add(myVideo);
                    }
                }

                if (loadingUsingToken && myVideoAdapter != null) {
                    myVideoAdapter.notifyDataSetChanged();
                } else {
                    // A new adapter replaces the old one and drops all earlier pages; for example,
                    // a refresh after three pages leaves only the 10 new rows.
                    myVideoAdapter = new MyVideoAdapter(context, list);
                    recyclerView.setAdapter(myVideoAdapter);
                }

                // The token for the following page comes from this response, and loadMore uses it.
                nextPageToken = Json.getNextPageToken(jsonObject);
            } catch (Exception e) {
                showToastMessage("Error on parse json: " + e.getMessage());
            }
        }
    }


    private void showLoading(){
        swipeRefreshLayout.setRefreshing(true);
    }

    private void closeLoading(){
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showFooterLoading(){
        if (loadingFooterView.getVisibility() == View.INVISIBLE){
            loadingFooterView.setVisibility(View.VISIBLE);
        }
    }

    private void closeFooterLoading(){
        if (loadingFooterView.getVisibility() == View.VISIBLE){
            loadingFooterView.setVisibility(View.INVISIBLE);
        }
    }

    private void showToastMessage(String message) {

        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    private void loadRecycleViewEvent(){
        NestedScrollView scrollView = view.findViewById(R.id.nestedScrollView);
        if (scrollView != null){
            // Fires on every scroll change; the test matches only when scrollY lands exactly on
            // the child height minus the viewport height, e.g. 2400 - 800 = 1600.
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // bottom of the scroll view reached
                    if (scrollY == ( v.getChildAt( 0 ).getMeasuredHeight() - v.getMeasuredHeight() )){
                        loadMore();
                    }
                }
            });
        }
    }


    private void loadMore(){
        // isLoading blocks duplicate page requests from repeated scroll events while one is still
        // running; no page is asked for after an empty one, or before any request has answered.
        if (!isLoading && !isNoMoreVideo && currentUrl != null && nextPageToken != null) {
            loadJsonYou(currentUrl, nextPageToken);
        }
    }


    /**
     * Only shows the category name as a toast; no request is made.
     */
    public void loadByCategory(String categoryName){
        showToastMessage(categoryName);
    }

    public void loadByQuery(String query){
        // A new query starts again from page one and replaces the list; the ad manager is asked to
        // load after the request is queued.
        loadJsonYou(getDefaultUrl(query), null);
        adManager.loadSelfAD();
    }
}
