/*
 * Shows a list of posts fetched from a remote API, with a search box, pull-to-refresh,
 * server-driven ad settings, a notice banner and a one-off local notification. On create, the
 * activity wires its views, then fires two independent POST requests through a shared Volley
 * queue: one for per-package settings, one for the home feed. The settings response fills static
 * fields on Config, which later decide whether banner and interstitial ads load and how often the
 * interstitial appears. Home and search responses append MsgModel items to a list that the
 * RecyclerView adapter reads directly. Two flags keep a second home or search request from
 * starting while one is in flight.
 */
package com.landavel.futebolaovivo2.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.landavel.futebolaovivo2.R;
import com.landavel.futebolaovivo2.adapter.HomeAdapter;
import com.landavel.futebolaovivo2.helpers.AlertHelper;
import com.landavel.futebolaovivo2.models.MsgModel;
import com.landavel.futebolaovivo2.settings.Config;
import com.landavel.futebolaovivo2.utilities.NetworkUtils;
import com.landavel.futebolaovivo2.utilities.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the feed list, the search controls and the ad lifecycle; all network callbacks
 * run back on this activity and touch its views directly.
 */
public class MainActivity extends AppCompatActivity {

    AdView adViewTop, adViewBottom;
    TextView txt_aviso, txt_searching, txt_msg_loading;
    Button btn_aviso, btn_clear, btn_search;
    LinearLayout ll_txt_aviso;

    /**
     * Email read from the user preference file by initPreferences; an empty string when none has
     * been stored.
     */
    String key_user_email = "";
    SharedPreferences key_preference_user;

    /**
     * The same list instance is handed to HomeAdapter, so every add or clear here must be followed
     * by a notify call for the RecyclerView to redraw.
     */
    private List<MsgModel> homeListPostAds = new ArrayList<>();
    private HomeAdapter mAdapter;

    RecyclerView rv_posts;
    SwipeRefreshLayout mySwipeRefreshLayout;
    EditText edt_search;
    ProgressBar progress_bar_rv_bottom;

    /**
     * Each flag is set just before its request is queued and cleared in that request's callbacks,
     * so a second call to loadHome or loadSearch does nothing while one is pending.
     */
    boolean is_loading_search = false, is_loading_home = false;

    /**
     * Holds a loaded interstitial between loadIntersticial and showIntersticial; null until a load
     * succeeds, and set back to null after a failed load or once the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);

        /* AdMob ADS Start */
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        /* AdMob ADS End */

        //Hooks
        btn_aviso = findViewById(R.id.btn_aviso);
        txt_aviso = findViewById(R.id.txt_aviso);
        ll_txt_aviso = findViewById(R.id.ll_txt_aviso);
        txt_searching = findViewById(R.id.txt_searching);
        txt_msg_loading = findViewById(R.id.txt_msg_loading);
        mySwipeRefreshLayout = findViewById(R.id.swipeContainer);
        progress_bar_rv_bottom = findViewById(R.id.progress_bar_rv_bottom);
        //
        edt_search = findViewById(R.id.edt_search);
        btn_clear = findViewById(R.id.btn_clear);
        btn_search = findViewById(R.id.btn_search);

        //RecyclerView
        rv_posts = findViewById(R.id.rv_posts);

        // The adapter keeps a reference to homeListPostAds rather than a copy of the data at this
        // moment, which is why later appends become visible after notifyDataSetChanged.
        mAdapter = new HomeAdapter(MainActivity.this, homeListPostAds);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_posts.setLayoutManager(mLayoutManager);
        rv_posts.setItemAnimator(new DefaultItemAnimator());
        rv_posts.setAdapter(mAdapter);

        // Starts a fresh search: an empty box only shows a toast; otherwise the current list is
        // wiped and the search request is sent with the box text.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_search.getText().toString().equals("")){
                    Toast.makeText(MainActivity.this, "Por favor, digite algo!", Toast.LENGTH_SHORT).show();
                }else{
                    // Disabled here and re-enabled in the response, error or offline path, so
                    // repeated taps cannot stack requests.
                    btn_search.setEnabled(false);
                    // Removing child views, clearing the backing list, notifying the adapter and
                    // emptying the recycled pool together drop every old row before new results
                    // arrive.
                    rv_posts.removeAllViews();
                    homeListPostAds.clear();
                    mAdapter.notifyDataSetChanged();
                    rv_posts.getRecycledViewPool().clear();
                    // Reloads the stored user email before each reload; the value is kept in
                    // key_user_email.
                    initPreferences();
                    loadSearch(Config.API_URL);
                }
            }
        });

        // Resets to the home feed: empties the search box, hides this button and reloads the
        // latest posts in place of search results.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
                btn_clear.setVisibility(View.GONE);
                rv_posts.removeAllViews();
                homeListPostAds.clear();
                mAdapter.notifyDataSetChanged();
                rv_posts.getRecycledViewPool().clear();
                initPreferences();
                loadHome(Config.API_URL);
            }
        });

        // Keeps the clear button shown and the search button enabled only while the box has text;
        // all three callbacks apply the same rule.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // beforeTextChanged receives the text as it was before the edit, so after deleting
                // the last character it still sees one character; the later callbacks correct the
                // state.
                if (!charSequence.toString().equals("")){
                    btn_clear.setVisibility(View.VISIBLE);
                    btn_search.setEnabled(true);
                }else{
                    btn_clear.setVisibility(View.GONE);
                    btn_search.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().equals("")){
                    btn_clear.setVisibility(View.VISIBLE);
                    btn_search.setEnabled(true);
                }else{
                    btn_clear.setVisibility(View.GONE);
                    btn_search.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged runs last with the final content, so its outcome is the state
                // that sticks; for example, clearing "ab" leaves the clear button hidden and
                // search disabled.
                if (!editable.toString().equals("")){
                    btn_clear.setVisibility(View.VISIBLE);
                    btn_search.setEnabled(true);
                }else{
                    btn_clear.setVisibility(View.GONE);
                    btn_search.setEnabled(false);
                }
            }
        });

        // Reads the stored email once at start-up, before any request is sent.
        initPreferences();

        // A pull reloads whatever the screen is showing: the home feed when the search box is
        // empty, otherwise the search for its current text.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (edt_search.getText().toString().equals("")){
                    rv_posts.removeAllViews();
                    homeListPostAds.clear();
                    mAdapter.notifyDataSetChanged();
                    rv_posts.getRecycledViewPool().clear();
                    initPreferences();
                    loadHome(Config.API_URL);
                }else{
                    btn_search.setEnabled(false);
                    rv_posts.removeAllViews();
                    homeListPostAds.clear();
                    mAdapter.notifyDataSetChanged();
                    rv_posts.getRecycledViewPool().clear();
                    initPreferences();

                    loadSearch(Config.API_URL);
                }

                // Every pull counts toward the interstitial threshold; an ad is shown only once
                // enough refreshes have passed.
                showIntersticial();
            }
        });

        // Both requests go out at once and their responses can arrive in either order; ad loading
        // waits for the settings response, not for the feed.
        loadSettings(Config.SETTINGS_URL);
        loadHome(Config.API_URL);
    }

    /**
     * Loads the bottom banner only when the settings response set SHOW_ADS_HOME_BOTTOM; if it is
     * false or missing, the view is never requested.
     */
    private void loadAdsBottom() {
        if (Config.SHOW_ADS_HOME_BOTTOM) {
            //ADmob Start
            adViewBottom = findViewById(R.id.adViewBottom);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewBottom.loadAd(adRequest);

            adViewBottom.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner becomes visible only after an ad has actually loaded, so an empty
                    // ad slot is not shown.
                    adViewBottom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }
            });
            //ADmob End
        }
    }

    /**
     * Same flow as loadAdsBottom, controlled by SHOW_ADS_HOME_TOP and using the top banner view.
     */
    private void loadAdsTop() {
        if (Config.SHOW_ADS_HOME_TOP) {
            //ADmob Start
            adViewTop = findViewById(R.id.adViewTop);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewTop.loadAd(adRequest);

            adViewTop.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewTop.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }
            });
            //ADmob End
        }
    }

    /**
     * POSTs the search box text with action "get_search" and appends each returned post to the
     * list; the caller must clear the list first, since results are only added.
     */
    private void loadSearch(String URL) {
        // Returns at once when a search is already in flight, leaving that request to finish.
        if (!is_loading_search) {
            if (NetworkUtils.isNetworkConnected(MainActivity.this)) {
                progress_bar_rv_bottom.setVisibility(View.VISIBLE);
                // Stops the swipe spinner right away; progress is shown by the bottom progress bar
                // and the loading text instead.
                mySwipeRefreshLayout.setRefreshing(false);
                txt_msg_loading.setText("Carregando, aguarde...");
                txt_searching.setText("Pesquisando na web!");
                txt_searching.setVisibility(View.VISIBLE);
                txt_msg_loading.setVisibility(View.VISIBLE);
                is_loading_search = true;

                // Volley delivers both listeners on the main thread, so they may update views
                // directly.
                StringRequest sr = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The response must be an object with a "posts" array; a missing key
                            // throws JSONException, which skips the list update but still runs the
                            // reset steps below the catch.
                            JSONArray arrPosts = obj.getJSONArray("posts");

                            if (arrPosts.length() > 0) {
                                txt_searching.setText("Resultados encontrados:");
                                txt_searching.setVisibility(View.VISIBLE);
                                // Each post field is read with optString, so a missing field
                                // becomes an empty string rather than an error.
                                for (int x = 0; x < arrPosts.length(); x++) {
                                    JSONObject objPosts = arrPosts.getJSONObject(x);

                                    String id = objPosts.optString("id");
                                    String txt_1 = objPosts.optString("txt_1");
                                    String txt_2 = objPosts.optString("txt_2");
                                    String txt_3 = objPosts.optString("txt_3");
                                    String txt_4 = objPosts.optString("txt_4");
                                    String photo = objPosts.optString("photo");
                                    String photo2 = objPosts.optString("photo2");
                                    String post_date = objPosts.optString("post_date");
                                    String post_url = objPosts.optString("post_url");
                                    String post_modality = objPosts.optString("post_modality");
                                    String category = objPosts.optString("category");

                                    // Appends one row per post and notifies the adapter each time;
                                    // for 10 posts the adapter is notified 10 times.
                                    addCardViewHomeListPost(id, txt_1, txt_2, txt_3, txt_4, photo, photo2, post_date, post_url, post_modality, category);
                                }

                                txt_msg_loading.setVisibility(View.GONE);
                            }else{
                                // An empty "posts" array hides the header and replaces the loading
                                // text with a "nothing found" message.
                                txt_searching.setVisibility(View.GONE);
                                txt_msg_loading.setText("Nada encontrado!");
                                txt_msg_loading.setVisibility(View.VISIBLE);
                            }
                        }catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        // Reached after a parsed response and after a JSON failure alike, so the
                        // button, spinner, progress bar and flag always return to idle once a
                        // reply arrives.
                        btn_search.setEnabled(true);
                        mySwipeRefreshLayout.setRefreshing(false);
                        progress_bar_rv_bottom.setVisibility(View.GONE);
                        is_loading_search = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The search button is re-enabled only when the error carries a message;
                        // the flag is cleared for any non-null error.
                        if (error != null) {
                            String message = error.getMessage();

                            if (message != null) {
                                Log.e("teste", "Error: " + message);
                                btn_search.setEnabled(true);
                            }
                            is_loading_search = false;
                        }
                    }
                }){
                    // Volley sends these pairs as the form body of the POST; the search text is
                    // read at send time, not when loadSearch was called.
                    @Override
                    protected Map<String,String> getParams(){
                        Map<String,String> params = new HashMap<String, String>();
                        params.put("action", "get_search");
                        params.put("ask", edt_search.getText().toString());
                        return params;
                    }
                };

                // The tag identifies this request in the shared queue.
                VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr, "get_search");
                // The arguments are an initial timeout of 0 ms, at most 1 retry, and a backoff
                // multiplier of 1.
                sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
            }else{
                // Offline: no request is sent; the screen is put back to idle so the user can try
                // again.
                Toast.makeText(MainActivity.this, "Sem conexão com a internet!", Toast.LENGTH_LONG).show();
                progress_bar_rv_bottom.setVisibility(View.GONE);
                mySwipeRefreshLayout.setRefreshing(false); // Desativa o recarregador
                txt_msg_loading.setVisibility(View.GONE);
                btn_search.setEnabled(true);
                is_loading_search = false;
            }
        }
    }

    /**
     * POSTs action "get_home", shows the optional notice and button from "avisos", and appends the
     * returned posts; like loadSearch it only adds rows and relies on the caller to clear them.
     */
    private void loadHome(String URL) {
        if (!is_loading_home) {
            if (NetworkUtils.isNetworkConnected(MainActivity.this)) {
                progress_bar_rv_bottom.setVisibility(View.VISIBLE);
                mySwipeRefreshLayout.setRefreshing(false);
                txt_msg_loading.setText("Carregando, aguarde...");
                txt_searching.setText("Buscando últimas");
                txt_searching.setVisibility(View.GONE);
                txt_msg_loading.setVisibility(View.VISIBLE);
                // Set only once the network check has passed, so an offline attempt never leaves
                // the flag stuck.
                is_loading_home = true;

                StringRequest sr = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Writes the whole raw response to the error log on every home load.
                        Log.e("teste >>>>>", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // "avisos" must be present as an object; if it is absent the
                            // getJSONObject call throws and no posts are added from this response.
                            JSONObject objAvisos = obj.getJSONObject("avisos");

                            JSONArray arrPosts = obj.getJSONArray("posts");

                            String txt_message = objAvisos.optString("txt_message");
                            String btn_label = objAvisos.optString("btn_label");
                            String btn_url = objAvisos.optString("btn_url");

                            // An empty or missing message hides the notice row and clears any
                            // earlier text.
                            if (!txt_message.equals("")) {
                                txt_aviso.setText(txt_message);
                                ll_txt_aviso.setVisibility(View.VISIBLE);
                            }
                            else {
                                txt_aviso.setText("");
                                ll_txt_aviso.setVisibility(View.GONE);
                            }

                            // The button is shown only when a URL was sent; btn_label may be
                            // empty, which gives a blank button.
                            if (!btn_url.equals("")) {
                                btn_aviso.setVisibility(View.VISIBLE);

                                btn_aviso.setText(btn_label);
                                btn_aviso.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (btn_url.contains("http://") || btn_url.contains("https://")) {
                                            Uri uriUrl = Uri.parse(btn_url);
                                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                                            startActivity(launchBrowser);
                                        }else{
                                            Toast.makeText(MainActivity.this, "Erro ao acessar o endereço web!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                            else {
                                btn_aviso.setVisibility(View.GONE);
                                // With no button URL, the button is hidden and a "wait or try
                                // later" toast is shown on each home load.
                                Toast.makeText(MainActivity.this, "Aguarde um momento ou tente novamente mais tarde!", Toast.LENGTH_SHORT).show();
                            }

                            // Same row-building loop as in loadSearch, with a different header
                            // text.
                            if (arrPosts.length() > 0) {
                                txt_searching.setText("Últimos jogos:");
                                txt_searching.setVisibility(View.VISIBLE);
                                for (int x = 0; x < arrPosts.length(); x++) {
                                    JSONObject objPosts = arrPosts.getJSONObject(x);

                                    String id = objPosts.optString("id");
                                    String txt_1 = objPosts.optString("txt_1");
                                    String txt_2 = objPosts.optString("txt_2");
                                    String txt_3 = objPosts.optString("txt_3");
                                    String txt_4 = objPosts.optString("txt_4");
                                    String photo = objPosts.optString("photo");
                                    String photo2 = objPosts.optString("photo2");
                                    String post_date = objPosts.optString("post_date");
                                    String post_url = objPosts.optString("post_url");
                                    String post_modality = objPosts.optString("post_modality");
                                    String category = objPosts.optString("category");

                                    addCardViewHomeListPost(id, txt_1, txt_2, txt_3, txt_4, photo, photo2, post_date, post_url, post_modality, category);
                                }

                                txt_msg_loading.setVisibility(View.GONE);
                            }else{
                                txt_searching.setVisibility(View.GONE);
                                txt_msg_loading.setText("Nada encontrado!");
                                txt_msg_loading.setVisibility(View.VISIBLE);
                            }

                        }catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        // Runs after any response, parsed or not, to return the loading indicators
                        // and the flag to idle.
                        mySwipeRefreshLayout.setRefreshing(false);
                        progress_bar_rv_bottom.setVisibility(View.GONE);
                        is_loading_home = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The flag is cleared for any non-null error so a later refresh can retry;
                        // only the log depends on the message.
                        if (error != null) {
                            String message = error.getMessage();

                            if (message != null) {
                                Log.e("teste", "Error: " + message);
                            }
                            is_loading_home = false;
                        }
                    }
                }){
                    @Override
                    protected Map<String,String> getParams(){
                        Map<String,String> params = new HashMap<String, String>();
                        // The home request sends only the action name, with no search text.
                        params.put("action", "get_home");
                        return params;
                    }
                };

                // Queued under its own tag, separate from the search requests.
                VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr, "get_home");
                sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
            }else{
                // Offline path; unlike loadSearch it has no search button state to restore.
                Toast.makeText(MainActivity.this, "Sem conexão com a internet!", Toast.LENGTH_LONG).show();
                progress_bar_rv_bottom.setVisibility(View.GONE);
                mySwipeRefreshLayout.setRefreshing(false); // Desativa o recarregador
                txt_msg_loading.setVisibility(View.GONE);
                is_loading_home = false;
            }
        }
    }

    /**
     * Fetches the settings list, finds the entry whose package_name equals this app's package, and
     * copies its values into static Config fields; matching an entry also loads banner ads and
     * posts a notification.
     */
    private void loadSettings(String URL) {

        if (NetworkUtils.isNetworkConnected(MainActivity.this)) {

            StringRequest sr = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The swipe spinner is stopped before parsing, so it stops even if the body
                    // cannot be parsed.
                    mySwipeRefreshLayout.setRefreshing(false);
                    try {
                        // The body must be a top-level JSON array; only its first element is read.
                        JSONArray arrSettings = new JSONArray(response);

                        JSONObject objSettings;
                        objSettings = arrSettings.getJSONObject(0);

                        JSONArray arrPackages;
                        JSONObject objPackage;
                        JSONObject objButtons;

                        // The bound is the number of keys in the first settings object, not the
                        // number of packages; every pass reads the same "packages" field.
                        for (int x = 0; x < objSettings.length(); x++) {

                            // optString followed by new JSONArray works whether "packages" arrives
                            // as a real array or as a string holding an array; a missing field
                            // gives "", which throws and lands in the catch.
                            arrPackages = new JSONArray(objSettings.optString("packages"));

                            for (int y = 0; y < arrPackages.length(); y++) {
                                objPackage = arrPackages.getJSONObject(y);

                                String package_name = objPackage.optString("package_name");

                                // Compares with the running app's own package name, so one shared
                                // settings feed can serve several apps and each picks its own
                                // entry.
                                if (package_name.equals(getInstalledPackageName())) {
                                    // The whole matched entry is kept as JSON text for use
                                    // elsewhere.
                                    Config.JSON_SETTINGS = String.valueOf(objPackage);

                                    Config.FIRST_OPEN_URL = objPackage.optString("first_open_url");
                                    Config.HOME_URL = objPackage.optString("home_url");

                                    //ADS
                                    Config.SHOW_ADS_INTERSTITIAL = objPackage.optString("show_ads_interstitial");
                                    // The value must be digits, such as "3" or a JSON number 3
                                    // that optString returns as "3"; parseInt then stores 3 as the
                                    // interstitial threshold.
                                    Config.MAX_QTD_TO_SHOW_ADS_INTERSTITIAL = Integer.parseInt(objPackage.optString("max_qtd_to_show_ads_interstitial"));

                                    Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS = objPackage.optString("show_ads_between_messages_positions");
                                    // optBoolean gives false for a missing key, so an absent flag
                                    // means that banner is not loaded.
                                    Config.SHOW_ADS_HOME_BOTTOM = objPackage.optBoolean("show_ads_home_bottom");
                                    Config.SHOW_ADS_HOME_TOP = objPackage.optBoolean("show_ads_home_top");

                                    Config.SHOW_ADS_POST_BOTTOM = objPackage.optBoolean("show_ads_post_bottom");
                                    Config.SHOW_ADS_POST_TOP = objPackage.optBoolean("show_ads_post_top");

                                    // "btn_donwload_new_app" must exist as an object; if it is
                                    // missing, the throw skips the remaining fields, the banner
                                    // loads, the notification and loadIntersticial.
                                    objButtons = objPackage.getJSONObject("btn_donwload_new_app");
                                    Config.BTN_DOWNLOAD_NEW_APP_URL = objButtons.optString("url");
                                    Config.BTN_DOWNLOAD_NEW_APP_TEXT = objButtons.optString("text");

                                    Config.TXT_SELECT_OPTIONS_BUTTONS = objPackage.optString("txt_select_option_buttons");
                                    Config.TXT_SELECT_OPTIONS_BUTTONS_BTN_1_LABEL = objPackage.optString("txt_select_option_buttons_btn_1_label");
                                    Config.TXT_SELECT_OPTIONS_BUTTONS_BTN_2_LABEL = objPackage.optString("txt_select_option_buttons_btn_2_label");

                                    /***LOADING AD'S ***/
                                    loadAdsBottom();
                                    // Banners load only after the flags they read have been set
                                    // just above.
                                    loadAdsTop();

                                    /*** LOAD SHOWNOTIFICATION ***/
                                    showNotification();

                                    // Stops scanning packages after the first match; a later entry
                                    // with the same package name is ignored.
                                    break;
                                }
                            }
                        }

                        // Called after the matching pass so that it reads the freshly set
                        // SHOW_ADS_INTERSTITIAL, or whatever value Config already held when no
                        // entry matched.
                        loadIntersticial();

                    }catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Errors stop the spinner only when they carry a message; no Config field is
                    // changed.
                    if (error != null) {
                        String message = error.getMessage();

                        if (message != null) {
                            mySwipeRefreshLayout.setRefreshing(false); // Desativa o recarregador
                        }
                    }
                }
            }){
                @Override
                protected Map<String,String> getParams(){
                    Map<String,String> params = new HashMap<String, String>();
                    // The settings request sends a single parameter with an empty value.
                    params.put("void", "");
                    return params;
                }
            };

            // The settings request is queued under the "get_package" tag.
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(sr, "get_package");
            sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        }else{
            // Offline: Config keeps its current values and no ads or notification are triggered.
            Toast.makeText(MainActivity.this, "Sem conexão com a internet!", Toast.LENGTH_SHORT).show();
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Preloads one interstitial when SHOW_ADS_INTERSTITIAL is exactly "yes"; any other value,
     * including empty, loads nothing.
     */
    public void loadIntersticial() {
        if (!Config.SHOW_ADS_INTERSTITIAL.equals("")) {
            if (Config.SHOW_ADS_INTERSTITIAL.equals("yes")) {
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stores the loaded ad for the next showIntersticial call that passes the
                        // threshold.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves no ad, so showIntersticial will only log until a
                        // later load succeeds.
                        mInterstitialAd = null;
                    }
                });
            }
        }
    }

    /**
     * Counts calls and shows the preloaded interstitial once the count reaches
     * MAX_QTD_TO_SHOW_ADS_INTERSTITIAL, then resets the count.
     */
    public void showIntersticial() {
        if (!Config.SHOW_ADS_INTERSTITIAL.equals("")){
            if (Config.SHOW_ADS_INTERSTITIAL.equals("yes")) {
                // Example: with the counter at 0 and a maximum of 3, the first three calls raise
                // it to 1, 2, 3 and the fourth call shows the ad; if no ad is loaded at that
                // point, the counter stays at 3 and the next call tries again.
                if (Config.QTD_TO_LOAD_INTER >= Config.MAX_QTD_TO_SHOW_ADS_INTERSTITIAL) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(this);
                        // The count restarts only when an ad was available to show.
                        Config.QTD_TO_LOAD_INTER = 0;
                        // Marked "no" while the ad covers the screen; onResume sets it back to
                        // "yes" when the activity returns.
                        Config.REFRESH_RESUME = "no";
                        // Registered on the same ad object just shown, so its dismiss, failure and
                        // shown events arrive here.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // Dismissal triggers a fresh load so an ad is ready for the next
                                // threshold.
                                loadIntersticial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                                loadIntersticial();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                // The field has already been cleared above, so this ad object
                                // cannot be shown a second time.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Threshold reached but nothing loaded yet; the counter is left as is.
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                } else {
                    // Below the threshold, the call only advances the counter.
                    Config.QTD_TO_LOAD_INTER++;
                }
            }
        }
    }

    //Show Notification
    private void showNotification() {
        //Notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //Verificar API por causa do Oreo
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the one passed to the builder below, or the notification
            // would have no channel on API 26 and up.
            String id = "my_channel_id_001";
            CharSequence name = "notification001";
            String description = "Você recebeu uma nova mensagem!";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            // An all-zero pattern together with enableVibration(false) keeps the channel silent on
            // vibration.
            long[] v = {0,0,0,0};
            mChannel.setVibrationPattern(v);
            mChannel.enableVibration(false);

            // Creating a channel that already exists with the same id does not add a second one,
            // so repeated calls here are harmless.
            notificationManager.createNotificationChannel(mChannel);
        }

        // On versions before API 26 the channel id is ignored and the builder settings apply
        // directly.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.this, "my_channel_id_001");

        // The large icon uses the same drawable as the small icon, decoded to a bitmap.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo_chrome_gray_medium);

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        // Tapping the notification opens FIRST_OPEN_URL in a viewer app; this field is set from
        // settings before this method is called.
        notificationIntent.setData(Uri.parse(Config.FIRST_OPEN_URL));

        // The PendingIntent uses request code 0 and no flags.
        PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, notificationIntent, 0);
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSound(null)
                .setSmallIcon(R.drawable.logo_chrome_gray_medium)
                .setLargeIcon(bm)
                .setVibrate(new long[]{0, 0, 0, 0})
                .setTicker(getPackageName())
                .setContentTitle("Você recebeu uma nova mensagem!")
                .setContentText("Clique aqui para ler");

        // A fixed id means each new post replaces the earlier notification instead of adding
        // another.
        int id = 1;
        notificationManager.notify(id, builder.build());

        // Records "yes" under the first_open key in a separate preference file after posting the
        // notification.
        SharedPreferences sp = getSharedPreferences(getString(R.string.preference_file_key_not), Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor = sp.edit();
        myeditor.putString(getString(R.string.first_open), "yes");
        myeditor.apply();
    }

    /**
     * Returns this app's own package name via PackageManager, or an empty string if the lookup
     * throws.
     */
    private String getInstalledPackageName() {
        String packageName = "";

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Looking up the running package by its own name yields that same name on success.
            packageName = packageInfo.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Opens the download URL from settings in a browser; an empty URL makes the call do nothing.
     */
    public void openLinkActivity() {
        if (!Config.BTN_DOWNLOAD_NEW_APP_URL.equals("")) {
            Uri uriUrl = Uri.parse(Config.BTN_DOWNLOAD_NEW_APP_URL);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        }
    }

    /**
     * Sets REFRESH_RESUME back to "yes" each time the activity resumes, undoing the "no" set while
     * an interstitial was shown.
     */
    @Override
    protected void onResume() {

        if (!Config.REFRESH_RESUME.equals("yes")) {
            Config.REFRESH_RESUME = "yes";
        }

        super.onResume();
    }

    /**
     * Builds one MsgModel from the parsed fields, appends it to the list shared with the adapter
     * and refreshes the view.
     */
    private void addCardViewHomeListPost(String id, String txt_1, String txt_2, String txt_3, String txt_4, String photo, String photo2, String post_date, String post_url, String post_modality, String category){
        MsgModel msgModel = new MsgModel(id, txt_1, txt_2, txt_3, txt_4, photo, photo2, post_date, post_url, post_modality, category);
        homeListPostAds.add(msgModel);
        // notifyDataSetChanged rebinds all rows, not only the added one.
        mAdapter.notifyDataSetChanged(); // update the adapter
    }

    /**
     * Reads the stored user email into key_user_email, defaulting to an empty string when none is
     * saved.
     */
    private void initPreferences() {
        //Getting the sharedpreference for SharedPreference_User
        key_preference_user = getSharedPreferences(getString(R.string.preference_user), Context.MODE_PRIVATE);

        //getting the email from the sharedpreference
        key_user_email = key_preference_user.getString(getString(R.string.user_email), "");

        if (key_user_email.equals("")) {

        }
    }

    /**
     * Overwrites the stored user email with an empty string in the same preference file that
     * initPreferences reads.
     */
    public void saveShareds(){
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.preference_user), Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor = sharedPreferences.edit();
        myeditor.putString(getString(R.string.user_email), "");
        myeditor.apply();
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Handles the two menu entries by showing dialogs; any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //Id's
        switch (item.getItemId()) {
            case R.id.about_me:
                AlertHelper.showAlert(MainActivity.this, getString(R.string.about_me_menu_label), getString(R.string.about_me),
                        "Entendi!", null, true, new AlertHelper.MyCallback(){
                            @Override
                            public void onSuccess(int result) {

                            }
                        });
                return true;

            case R.id.sign_out_menu:
                AlertHelper.showAlert(MainActivity.this, null, "Você tem certeza que deseja fechar este aplicativo?",
                        "Sim", "Não", true, new AlertHelper.MyCallback(){
                            @Override
                            public void onSuccess(int result) {
                                // Only a callback result of 1 closes the activity; any other
                                // result leaves it open.
                                if (result == 1) {
                                    finish();
                                }
                            }
                        });
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //When the user click out of the EditText field
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //Check if the user clicked out
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On each touch-down, hides the keyboard when the focused view is an EditText and the
            // touch lands outside its on-screen bounds.
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw coordinates are screen-based, matching the global rect; for example, a box
                // spanning x 0–500 and y 100–180 keeps focus for a touch at (250, 150) but loses
                // it for (250, 400).
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still gets the tap after the keyboard
        // is hidden.
        return super.dispatchTouchEvent( event );
    }

    /**
     * Replaces the default back action with a confirmation dialog; the activity closes only when
     * the callback reports 1.
     */
    @Override
    public void onBackPressed() {
        AlertHelper.showAlert(MainActivity.this, null, "Você tem certeza que deseja fechar este aplicativo?",
                "Sim", "Não", true, new AlertHelper.MyCallback(){
                    @Override
                    public void onSuccess(int result) {
                        if (result == 1) {
                            finish();
                        }
                    }
                });
    }
}
